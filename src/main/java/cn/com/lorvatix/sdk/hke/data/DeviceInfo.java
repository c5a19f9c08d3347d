/*
 * Collects a device fingerprint once, in the constructor, and renders it as JSON through toString.
 * Build fields and the Wi-Fi MAC are Base64-encoded. The serial number together with the Android
 * ID, and two public keys from ContextInfo, are hashed with ten rounds of salted SHA-1. The
 * constructor stores the context before computing otherInfo1, because getDeviceIdentityJson reads
 * it. Only setLocalCertSN changes the state after construction, adding one more key to the output.
 */
package cn.com.lorvatix.sdk.hke.data;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.lorvatix.sdk.hke.util.ByteUtils;
import cn.com.lorvatix.sdk.hke.util.ContextInfo;
import cn.com.lorvatix.sdk.hke.util.Installation;
import cn.com.lorvatix.sdk.hke.util.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static final Class<?> TAG = DeviceInfo.class;
    /**
     * Kept because getDeviceIdentityJson reads it, both during construction and afterwards.
     */
    private Context context;

    private String localCertSN;

    private final String installationId;
    private final String mac;
    private final int osApiLevel;
    private final String device;
    private final String model;
    private final String brand;
    private final String hardware;
    private final String manufacturer;
    private final String serial;
    private final String user;
    private final String host;
    private final String otherInfo1;
    private final String otherInfo2;
    private final String otherInfo3;

    public DeviceInfo(Context context) {
        this.context = context;
        // The MAC is read once here; a null or empty value becomes null through encodeBase64.
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // 生成应用唯一标识
        installationId = Installation.id(context);
        // mac 地址
        mac = encodeBase64(wifiInfo.getMacAddress());
        // 系统版本
        osApiLevel = Build.VERSION.SDK_INT;
        // 设备
        device = encodeBase64(Build.DEVICE);
        // 型号
        model = encodeBase64(Build.MODEL);
        // 品牌
        brand = encodeBase64(Build.BRAND);
        // 硬件
        hardware = encodeBase64(Build.HARDWARE);
        // 制造商
        manufacturer = encodeBase64(Build.MANUFACTURER);
        // 设备序列号
        serial = encodeBase64(Build.SERIAL);
        user = encodeBase64(Build.USER);
        host = encodeBase64(Build.HOST);
        // Needs this.context, which was set above. An empty JSON string from a failure hashes to
        // an empty string.
        otherInfo1 = hashWithSalt(getDeviceIdentityJson());

        // Both public keys are hashed the same way as the identity JSON; an empty key gives an
        // empty string.
        ContextInfo contextInfo = new ContextInfo(context);
        otherInfo2 = hashWithSalt(contextInfo.getRsaPublicKey());
        otherInfo3 = hashWithSalt(contextInfo.getEcPublicKey());

    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    // Applies salted SHA-1 the given number of times, each round hashing salt + previous result
    private static String hashRepeatedly(String inputValue, String salt, int times) {
        // Null or empty input skips hashing and returns "". Otherwise each of the times rounds
        // replaces the value with the hex SHA-1 of salt + value, so round 2 hashes the salt joined
        // to round 1's hex digest.
        String sha1 = "";
        if (!TextUtils.isEmpty(inputValue)) {
            sha1 = inputValue;
            for (int i = 0; i < times; i++) {
                try {
                    String salted = salt + sha1;
                    MessageDigest crypt = MessageDigest.getInstance("SHA-1");
                    // getBytes uses the platform default charset.
                    crypt.update(salted.getBytes());
                    sha1 = ByteUtils.toHex(crypt.digest(), false);
                } catch (NoSuchAlgorithmException e) {
                    Logger.error(TAG, "SHA1 failed", e);
                    // If SHA-1 is unavailable, the result is "" rather than a partly hashed value.
                    sha1 = "";
                    break;
                }
            }
        }
        return sha1;
    }

    private static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * Ten rounds with a fixed salt: the same input always gives the same output.
     */
    private static String hashWithSalt(String inputValue) {
        return hashRepeatedly(inputValue, "CFCA", 10);
    }

    private static String encodeBase64(String content) {
        // Null or empty input gives null. toString then leaves that key out, because
        // JSONObject.put removes a key whose value is null.
        return TextUtils.isEmpty(content) ? null : Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns the serial and Android ID as a JSON object string; a JSONException leaves the result
     * "".
     */
    public String getDeviceIdentityJson() {
        JSONObject jsonObject = new JSONObject();
        String result = "";
        try {
            String serialNo = getSerial();
            String androidId = getAndroidId(context);
            //{"SerialNO" ："","AndroidID" ："" }
            jsonObject.put("SerialNO", serialNo);
            jsonObject.put("AndroidID", androidId);
            result = jsonObject.toString();
        } catch (JSONException e) {

        }

        return result;
    }

    /**
     * Until this is called, localCertSN is null and is left out of toString.
     */
    public void setLocalCertSN(String localCertSN) {
        this.localCertSN = localCertSN;
    }


    @Override
    public String toString() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("installation", installationId);
            jsonObject.put("mac", mac);
            jsonObject.put("os_api_level", osApiLevel);
            jsonObject.put("device", device);
            jsonObject.put("model", model);
            jsonObject.put("brand", brand);
            jsonObject.put("hardware", hardware);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("serial", serial);
            jsonObject.put("user", user);
            jsonObject.put("host", host);
            jsonObject.put("localCertSN", localCertSN);
            jsonObject.put("otherInfo1", otherInfo1);
            jsonObject.put("otherInfo2", otherInfo2);
            jsonObject.put("otherInfo3", otherInfo3);

            // Wraps the object in a one-element array under deviceinfo, as {"deviceinfo":[{...}]}.
            // Any JSONException yields "".
            result = "{\"deviceinfo\":[" + jsonObject.toString() + "]}";
        } catch (JSONException e) {

        }

        return result;
    }

}
