package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationLifecycleTest.CountingApplication.class)
public class ApplicationLifecycleTest extends AppTestCase {

    public static class CountingApplication extends AndroidApplication {
        int foregroundCalls;

        @Override
        protected void appIsForeground() {
            foregroundCalls++;
        }
    }

    @Test
    public void tracksActivitiesAndReportsReturnAfterTwoMinutes() {
        CountingApplication app = (CountingApplication) AndroidApplication.getInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, ActivityManager.getInstance().getCurrentCreateActivity());
        assertSame(activity, ActivityManager.getInstance().getCurrentActivity());

        controller.pause();
        assertSame(activity, ActivityManager.getInstance().getCurrentPauseActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.resume();
        assertEquals(0, app.foregroundCalls);

        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        controller.resume();
        assertEquals(1, app.foregroundCalls);
    }
}
