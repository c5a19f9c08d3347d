/*
 * Routes focus changes on an attached field: the field's earlier focus listener runs first, then
 * gaining focus opens the secure keyboard and losing it dismisses it.
 */
package com.symetor.keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * 键盘焦点切换监听器
 */
class ChainedFocusListener implements View.OnFocusChangeListener {
    final SecureKeyboard keyboard;
    /**
     * The listener the field had before it was attached, or null; it is kept so that outside focus
     * handling still fires.
     */
    final View.OnFocusChangeListener wrappedListener;

    ChainedFocusListener(SecureKeyboard keyboard, View.OnFocusChangeListener wrappedListener) {
        this.keyboard = keyboard;
        this.wrappedListener = wrappedListener;
    }

    public void onFocusChange(View view, boolean isFocused) {
        if (wrappedListener != null) {
            this.wrappedListener.onFocusChange(view, isFocused);
        }
        if (!isFocused) {
            if (!keyboard.handling) {
            }
            keyboard.dismissKeyboard((EditText) view);
        } else {
            keyboard.openKeyboard((EditText) view);
        }
    }
}
