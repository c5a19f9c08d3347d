// Stand-in for the map search SDK (not served): search utilities: metres to degrees, and error logging.
package com.amap.api.col;

import android.util.Log;

public class O0Oo {
    /** Degrees of latitude spanned by a length in metres. */
    public static double O000000o(int metres) {
        return metres / 111319.49;
    }

    public static void O000000o(Throwable t, String cls, String method) {
        Log.e("AMapSearch", cls + "." + method, t);
    }
}
