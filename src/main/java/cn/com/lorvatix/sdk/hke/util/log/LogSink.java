/*
 * Output target behind Logger, which asks isLoggable before forwarding each message.
 */
package cn.com.lorvatix.sdk.hke.util.log;

public interface LogSink {
    void setLevel(int level);

    void verbose(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    boolean isLoggable(int level);

    void error(String tag, String msg);
}
