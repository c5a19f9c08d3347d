/*
 * Singleton LogSink that writes to Android logcat through Log.println, prefixing each tag and
 * appending a stack trace when a throwable is given. It keeps the minimum level that isLoggable
 * compares against, but does not check that level when writing.
 */
package cn.com.lorvatix.sdk.hke.util.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogcatSink implements LogSink {
    public static final LogcatSink INSTANCE = new LogcatSink();

    public static LogcatSink getInstance() {
        return INSTANCE;
    }

    private LogcatSink() {

    }

    /**
     * Fixed prefix added before every caller tag, so a tag "ContextInfo" is written as
     * "unknown:ContextInfo".
     */
    private String tag = "unknown";

    private String withTag(String msg) {
        if (tag == null) {
            return msg;
        }
        return tag + ":" + msg;
    }

    private static String messageWithTrace(String msg, Throwable tr) {
        return msg + '\n' + stackTraceOf(tr);
    }

    /**
     * A null throwable yields "", leaving only the message and a trailing newline.
     */
    private static String stackTraceOf(Throwable tr) {
        if (tr == null) {
            return "";
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        tr.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * The default threshold is WARN (5): ERROR (6) messages pass isLoggable, while DEBUG (3) and
     * VERBOSE (2) do not.
     */
    private int level = Log.WARN;

    private void print(int level, String tag, String msg) {
        Log.println(level, withTag(tag), msg);
    }

    private void print(int level, String tag, String msg, Throwable tr) {
        Log.println(level, withTag(tag), messageWithTrace(msg, tr));
    }

    @Override
    public void setLevel(int newLevel) {
        level = newLevel;
    }

    @Override
    public void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    @Override
    public void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    @Override
    public boolean isLoggable(int level) {
        return (this.level <= level);
    }

    @Override
    public void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }
}
