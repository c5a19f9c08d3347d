// Stand-in for the push SDK's logger (not served; its callers import it as common.Logger): writes to the
// Android log under the SDK's tag.
package common;

import android.util.Log;

public class Logger {
    static final String TAG = "XMPush";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
