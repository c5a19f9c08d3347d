package com.pelneto.core.service_component.utils;

import android.provider.Settings;

import com.pelneto.core.service_component.application.AndroidApplication;

/**
 * 设备标识：取不到时用 ANDROID_ID
 */
public class PhoneInfoUtils {

    public static String getIMEI() {
        AndroidApplication app = AndroidApplication.getInstance();
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
