/*
 * Turns key presses from the secure keyboard's buttons into calls on one KeyboardInputCallback:
 * keys carrying text become onInput, known codes become named functions, and any other code
 * reaches onOtherKey.
 */
package com.symetor.keyboard;

import apollo.uc.ui.KeyboardInputCallback;

import com.symetor.keyboard.keys.KeyButton;
import com.symetor.keyboard.keys.KeyEventCallback;

/**
 * 键盘事件处理器
 */
public class KeyEventHandler implements KeyEventCallback {
    /**
     * Static, so every handler shares the callback that was set last; openKeyboard replaces it
     * with a listener bound to the newly opened field.
     */
    static KeyboardInputCallback callback;
    public static boolean isActive = true;
    private String version = "V1.0";
    long lastEventTime = 0L;

    /**
     * 设置键盘输入监听器
     * @param keyboardCallback 键盘输入监听器
     */
    public void setCallback(KeyboardInputCallback keyboardCallback) {
        callback = keyboardCallback;
    }

    @Override
    public boolean onKey(KeyButton keyButton, int eventCode, String eventText) {
        boolean isHandled = true;
        // Text takes priority: a key carrying text is delivered as input even if its code would
        // map to a function.
        if (eventText != null) {
            callback.onInput(eventText);
        } else {
            switch (eventCode) {
                case 4:
                    isActive = false;
                    callback.onFunction("cancel");
                    break;
                case 7:
                    isActive = true;
                    callback.onFunction("finish");
                    break;
                case 59:
                    isActive = false;
                    callback.onFunction("shiftSys");
                    break;
                case 66:
                    isActive = true;
                    callback.onFunction("finish");
                    break;
                case 67:
                    callback.onFunction("delete");
                    break;
                // Unmapped codes leave isActive unchanged and return false to report the key as
                // unhandled.
                default:
                    callback.onOtherKey();
                    isHandled = false;
            }
        }
        return isHandled;
    }
}
