// Stand-in for the map SDK (not served): the SDK's crash and error reporter. The reporting server is not rebuilt: the
// stand-in writes the error to the log.
package com.amap.api.col;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
    public static void init(Context context, SdkInfo info) {
    }

    public static void report(Throwable t, String cls, String method) {
        Log.e("AMapSDK", cls + "." + method, t);
    }

    public static void reportError(Throwable t, String cls, String method) {
        report(t, cls, method);
    }

    public static void reportException(Throwable t, String cls, String method) {
        report(t, cls, method);
    }
}
