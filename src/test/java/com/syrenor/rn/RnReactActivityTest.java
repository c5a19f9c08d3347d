package com.syrenor.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactRootView;
import com.pelneto.core.AppTestCase;
import com.pelneto.router.Router;
import com.syrenor.InstalledApolloApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class, instrumentedPackages = {"com.facebook.soloader", "com.facebook.react.bridge", "com.facebook.jni"},
        shadows = {ReactNativeShadows.NoNativeLibraries.class, ReactNativeShadows.NoJavaScriptEngine.class})
public class RnReactActivityTest extends AppTestCase {

    @Test
    public void routeOpensScreenWithExtrasAsLaunchOptions() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("contractno", "HT2024001");
        bundle.putString("type", "1");
        Router.getInstance().navigate(from, "RnReactActivity", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertEquals(RnReactActivity.class.getName(), intent.getComponent().getClassName());

        RnReactActivity screen = Robolectric.buildActivity(RnReactActivity.class, intent).setup().get();
        ReactRootView root = (ReactRootView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("HT2024001", root.getAppProperties().getString("contractno"));
        assertEquals("1", root.getAppProperties().getString("type"));
        assertTrue(((ReactApplication) app).getReactNativeHost().getReactInstanceManager().hasStartedCreatingInitialContext());
        assertFalse(screen.isLoading());
        screen.showLoading();
        assertTrue(screen.isLoading());
        screen.dissmisLoading();
        assertFalse(screen.isLoading());
    }
}
