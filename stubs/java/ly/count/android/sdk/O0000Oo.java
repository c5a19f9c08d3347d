// Stand-in for the Countly analytics SDK's event entry (ly.count.android.sdk, an obfuscated copy, not served):
// analytics are plain here, events are counted in memory and sent nowhere.
package ly.count.android.sdk;

import java.util.Map;

public class O0000Oo {
    private static final java.util.Map<String, Integer> EVENTS = new java.util.HashMap<>();

    /** records an event */
    public static synchronized void O000000o(String key, int count) {
        Integer n = EVENTS.get(key);
        EVENTS.put(key, (n == null ? 0 : n) + count);
    }

    /** records an event with its segmentation */
    public static void O000000o(String key, Map<String, String> segmentation, int count) {
        O000000o(key, count);
    }
}
