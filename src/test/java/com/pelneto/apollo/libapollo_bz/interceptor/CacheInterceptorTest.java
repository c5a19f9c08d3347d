package com.pelneto.apollo.libapollo_bz.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.net.retrofit.CacheProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class CacheInterceptorTest extends AppTestCase {

    @Test
    public void offlineRequestIsAnsweredFromTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("杭州,宁波"));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new CacheProvider(app).provideCache())
                .addInterceptor(new CacheInterceptor.Builder(app).build())
                .build();
        Request request = new Request.Builder().url(server.url("/apollo/city/list")).build();
        try (Response online = client.newCall(request).execute()) {
            assertEquals("杭州,宁波", online.body().string());
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try (Response offline = client.newCall(request).execute()) {
            assertEquals("杭州,宁波", offline.body().string());
            assertEquals(null, offline.networkResponse());
        }
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }
}
