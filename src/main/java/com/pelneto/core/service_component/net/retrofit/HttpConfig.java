/*
 * Keeps the base URL in the "common" preferences under request_url: putBaseUrl saves a new value
 * and then restarts the app, and getBaseUrl reads it back.
 */
package com.pelneto.core.service_component.net.retrofit;

import android.content.Context;

import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.SPUtils;

/**
 * @brief 网络配置类
 */

public class HttpConfig {

    public static final String EXTRA_URL = "request_url";

    private HttpConfig() {
    }

    public static void putBaseUrl(Context context, String extraUrl) {

        SPUtils.put("common", context, EXTRA_URL, extraUrl);
        // 重启一下APP
        AppUtils.restart(context);
    }



    /**
     * Returns defaultExtraUrl until putBaseUrl has saved a value; the cast expects the stored
     * value to be a String.
     */
    public static String getBaseUrl(Context context, String defaultExtraUrl) {

        // 当前使用的环境地址
        String baseUrl = (String) SPUtils.get("common", context, EXTRA_URL, defaultExtraUrl);

        return baseUrl;
    }

}
