// Stand-in for the push SDK's client registry (not served): keeps the client listeners and hands each config
// push to them.
package common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushClientManager {
    private static final List<PushClient.Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(PushClient.Listener listener) {
        listeners.add(listener);
    }

    public static void dispatch(ConfigMessages.PushConfig config) {
        for (PushClient.Listener l : listeners) {
            l.onPushConfig(config);
        }
    }
}
