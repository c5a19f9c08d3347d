/*
 * Takes over taps on an attached field: it suppresses the system keyboard, focuses the field with
 * the caret at the end and opens the secure keyboard popup.
 */
package com.symetor.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText touch监听器
 */
class EditTextTouchListener implements View.OnTouchListener {
    final SecureKeyboard keyboard;

    EditTextTouchListener(SecureKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText edt = (EditText) v;
        this.keyboard.hideSoftKeyboard(edt);

        edt.setCursorVisible(true);
        edt.requestFocus();

        int index = edt.getText().length();
        if (index >= 0) {
            edt.setSelection(index);
        }
        if (this.keyboard.popupWindow == null) {
            this.keyboard.popupWindow = this.keyboard.createPopup();
        }
        // If requestFocus moved focus here, the focus listener has already opened the popup, so
        // the isShowing check avoids opening it twice.
        if ((edt.isFocused()) && (!this.keyboard.popupWindow.isShowing())) {
            this.keyboard.openKeyboard(edt);
        }
        // Consuming the touch keeps the field's default tap handling from running.
        return true;
    }
}
