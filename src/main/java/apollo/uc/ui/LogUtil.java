package apollo.uc.ui;

import android.util.Log;

/**
 * Log lines of the chat camera.
 */
public class LogUtil {
    private static final String TAG = "JCameraView";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
