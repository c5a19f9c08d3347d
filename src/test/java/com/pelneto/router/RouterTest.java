package com.pelneto.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelneto.core.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RouterTest extends AppTestCase {

    @Test
    public void registeredNameOpensItsActivityWithExtrasAndFlags() {
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().registerRoute("TargetActivity", "/test.target");
        ComponentName target = new ComponentName(RuntimeEnvironment.getApplication(), "com.syrenor.TargetActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("apollo");
        filter.addDataAuthority("app.example", null);
        filter.addDataPath("/test.target", 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("contractno", "C-1");
        assertTrue(Router.getInstance().open(from, "TargetActivity", extras, Intent.FLAG_ACTIVITY_CLEAR_TOP));

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("apollo://app.example/test.target", started.getDataString());
        assertEquals("C-1", started.getStringExtra("contractno"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(target, started.resolveActivity(from.getPackageManager()));

        // from the application context the task flag is added; an unknown name opens nothing
        Router.getInstance().navigate(RuntimeEnvironment.getApplication(), "TargetActivity");
        Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(Router.getInstance().open(from, "NoSuchActivity"));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void routeBuilderOpensForResult() {
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().register("StaffActivity", "/staff.pick");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("mpush", true);

        RouteBuilder.with(from).forResult(999).withExtras(extras).open(Router.getRouteMap().get("StaffActivity"));

        ShadowActivity.IntentForResult result = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(999, result.requestCode);
        assertEquals("apollo://app.example/staff.pick", result.intent.getDataString());
        assertTrue(result.intent.getBooleanExtra("mpush", false));
        assertFalse(RouteBuilder.with(from).requestCode(1).open(null));
    }
}
