package ly.count.android.sdk;

/**
 * Stand-in for the Countly analytics SDK's device id modes (not served).
 */
public class DeviceId {
    public enum Type {
        DEVELOPER_SUPPLIED, OPEN_UDID, ADVERTISING_ID
    }
}
