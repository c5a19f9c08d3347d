/*
 * Clears the shared popupVisible flag whenever the popup closes, including dismissals that bypass
 * dismissKeyboard.
 */
package com.symetor.keyboard;

import android.widget.PopupWindow;

/**
 * 键盘消失监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SecureKeyboard keyboard;

    PopupDismissListener(SecureKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onDismiss() {
        SecureKeyboard.popupVisible = false;
    }
}
