/*
 * Makes OkHttp serve cached responses when the device is offline and rewrites Cache-Control on
 * responses. The network state is checked once before the call and again after it.
 */
package com.pelneto.apollo.libapollo_bz.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;

import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CacheInterceptor implements Interceptor {

    private Context mContext;

    private CacheInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //无网络时强制使用缓存
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        // max-age 0 with max-stale 365 days lets any stale cached entry answer an offline request.
        cacheBuilder.maxAge(0, TimeUnit.SECONDS);
        cacheBuilder.maxStale(365, TimeUnit.DAYS);
        CacheControl cacheControl = cacheBuilder.build();

        Request request = chain.request();
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }
        Response response = chain.proceed(request);
        // Checked again after the call, so the header follows the state at response time.
        if (NetWorkUtil.isNetworkAvailable(mContext)) {
            int maxAge = 1; // 在线缓存在1秒内可读取
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public ," + "max-age=" + maxAge)
                    .build();
        } else {
            // 60*60*24*28 = 2419200 seconds, which is 28 days.
            int maxStale = 60 * 60 * 24 * 28; // 离线时缓存保存4周
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return response;
    }

    public static class Builder {

        CacheInterceptor interceptor;

        public Builder(Context context) {
            this.interceptor = new CacheInterceptor(context);
        }

        public CacheInterceptor build() {
            return interceptor;
        }
    }
}
