/*
 * Log handler that forwards every call to an MPushLogger and, for error calls, also writes the
 * throwable's full stack trace through Logger.
 */
package com.pelneto.mpush.sdk.core;

import apollo.uc.ui.CharsetConstants;
import apollo.uc.ui.LogHandler;
import apollo.uc.ui.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class StackTraceLogger implements LogHandler {
    private MPushLogger delegate = new MPushLogger();


    @Override
    public void setEnabled(final boolean enabled) {
        // The argument is ignored; the delegate is always enabled.
        delegate.setEnabled(true);
    }

    @Override
    public void debug(String message, Object... args) {
        delegate.debug(message, args);
        logThrowable(null, message, args);

    }

    @Override
    public void info(String message, Object... args) {
        delegate.info(message, args);
        logThrowable(null, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        delegate.warn(message, args);
        logThrowable(null, message, args);
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        delegate.error(t, message, args);
        logThrowable(t, message, args);
    }

    /**
     * Only a non-null throwable produces output; debug, info and warn pass null, so for them only
     * the delegate logs.
     */
    private void logThrowable(Throwable t, String message, Object... args) {
        if (t != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The trace is printed into an in-memory stream and decoded with the default charset
            // so it can be logged as one string.
            t.printStackTrace(new PrintStream(bytes));
            Logger.log(new String(bytes.toByteArray(), CharsetConstants.DEFAULT_CHARSET), new Object[0]);
        }
    }
}
