package com.pelneto.core.service_component.envir;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Debug {
    private static boolean sDebug;

    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
