/*
 * Base button for on-screen keyboard keys: it holds a key code, a label and the value it emits,
 * builds pressed and normal backgrounds and text colors from state lists, and wires its click and
 * touch listeners. Every click reaches the one static KeyEventCallback shared by all keys, so
 * setOnKeysListener has to be called before any key is clicked. The first constructor reports a
 * null value on click; the second, used by subclasses, reports the key's value and also runs any
 * private click listener. Touch events only go to onKeyEvent, which writes log lines.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.symetor.keyboard.DisplayInfo;
import com.symetor.keyboard.KeyboardLogger;

public abstract class KeyButton extends Button {

	protected int keyCode;

	protected String label;
	
	private Drawable normalBackground;
	
	private Drawable pressedBackground;
	
	String value;
	
	OnClickListener privateClickListener;
    
	/**
	 * Static, so one callback serves every key; setting it again replaces it for all keys at once.
	 */
	static KeyEventCallback keyListener;
	
    private boolean showFloat = true;

	public static int defaultTextSize =18;
	
	public KeyButton(Context paramContext,String paramString,int paramInt1,int paramInt2) {
		super(paramContext);
		
		label = paramString;
		keyCode = paramInt1;

		// defaultTextSize is read at construction, so changing it affects only keys built
		// afterwards.
		setTextSize(defaultTextSize);
		getPaint().setFakeBoldText(true);
		setText(label);
		// Keys from this constructor draw no background until setBackgrounds or
		// applyStateBackground is called.
		setBackgroundDrawable(null);
		setAllCaps(false);
		setTextColor(paramInt2);
		setLongClickable(false);

		setOnClickListener(new KeyClickHandler(this));
		setOnTouchListener(new KeyPressListener(this));


	}

	protected KeyButton(Context paramContext, String paramString1, String paramString2,int paramInt,float paramFloat, Drawable paramDrawable1, Drawable paramDrawable2) {
		super(paramContext);

		setTextSize(defaultTextSize);

		normalBackground = paramDrawable1;

		pressedBackground = paramDrawable2;

		value = paramString2;
		
		// -1 is MATCH_PARENT in both directions; the weight set below then decides this key's
		// share of its parent.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		// Margin in pixels, truncated: density 3.0 gives 5, density 1.5 gives 2.
		int j = (int) (DisplayInfo.metrics.density * 5.0F / 3.0F);
		localLayoutParams.setMargins(j, j, j, j);
		
		setPadding(0, 0, 0, 0);

		localLayoutParams.weight = paramFloat;
		setLayoutParams(localLayoutParams);
		this.label = paramString1;
		keyCode = paramInt;
		setText(label);
		setAllCaps(false);
		getPaint().setFakeBoldText(true);

		setOnClickListener(new KeyClickListener(this));
		setOnTouchListener(new KeyTouchListener(this));

		setLongClickable(false);
		applyStateBackground(pressedBackground, normalBackground);
	}

	/**
	 * 设置按钮是否显示浮动提示
	 */
	protected void setShowFloat(boolean show){
		showFloat =show;
	}

	/**
	 * 设置点击回调（会在点击事件中同时回调）
	 */
	public void setPrivateOnClickListener(OnClickListener listener){
		privateClickListener = listener;
	}
	
	/**
	 * If either name is empty or fails to load, that state ends up with no drawable.
	 */
	public void setBackgrounds(String nbg, String pbg) {
		normalBackground = DrawableCache.getDrawable(nbg);
		pressedBackground = DrawableCache.getDrawable(pbg);
		applyStateBackground(pressedBackground, normalBackground);
	}
	
	/**
	 * 设置按键的显示值与值
	 */
	public void setLabelAndValue(String paramString1, String paramString2) {
		// Only the text and the value change; keyCode stays, so after a shuffle a click reports
		// the new value with the key's original code.
		setText(paramString1);
		value = paramString2;
	}
	
	/**
	 * 获取按钮的值
	 */
	public String getValue() {
		return value;
	}
	
	public static void setOnKeysListener(KeyEventCallback listener) {
		keyListener = listener;
	}
	
	/*
	 * 构建背景图
	 */
	protected void applyStateBackground(Drawable p, Drawable n) {
		final StateListDrawable localStateListDrawable = new StateListDrawable();

		// The pressed entry must be added first: StateListDrawable uses the first matching entry,
		// and the empty state set matches every state, so adding it first would hide the pressed
		// image.
		if (p != null) {
			localStateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, p);
		}

		if (n != null) {
			localStateListDrawable.addState(View.EMPTY_STATE_SET, n);
		}

		setBackgroundDrawable(localStateListDrawable);
	}

	protected void applyTextColors(int pc, int nc) {
		// Same ordering rule as the backgrounds: the pressed color is listed before the catch-all
		// empty state.
		int[][] arrayOfInt1 = { View.PRESSED_ENABLED_STATE_SET, View.EMPTY_STATE_SET };
		int[] arrayOfInt2 = new int[] { pc, nc };

		ColorStateList localColorStateList = new ColorStateList(
				arrayOfInt1, arrayOfInt2);
		setTextColor(localColorStateList);
	}
	
	/**
	 * Only logs. A non-null keyChars logs "char"; otherwise the key code picks the log line, and
	 * unlisted codes log nothing. Actions other than down and up are ignored.
	 */
	final void onKeyEvent(int action, int keyCode, String keyChars) {
		if(action == MotionEvent.ACTION_DOWN){
			KeyboardLogger.log("keyChars->"+keyChars);
			KeyboardLogger.log("key down");
			
			if(keyChars != null){
				KeyboardLogger.log("char");
			}else{
				switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						KeyboardLogger.log("finish");
						break;
					case KeyEvent.KEYCODE_CAPS_LOCK:
						KeyboardLogger.log("caps");
						break;
					case KeyEvent.KEYCODE_DEL:
						KeyboardLogger.log("delete");
						break;
					case KeyEvent.KEYCODE_0:
						KeyboardLogger.log("back");
						break;
				}
			}
			
		}else if(action == MotionEvent.ACTION_UP){
			KeyboardLogger.log("key up");
		}
	}

}
