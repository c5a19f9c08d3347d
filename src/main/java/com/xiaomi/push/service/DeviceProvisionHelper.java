/*
 * Reads the "device_provisioned" system setting, from Settings.Global on API 17 and above and from
 * Settings.Secure below it, and gives the matching content URI for observing changes. A lazily
 * created singleton holds the application context and caches a non-zero result. It also checks the
 * app package name for certain substrings.
 */
package com.xiaomi.push.service;

import common.AppEnvironment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class DeviceProvisionHelper {
    private static DeviceProvisionHelper instance;
    private int deviceProvisioned = 0;
    private Context context;

    private DeviceProvisionHelper(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton holds no
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * The context from the first call is used; later calls ignore their argument.
     */
    public static DeviceProvisionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProvisionHelper(context);
        }
        return instance;
    }

    public boolean isXiaomiRom() {
        return AppEnvironment.packageName.contains("xmsf") || AppEnvironment.packageName.contains("xiaomi") || AppEnvironment.packageName.contains("miui");
    }

    // Only a non-zero value is cached; zero is read again on the next call.
    @SuppressLint({"NewApi"})
    public int getDeviceProvisioned() {
        if (this.deviceProvisioned != 0) {
            return this.deviceProvisioned;
        }
        // Settings.Global exists from API 17; a missing setting reads as 0.
        if (Build.VERSION.SDK_INT >= 17) {
            this.deviceProvisioned = Settings.Global.getInt(this.context.getContentResolver(), "device_provisioned", 0);
            return this.deviceProvisioned;
        }
        this.deviceProvisioned = Settings.Secure.getInt(this.context.getContentResolver(), "device_provisioned", 0);
        return this.deviceProvisioned;
    }

    @SuppressLint({"NewApi"})
    public Uri getDeviceProvisionedUri() {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getUriFor("device_provisioned");
        }
        return Settings.Secure.getUriFor("device_provisioned");
    }
}
