package com.pelneto.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import standin.Backend;

/**
 * Robolectric builds a new Application for every test in one process; the app installs the default
 * EventBus once per process, so each test removes it again; the current activity that the app's start answers on
 * is a process singleton too, so each test begins without the last test's. Each test starts with Wi-Fi connected.
 */
public abstract class AppTestCase {
    @Before
    public void connectNetwork() {
        ActivityManager.getInstance().setCurrentActivity(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The backend stand-in after the app's start handshake, with the router and the web route the Application sets. */
    public static Backend startLink(Application app) {
        Backend backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().registerRoute("AppWebViewActivity", "/app.webview");
        return backend;
    }

    @After
    public void removeDefaultEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
