package com.pelneto.apollo.libapollo_bz.config;

import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.net.retrofit.HttpConfig;
import com.pelneto.core.service_component.utils.SPUtils;

/**
 * 服务地址：默认值为占位域名，init 时由 SharedPreferences "common" 中的设置覆盖
 */
public class ConstantsURL {
    public static final String EXTRA_UPLOAD_URL = "upload_url";
    public static final String EXTRA_IM_MPUSH = "im_mpush";
    public static final String EXTRA_IM_MPUSH_UPLOAD = "im_mpush_upload";

    public static final String CID = "100";
    public static final String COUNTLY_KEY = "COUNTLY_KEY_PLACEHOLDER";

    public static String BASE_URL = "https://api.app.example/";
    public static String UPLOAD_URL = "https://upload.app.example/";
    public static String IM_MPUSH = "mpush.app.example:3000";
    public static String IM_MPUSH_UPLOAD = "https://im.app.example";

    public static void init() {
        AndroidApplication context = AndroidApplication.getInstance();
        if (context == null) {
            return;
        }
        BASE_URL = HttpConfig.getBaseUrl(context, BASE_URL);
        UPLOAD_URL = (String) SPUtils.get("common", context, EXTRA_UPLOAD_URL, UPLOAD_URL);
        IM_MPUSH = (String) SPUtils.get("common", context, EXTRA_IM_MPUSH, IM_MPUSH);
        IM_MPUSH_UPLOAD = (String) SPUtils.get("common", context, EXTRA_IM_MPUSH_UPLOAD, IM_MPUSH_UPLOAD);
    }
}
