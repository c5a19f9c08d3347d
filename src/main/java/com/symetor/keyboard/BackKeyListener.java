/*
 * Lets Back close the secure keyboard popup while the popup is showing.
 */
package com.symetor.keyboard;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 返回键监听器
 */
class BackKeyListener implements View.OnKeyListener {
    final SecureKeyboard keyboard;

    BackKeyListener(SecureKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Code 4 is KeyEvent.KEYCODE_BACK and the action isn't checked, so the down event closes
        // the popup and the following up event, seeing it hidden, returns false.
        if ((4 == keyCode) && (this.keyboard.popupWindow != null)
                && (this.keyboard.popupWindow.isShowing())) {
            this.keyboard.dismissKeyboard((EditText) v);
            return true;
        }
        return false;
    }
}
