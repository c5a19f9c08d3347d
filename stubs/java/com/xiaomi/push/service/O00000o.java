// Stand-in for the push SDK's account preparation (not served): gives the account this device's id when it has none.
package com.xiaomi.push.service;

public class O00000o {
    public static void O000000o(XMPushService service) {
        if (O00o00.uuid(service) == null) {
            String uuid = CloudConfigManager.getDeviceUuid();
            if (uuid != null) {
                O00o00.prefs(service).edit().putString("uuid", uuid).commit();
            }
        }
    }
}
