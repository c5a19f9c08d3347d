/*
 * Builds a SecureKeyboard and returns it as the member-less KeyboardApi type, so configuring it
 * needs a cast.
 */
package com.symetor.keyboard;

import android.content.Context;

import com.symetor.crypto.tp.tool.CryptoTool;

/**
 * 安全软键盘工厂
 */
public class SecureKeyboardFactory {

    /**
     * 获取键盘实例
     */
    public static KeyboardApi create(Context context, CryptoTool cryptoTool) {
        return new SecureKeyboard(context, cryptoTool);
    }

}
