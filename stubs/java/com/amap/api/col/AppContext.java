// Stand-in for the map SDK (not served): the SDK's own context and resources; the stand-in uses the app's.
package com.amap.api.col;

import android.content.Context;
import android.content.res.Resources;

public class AppContext {
    private static Context context;

    public static AppContext getInstance(Context c) {
        if (c != null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return new AppContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
