/*
 * Static logging helpers that pass a message to android.util.Log only when the shared logLevel is
 * at or below the method's own level, from 0 for verbose up to 4 for error. With logLevel at 0,
 * every call logs.
 */
package apollo.uc.ui;

import android.util.Log;

/**
 * 伪定义 日志层级
 * 0 : verbose
 * 1 : debug
 * 2 : info
 * 3 : warn
 * 4 : error
 *
 */
public class Logger2 {

    private static int logLevel = 0;

    public static void verboseFormat(String tag, String message, Object... args) {
        if (logLevel <= 0) {
            // Formatting runs only when arguments are given, so a message containing a percent
            // sign and no arguments is logged exactly as written.
            Log.v(tag, args.length > 0 ? String.format(message, args) : message);
        }
    }

    public static void debug(String tag, String message) {
        if (logLevel <= 1) {
            Log.d(tag, message);
        }
    }

    public static void debugFormat(String tag, String message, Object... args) {
        if (logLevel <= 1) {
            Log.d(tag, args.length > 0 ? String.format(message, args) : message);
        }
    }

    public static void info(String tag, String message) {
        if (logLevel <= 2) {
            Log.i(tag, message);
        }
    }

    public static void infoFormat(String tag, String message, Object... args) {
        if (logLevel <= 2) {
            Log.i(tag, args.length > 0 ? String.format(message, args) : message);
        }
    }

    public static void error(String tag, String message) {
        if (logLevel <= 4) {
            Log.e(tag, message);
        }
    }
}
