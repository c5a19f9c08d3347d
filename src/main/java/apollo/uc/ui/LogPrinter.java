package apollo.uc.ui;

import android.util.Log;

/**
 * Writes the chat client's log lines to the Android log.
 */
public class LogPrinter {
    public void print(String message) {
        Log.i("mpush", message);
    }
}
