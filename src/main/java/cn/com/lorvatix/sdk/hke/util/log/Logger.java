/*
 * Static front end for logging that forwards to one shared sink, by default the logcat sink. Every
 * method asks the sink whether the level is enabled before building a tag or formatting a message,
 * so disabled levels cost only that check. Class-based overloads use the class's simple name as
 * the tag.
 */
package cn.com.lorvatix.sdk.hke.util.log;

import android.util.Log;

public class Logger {
    /**
     * setLevel changes this shared sink, so the new threshold applies to every caller at once.
     */
    private static LogSink sink = LogcatSink.getInstance();

    private static String simpleName(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * A null Locale makes String.format apply no localization, so numbers are formatted the same
     * on every device.
     */
    private static String format(String pattern, Object... args) {
        return String.format(null, pattern, args);
    }

    public static void setLevel(int level) {
        sink.setLevel(level);
    }

    public static void verbose(Class<?> cls, String msg) {
        if (sink.isLoggable(Log.VERBOSE)) {
            sink.verbose(simpleName(cls), msg);
        }
    }

    public static void error(Class<?> cls, String msg, Throwable tr) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(simpleName(cls), msg, tr);
        }
    }

    public static void verbose(String tag, String msg) {
        if (sink.isLoggable(Log.VERBOSE)) {
            sink.verbose(tag, msg);
        }
    }

    public static void debug(String tag, String pattern, Object arg1, Object arg2) {
        if (sink.isLoggable(Log.DEBUG)) {
            sink.debug(tag, format(pattern, arg1, arg2));
        }
    }

    public static void debug(String tag, String pattern, Object arg1, Object arg2, Object arg3) {
        if (sink.isLoggable(Log.DEBUG)) {
            sink.debug(tag, format(pattern, arg1, arg2, arg3));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(tag, msg, tr);
        }
    }

    /**
     * The message is treated as a format pattern, so a literal '%' in it must be written "%%" or
     * formatting throws.
     */
    public static void error(String tag, String pattern, Object... args) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(tag, format(pattern, args));
        }
    }

    public static void error(String tag, Throwable tr, String pattern, Object... args) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(tag, format(pattern, args), tr);
        }
    }

    /**
     * Lets callers skip costly debug-message construction when DEBUG is below the sink's
     * threshold.
     */
    public static boolean isDebugEnabled() {
        return (sink.isLoggable(Log.DEBUG));
    }

    public static void error(Class<?> cls, String msg) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(simpleName(cls), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (sink.isLoggable(Log.ERROR)) {
            sink.error(tag, msg);
        }
    }
}
