/*
 * Formats log entries and appends them to an in-memory buffer, and once that buffer reaches the
 * configured size, message code 1024 is posted to a background HandlerThread. The worker swaps the
 * two buffers and writes the full one to the log file in append mode, while callers keep filling
 * the other buffer. The writer is reopened whenever the config reports a different log file.
 */
package apollo.uc.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class AsyncFileAppender extends BaseAppender implements Handler.Callback {

    private LogConfig config;

    private HandlerThread workerThread;
    private Handler workerHandler;

    private File logFile;
    private FileWriter writer;

    private volatile LogBuffer primaryBuffer;
    private volatile LogBuffer secondaryBuffer;
    private volatile LogBuffer writeBuffer;
    private volatile LogBuffer flushBuffer;
    private char[] charBuffer;
    private volatile boolean flushing = false;

    public AsyncFileAppender(LogConfig config) {
        this(LogConstants.DEFAULT_LEVEL, true, LogFormatter.DEFAULT_FORMATTER, config);
    }

    public AsyncFileAppender(int level, boolean enabled, LogFormatter formatter, LogConfig config) {
        super(level, enabled, formatter);
        setConfig(config);

        primaryBuffer = new LogBuffer();
        secondaryBuffer = new LogBuffer();
        writeBuffer = primaryBuffer;
        flushBuffer = secondaryBuffer;
        charBuffer = new char[config.getBufferSize()];

        // Opens the file before the worker starts, so the first flush can reuse the writer.
        openWriter();

        workerThread = new HandlerThread(config.getName(), config.getPriority());
        if (workerThread != null)
            workerThread.start();
        if (workerThread.isAlive() && workerThread.getLooper() != null)
            workerHandler = new Handler(workerThread.getLooper(), this);
    }

    public void scheduleFlush() {
        // Dropping any queued flush before posting leaves at most one 1024 message pending, so
        // bursts of full-buffer appends coalesce into one flush.
        if (workerHandler.hasMessages(1024))
            workerHandler.removeMessages(1024);
        workerHandler.sendEmptyMessage(1024);
    }

    @Override
    protected void append(int level, Thread thread, long timestamp, String className, String message,
                          Throwable throwable) {
        writeToBuffer(getFormatter().format(level, thread, timestamp, className, message, throwable));
    }

    protected void writeToBuffer(String content) {
        writeBuffer.append(content);
        // With a buffer size of 8192, the append that brings the size to 8192 or more schedules a
        // flush, and each later append before the worker runs reschedules it.
        if (writeBuffer.size() >= getConfig().getBufferSize())
            scheduleFlush();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024:
                flushToFile();
                break;
        }
        return true;
    }

    private void flushToFile() {
        // Only the worker thread may drain, and the flag skips a flush while one is already
        // running.
        if (Thread.currentThread() != workerThread || flushing)
            return;

        flushing = true;
        swapBuffers();
        try {
            flushBuffer.flush(openWriter(), charBuffer);
        }
        catch (IOException ignore) {
        }
        finally {
            // Clearing in finally empties the drained buffer even when the write fails, so it is
            // empty when the next swap makes it the write buffer again.
            flushBuffer.clear();
        }
        flushing = false;
    }

    private Writer openWriter() {
        File logFile = getConfig().getLogFile();
        // Reopens when the configured file differs from the last one used, or when no writer
        // exists yet; a failed open returns null to the flush call.
        if ((logFile != null && !logFile.equals(this.logFile)) ||
                (writer == null && logFile != null)) {
            this.logFile = logFile;
            closeWriter();
            try {
                writer = new FileWriter(this.logFile, true);
            }
            catch (IOException ignore) {
                return null;
            }
        }
        return writer;
    }

    private void closeWriter() {
        try {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Double buffering: new entries go to one buffer while the other is written out.
    private void swapBuffers() {
        // Both references change under one lock, so they never point at the same buffer.
        synchronized (this) {
            if (writeBuffer == primaryBuffer) {
                writeBuffer = secondaryBuffer;
                flushBuffer = primaryBuffer;
            }
            else {
                writeBuffer = primaryBuffer;
                flushBuffer = secondaryBuffer;
            }
        }
    }

    public LogConfig getConfig() {
        return config;
    }

    public void setConfig(LogConfig config) {
        this.config = config;
    }

}
