// Stand-in for the map SDK (not served): debug logging.
package com.amap.api.col;

import android.util.Log;

public class DebugLog {
    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(p);
        Log.d("AMapSDK", sb.toString());
    }
}
