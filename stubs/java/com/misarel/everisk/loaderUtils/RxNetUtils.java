// Stand-in for the risk SDK loader's network helper (not served): names the active network's type.
package com.misarel.everisk.loaderUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class RxNetUtils {
    static String getNetWorkTypeName(Context context) {
        if (context == null) {
            return "unknown";
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }
}
