package com.pelneto.core.service_component.utils;

import android.util.Log;

/**
 * 日志工具，allowE 为 false 时不输出
 */
public class LogUtils {
    private static final String TAG = "apollo";
    public static boolean allowE = true;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }

    public static void d(String msg) {
        if (allowE) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
