/*
 * Supplies an OkHttp Cache in the HTTP cache directory from AppInfo, capped at HTTP_CACHE_SIZE
 * bytes.
 */
package com.pelneto.core.service_component.net.retrofit;

import okhttp3.Cache;

import android.content.Context;

import com.pelneto.core.service_component.envir.AppInfo;

public class CacheProvider {

    private Context mContext;

    /**
     * 5 * 1024 * 480 = 2,457,600 bytes, about 2.3 MiB.
     */
    private static final int HTTP_CACHE_SIZE = 5 * 1024 * 480;


    public CacheProvider(Context context) {
        this.mContext = context;
    }

    public Cache provideCache() {

        Cache cache = null;

        cache = new Cache(AppInfo.getInstance().getHttpCacheDir(), HTTP_CACHE_SIZE);

        return cache;
    }
}
