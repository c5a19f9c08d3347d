package com.pelneto.core.service_component.net.retrofit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import java.io.IOException;

public class ForceCachedInterceptor implements Interceptor {

    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = request.cacheControl().toString();
        // A request with no cache directives gives an empty string, so the response falls back to
        // "public, max-age=60", cacheable for one minute.
        if (TextUtils.isEmpty(cacheControl)) {
            cacheControl = "public, max-age=" + MAX_AGE;
        }

        Response originalResponse = chain.proceed(request);

        return originalResponse.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
