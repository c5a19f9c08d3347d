package apollo.uc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.symetor.keyboard.SecureKeyboard;
import com.symetor.keyboard.SecureKeyboardFactory;

class SecureShowKeyboardTask implements Runnable {
    final String key;

    final int inputType;

    final int maxLength;

    final KeyboardJsBridge owner;

    SecureShowKeyboardTask(KeyboardJsBridge owner, String key, int inputType, int maxLength) {
        this.owner = owner;
        this.key = key;
        this.inputType = inputType;
        this.maxLength = maxLength;
    }

    @Override
    public void run() {
        SecureKeyboard kyb = owner.keyboards.get(key);
        DebugLogger.log("?kyb is: " + (kyb == null ? "null" : " not null"));
        if (null == kyb) {
            DebugLogger.log("kyb is null");
        } else {
            DebugLogger.log("kyb is not null");
        }
        if (null == kyb) {
            DebugLogger.log("initialize kyb");
            kyb = (SecureKeyboard) SecureKeyboardFactory.create(owner.context,
                owner.keyboardMode);
            DebugLogger.log("initialize kyb finished");
            EditText edt = new EditText(owner.context);
            DebugLogger.log("initialize kyb edt object finished");
            // Invisible 1x1 container holding the edit text the keyboard writes into
            LinearLayout linearLayoutWithEditText = new LinearLayout(owner.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, 1);
            linearLayoutWithEditText.setOrientation(LinearLayout.VERTICAL);
            linearLayoutWithEditText.setVisibility(View.INVISIBLE);
            linearLayoutWithEditText.setLayoutParams(layoutParams);
            linearLayoutWithEditText.addView(edt);
            DebugLogger.log("new linearLayoutWithEditText finish");
            owner.rootLayout.addView(linearLayoutWithEditText, 0);
            DebugLogger.log("add view finish");
            kyb.setEnabled(true);
            kyb.attach(edt);
            DebugLogger.log("kyb bind edt finish");
            edt.addTextChangedListener(new MaskedInputWatcher(this));
            DebugLogger.log("finish initialize kyb");

            owner.keyboards.put(key, kyb);
            owner.editTexts.put(key, edt);
        }

        EditText editText = owner.editTexts.get(key);
        if (null == editText) {
            DebugLogger.log("edt is null, and return");
            return;
        }
        DebugLogger.log("show keyboard");
        kyb.setMaxLength(inputType);
        kyb.setKeyboardType(maxLength);
        editText.setText("");
        editText.bringToFront();
        editText.setFocusable(true);
        editText.requestFocus();
    }
}
