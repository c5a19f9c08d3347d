// Stand-in for the map SDK (not served): loads a downloaded code module; there are none here, so it loads nothing.
package com.amap.api.col;

import android.content.Context;

public class ModuleLoader {
    public static boolean load(Context context, ModuleConfig config, SdkInfo info) {
        return false;
    }
}
