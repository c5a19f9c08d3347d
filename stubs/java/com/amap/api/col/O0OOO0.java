// Stand-in for the navigation SDK (not served): helpers of the navigation view core: log a throwable, read the screen, dp to px.
package com.amap.api.col;

import android.content.Context;

public class O0OOO0 {
    public static void O000000o(Throwable t) {
        LogUtil.logThrowable(t);
    }

    /** Reads the screen density for later conversions. */
    public static float O00000o0(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int O000000o(Context context, int dp) {
        return (int) (dp * O00000o0(context) + 0.5f);
    }
}
