package ly.count.android.sdk;

/**
 * Stand-in for the Countly analytics SDK's event recorder (not served): records an event by
 * name and count; nothing is sent anywhere.
 */
public class O0000Oo {
    public static void O000000o(String event, int count) {
        android.util.Log.d("Countly", event + " x" + count);
    }
}
