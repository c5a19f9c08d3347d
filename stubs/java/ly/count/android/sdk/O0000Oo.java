package ly.count.android.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event entry point of the analytics SDK (an obfuscated copy of Countly's static
 * API): an analytics service is not rebuilt, so events are only kept in memory and nothing is sent.
 */
public class O0000Oo {

    /** Names of the events recorded so far, in order. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /** The channel the events are reported under. */
    public static volatile String channel;

    public static void O000000o(String channel) {
        O0000Oo.channel = channel;
    }

    /** An activity became visible (session start). */
    public static void O000000o(Activity activity) {
    }

    /** The activity stopped (session stop). */
    public static void O000000o() {
    }

    public static void O000000o(String key, int count) {
        O000000o(key, null, count);
    }

    public static void O000000o(String key, Map<String, String> segmentation, int count) {
        for (int i = 0; i < count; i++) {
            EVENTS.add(key);
        }
    }
}
