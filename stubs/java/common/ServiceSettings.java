// Stand-in for the push SDK's service settings (not served): whether the watchdog is switched on, stored in
// the service's preferences.
package common;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppGlobals.getContext().getSharedPreferences("XMPushServiceConfig", 0).getBoolean("watchdog", false);
    }
}
