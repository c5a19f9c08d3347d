// Stand-in for the risk SDK loader's logger (not served): writes to the Android log under the loader's tag.
package com.misarel.everisk.loaderUtils;

import android.util.Log;

class LogS {
    private static final String TAG = "EveriskLog-Loader";

    static void d(String msg) {
        Log.d(TAG, msg);
    }

    static void e(String msg) {
        Log.e(TAG, msg);
    }

    static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
