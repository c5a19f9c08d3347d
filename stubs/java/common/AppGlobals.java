// Stand-in for the push SDK's global holder (not served): the application context the service started in,
// and this device's id.
package common;

import android.content.Context;
import android.provider.Settings;

public class AppGlobals {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
