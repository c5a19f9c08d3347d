package com.pelneto.core.service_component.net.retrofit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import java.io.IOException;

/**
 * 根据请求头 Cache-Time 设置响应的缓存时间
 * add cache interceptor
 */
public class CacheInterceptor implements Interceptor {

    private static final String TAG = CacheInterceptor.class.getSimpleName();

    public static final String CACHE_TIME = "Cache-Time";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);

        String cacheTime = request.header(CACHE_TIME);

        // For example, Cache-Time: 300 yields Cache-Control: max-age=300; without the header the
        // response passes through unchanged.
        if (!TextUtils.isEmpty(cacheTime)) {
            Response response = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + cacheTime)
                    .build();

            return response;
        }
        return originalResponse;
    }
}
