/*
 * Offers a static log method whose empty body produces no output.
 */
package com.symetor.keyboard;

/**
 * Keyboard日志输出工具类
 */
public class KeyboardLogger {

    public static void log(String logInfo) {
    }

}
