// Stand-in for the push SDK's client (not served): its listener hears the config pushes the service receives.
package common;

public class PushClient {
    public static abstract class Listener {
        public void onPushConfig(ConfigMessages.PushConfig config) {
        }
    }
}
