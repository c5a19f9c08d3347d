package com.symetor.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.symetor.keyboard.keys.KeyButton;
import com.symetor.keyboard.keys.KeyColumn;
import com.symetor.keyboard.keys.KeyEventCallback;
import com.symetor.keyboard.keys.KeyLabel;
import com.symetor.keyboard.keys.KeyRow;
import com.symetor.keyboard.keys.KeyboardLayout;
import com.symetor.keyboard.keys.LetterKey;
import com.symetor.keyboard.keys.NumberKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全键盘视图：顶部为键盘大小与类型切换，下方为字母键盘或数字键盘；按键交给键盘事件处理器
 */
public class DisplayInfo extends LinearLayout implements KeyEventCallback {

    /**
     * 键盘类型：字母
     */
    public static final int TYPE_LETTER = 1;
    /**
     * 键盘类型：数字
     */
    public static final int TYPE_NUMBER = 2;

    public static DisplayMetrics metrics;

    private final KeyEventHandler keyHandler = new KeyEventHandler();
    private final List<KeyButton> allKeys = new ArrayList<>();
    private final KeyboardLayout letterLayout;
    private final KeyboardLayout numberLayout;
    private final KeyLabel typeSwitch;
    private boolean normalArrange = true;
    private boolean keyboardLocked = false;
    private int keyboardType = TYPE_LETTER;
    private int size = 120;

    public DisplayInfo(Context context, DisplayMetrics displayMetrics) {
        super(context);
        metrics = displayMetrics;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#0f517b"));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addSizeLabel(bar, "小", new Size78ClickListener(this));
        addSizeLabel(bar, "中", new Size120ClickListener(this));
        addSizeLabel(bar, "大", new Size180ClickListener(this));
        typeSwitch = new KeyLabel(context, "123");
        typeSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setKeybordType(keyboardType == TYPE_LETTER ? TYPE_NUMBER : TYPE_LETTER);
            }
        });
        bar.addView(typeSwitch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        letterLayout = buildLayout(context, new String[]{"qwertyuiop", "asdfghjkl", "zxcvbnm"}, false);
        numberLayout = buildLayout(context, new String[]{"123", "456", "789", "0"}, true);
        addView(letterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(numberLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setKeybordType(TYPE_LETTER);
    }

    private void addSizeLabel(LinearLayout bar, String text, OnClickListener listener) {
        KeyLabel label = new KeyLabel(getContext(), text);
        label.setOnClickListener(listener);
        bar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private KeyboardLayout buildLayout(Context context, String[] lines, boolean numbers) {
        KeyGrid layout = new KeyGrid(context);
        layout.setOrientation(VERTICAL);
        KeyRow row = new KeyRow(context);
        for (String line : lines) {
            KeyColumn column = new KeyColumn(context, line.length());
            for (char c : line.toCharArray()) {
                String v = String.valueOf(c);
                KeyButton key = numbers ? new NumberKey(context, v, v, 0, 1) : new LetterKey(context, v, v, 0, 1);
                column.addKey(layout.put(key));
                allKeys.add(key);
            }
            row.addColumn(column);
        }
        KeyColumn functions = new KeyColumn(context, 3);
        functions.addKey(functionKey(context, "取消", KeyEvent.KEYCODE_BACK));
        functions.addKey(functionKey(context, "删除", KeyEvent.KEYCODE_DEL));
        functions.addKey(functionKey(context, "完成", KeyEvent.KEYCODE_ENTER));
        row.addColumn(functions);
        layout.addView(row);
        return layout;
    }

    private KeyButton functionKey(Context context, String label, int keyCode) {
        KeyButton key = new KeyButton(context, label, keyCode, Color.WHITE) {
        };
        key.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        allKeys.add(key);
        return key;
    }

    public void setNormalArrange(boolean normalArrange) {
        this.normalArrange = normalArrange;
    }

    public void setKeyboardLocked(boolean keyboardLocked) {
        this.keyboardLocked = keyboardLocked;
        typeSwitch.setVisibility(keyboardLocked ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 切换字母或数字键盘；乱序排列时每次打开都重新打乱按键
     */
    public void setKeybordType(int type) {
        keyboardType = type == TYPE_NUMBER ? TYPE_NUMBER : TYPE_LETTER;
        KeyboardLayout shown = keyboardType == TYPE_NUMBER ? numberLayout : letterLayout;
        if (!normalArrange) {
            shown.shuffleKeys();
        }
        letterLayout.setVisibility(shown == letterLayout ? View.VISIBLE : View.GONE);
        numberLayout.setVisibility(shown == numberLayout ? View.VISIBLE : View.GONE);
        typeSwitch.setText(keyboardType == TYPE_NUMBER ? "Abc" : "123");
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    /**
     * 按键字号随键盘大小（78、120、180）缩放
     */
    public void setSize(int size) {
        this.size = size;
        float textSize = KeyButton.defaultTextSize * size / 120f;
        for (KeyButton key : allKeys) {
            key.setTextSize(textSize);
        }
    }

    public int getSize() {
        return size;
    }

    private static class KeyGrid extends KeyboardLayout {
        KeyGrid(Context context) {
            super(context);
        }

        KeyButton put(KeyButton key) {
            return addKey(key);
        }
    }

    @Override
    public boolean onKey(KeyButton key, int keyCode, String value) {
        return keyHandler.onKey(key, keyCode, value);
    }
}
