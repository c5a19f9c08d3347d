// Stand-in for the map SDK (not served): the device description sent along with uploads.
package com.amap.api.col;

import android.content.Context;
import android.os.Build;

public class DeviceInfoProvider {
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + context.getPackageName();
    }
}
