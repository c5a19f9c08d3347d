package com.syrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo_home.activity.HomeChangeCityActivity;
import com.pelneto.apollo_home.fragment.HomeIndexFragment;
import com.pelneto.apollo_home.widgets.tablayout.SlidingTabLayout;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.func_component.Amap.AmapManagerTest;
import com.pelneto.core.func_component.Share.ShareConstants;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.mpush.sdk.MPushCoreService;
import com.pelneto.router.Router;
import com.syrenor.activity.AppGuideActivity;
import com.syrenor.activity.AppHomeActivity;
import com.syrenor.activity.AppLaucherActivity;
import com.growingio.android.sdk.collection.GrowingIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import ly.count.android.sdk.Countly;
import standin.Backend;

/**
 * The start (README): the app in Robolectric from ApolloApplication and its launcher, with the stand-in servers on
 * loopback; the launcher's timer leads to the guide on the first run, the guide's enter button to home, each tab is
 * shown in turn. Location, begun before the guide's permission grant, locates the device after it: the change-city
 * screen shows the address. Every screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = InstalledApolloApplication.class,
        shadows = AmapManagerTest.DeviceGeocoder.class)
public class AppStart extends AppTestCase {

    @Test
    public void startsFromTheLauncherToHome() throws Exception {
        ApolloApplication app = (ApolloApplication) RuntimeEnvironment.getApplication();
        assertEquals("/app.home", Router.getInstance().getRoutes().get("AppHomeActivity"));
        assertEquals("/uc.login", Router.getInstance().getRoutes().get("UCIdentifyCodeLoginActivity"));
        assertTrue(Countly.sharedInstance().isInitialized());
        assertNotNull(GrowingIO.getInstance());
        assertEquals("YOUR_WECHAT_APP_ID", ShareConstants.WeiXinKey);
        assertNotNull(MPushCoreService.getInstance());

        // the device is in Beijing; on a first install the start's first request begins location before any grant
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.903179);
        here.setLongitude(116.397755);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        // a fix refused for want of permission (error 12) is not stored
        assertNull(AppInfo.location);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(AppLaucherActivity.class, launch).setup().get();
        save(launcher, "1_launcher");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        ActivityController<AppGuideActivity> guideStep = Robolectric.buildActivity(AppGuideActivity.class, next);
        Activity guide = guideStep.setup().get();
        // the user grants what the guide asks for; location is tried again after its interval (10 s)
        shadowOf(app).grantPermissions(shadowOf(guide).getLastRequestedPermission().requestedPermissions);
        guideStep.pause().resume();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Await.until(() -> AppInfo.cityCode != null);
        assertEquals("010", AppInfo.cityCode);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            save(guide, "2_guide_" + (i + 1));
        }
        guide.findViewById(R.id.btn_enter_home).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), next.getComponent().getClassName());

        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, next).setup().get();
        final HomeIndexFragment index = (HomeIndexFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(index.isVisible());
        for (int i = 0; i < 20; i++) {
            // the tabs' first requests go out on io threads
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // the home tab shows the lines of the city that the stand-in answers for
        assertTrue(((SlidingTabLayout) index.getView().findViewById(R.id.home_nn_tablayout)).getTabCount() > 0);
        int[] tabs = {R.id.rl_index, R.id.apollo_app_rl_discovery, R.id.rl_im, R.id.rl_mine};
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            save(home, "3_home_tab_" + (i + 1));
        }
        Activity cities = Robolectric.buildActivity(HomeChangeCityActivity.class).setup().get();
        save(cities, "4_change_city");
        ViewGroup flow = (ViewGroup) cities.findViewById(R.id.apollo_home_change_city_flowlayout);
        assertEquals("北京市东城区东长安街", ((TextView) flow.getChildAt(0)).getText().toString());
    }

    /** Draws the screen at 720 x 1280 px, saves it as target/screens/NAME.png and returns the picture. */
    public static Bitmap save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
