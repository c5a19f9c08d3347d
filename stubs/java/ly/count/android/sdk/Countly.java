package ly.count.android.sdk;

import android.content.Context;

/**
 * Stand-in for the Countly analytics SDK's instance API (not served): init keeps the server, app key
 * and device id it is given; the two obfuscated switches are kept as flags; nothing is sent anywhere.
 */
public class Countly {
    private static final Countly INSTANCE = new Countly();

    private String serverUrl;
    private String appKey;
    private String deviceId;
    private boolean logging;
    private boolean crashReporting;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public synchronized Countly init(Context context, String serverUrl, String appKey, String deviceId, DeviceId.Type idMode) {
        if (context == null || serverUrl == null || serverUrl.isEmpty()) {
            throw new IllegalArgumentException("valid context and server url are required");
        }
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.deviceId = deviceId;
        return this;
    }

    public synchronized boolean isInitialized() {
        return serverUrl != null;
    }

    /** logging switch */
    public synchronized Countly O000000o(boolean enabled) {
        logging = enabled;
        return this;
    }

    /** crash reporting switch */
    public synchronized Countly O00000oo() {
        crashReporting = true;
        return this;
    }
}
