package com.xiaomi.push.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.pelneto.core.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

/** A device with an id, a push server socket on this machine, and the service's controller. */
public abstract class PushServiceTestCase extends AppTestCase {
    protected Context app;
    protected ServerSocket pushServer;
    protected ShadowLooper main;

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        pushServer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        main = shadowOf(Looper.getMainLooper());
    }

    @After
    public void closeServer() throws Exception {
        pushServer.close();
    }

    protected void registered() {
        app.getSharedPreferences("mipush_account", 0).edit().putString("token", "token-1").commit();
    }

    protected void serverSet() {
        app.getSharedPreferences("XMPushServiceConfig", 0).edit()
                .putString("server", "127.0.0.1:" + pushServer.getLocalPort()).commit();
    }

    protected ServiceController<XMPushService> start() {
        ServiceController<XMPushService> c = Robolectric.buildService(XMPushService.class).create();
        main.idle();
        return c;
    }

    protected BufferedReader accept() throws Exception {
        return new BufferedReader(new InputStreamReader(pushServer.accept().getInputStream(), "UTF-8"));
    }

    protected long nextJobIn() {
        return main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    protected void advance(long ms) {
        main.idleFor(Duration.ofMillis(ms));
    }
}
