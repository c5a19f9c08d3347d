package com.syrenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo_discovery.fragment.DiscoveryIndexFragment;
import com.pelneto.apollo_home.fragment.HomeIndexFragment;
import com.pelneto.apollo_product.fragment.ProductListFragment;
import com.pelneto.apollo_uc.fragment.UcFragment;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.service_component.utils.SPUtils;
import com.syrenor.ApolloApplication;
import com.syrenor.InstalledApolloApplication;
import com.syrenor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apollo.uc.ui.AdConfig;
import standin.AppApi;
import standin.Backend;
import standin.Failure;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class)
public class AppShellTest extends AppTestCase {
    private ApolloApplication app;

    @Before
    public void startBackend() {
        app = (ApolloApplication) RuntimeEnvironment.getApplication();
        Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
    }

    private static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void guideEnterButtonOnTheLastPageOpensHomeOnce() {
        Activity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.btn_enter_home);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll).getVisibility());
        enter.performClick();
        assertFalse((Boolean) SPUtils.get("isNeedGuide", app, "2.6.0", true));
        assertEquals(AppHomeActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // guide seen: the launcher goes straight home
        Activity launcher = Robolectric.buildActivity(AppLaucherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AppHomeActivity.class.getName(), next(launcher));
    }

    @Test
    public void storedAdvertShowsAfterTheLauncherAndIsDroppedWhenWithdrawn() {
        SPUtils.put("isNeedGuide", app, "2.6.0", false);
        AppApi.publish("spring", "https://m.app.example/ad/spring");
        AdConfig.init(app);
        Await.until(() -> !"".equals(SPUtils.get("advertisement", app, "advertisement_big_url", "")));
        File image = new File(app.getFilesDir(), "spring_720.png");
        assertTrue(image.length() > 0);

        Activity launcher = Robolectric.buildActivity(AppLaucherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AppAdvertisementActivity.class.getName(), next(launcher));

        Activity advert = Robolectric.buildActivity(AppAdvertisementActivity.class).setup().get();
        advert.findViewById(R.id.apollo_app_img_advertisement).performClick();
        Intent page = shadowOf(advert).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.app.example/ad/spring", page.getStringExtra("webView_url"));

        Activity counting = Robolectric.buildActivity(AppAdvertisementActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) counting.findViewById(R.id.app_start_skip_count_down)).getText().toString().startsWith("跳过"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(AppHomeActivity.class.getName(), next(counting));
        Activity skipped = Robolectric.buildActivity(AppAdvertisementActivity.class).setup().get();
        skipped.findViewById(R.id.app_start_skip_count_down).performClick();
        assertEquals(AppHomeActivity.class.getName(), next(skipped));

        AppApi.withdraw();
        AdConfig.init(app);
        Await.until(() -> "".equals(SPUtils.get("advertisement", app, "advertisement_url", "")));
        assertFalse(image.exists());
        assertEquals("", AdConfig.url);
    }

    @Test
    public void homeShowsOneOfFourTabsAndExitsOnASecondBack() {
        ActivityController<AppHomeActivity> controller =
                Robolectric.buildActivity(AppHomeActivity.class, new Intent(app, AppHomeActivity.class)).setup();
        AppHomeActivity home = controller.get();
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        assertTrue(tabs.get(0) instanceof HomeIndexFragment && tabs.get(0).isVisible());
        assertTrue(tabs.get(1) instanceof DiscoveryIndexFragment && tabs.get(1).isHidden());

        home.findViewById(R.id.rl_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get(3) instanceof UcFragment && tabs.get(3).isVisible());
        assertTrue(tabs.get(0).isHidden());
        assertTrue(home.findViewById(R.id.rl_mine).isSelected());
        assertFalse(home.findViewById(R.id.rl_index).isSelected());

        controller.newIntent(new Intent(app, AppHomeActivity.class).putExtra("toPage", 2)).resume();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.get(2) instanceof ProductListFragment && tabs.get(2).isVisible());
        assertTrue(tabs.get(3).isHidden());

        home.onBackPressed();
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void gestureLockAtLaunchAndFingerprintAfterTwoMinutesAway() {
        SPUtils.put("AUTHENTICATION", app, "AUTHENTICATION_TYPE", 1);
        Intent launch = new Intent(app, AppHomeActivity.class).putExtra("from", "launch");
        Activity locked = Robolectric.buildActivity(AppHomeActivity.class, launch).create().get();
        Intent gesture = shadowOf(locked).getNextStartedActivity();
        assertEquals("apollo://app.example/uc.gesture", gesture.getDataString());
        assertEquals("AthenaApplication", gesture.getStringExtra("source"));
        assertTrue(locked.isFinishing());

        SPUtils.put("AUTHENTICATION", app, "AUTHENTICATION_TYPE", 2);
        ActivityController<AppHomeActivity> controller =
                Robolectric.buildActivity(AppHomeActivity.class, new Intent(app, AppHomeActivity.class)).setup();
        AppHomeActivity home = controller.get();
        shadowOf(home).clearNextStartedActivities();
        controller.pause();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        controller.resume();
        assertNull(shadowOf(home).getNextStartedActivity());
        controller.pause();
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        controller.resume();
        assertEquals("apollo://app.example/uc.fingerprint", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverUpdateShowsTheUpgradeDialog() {
        // any reply carrying busiCode 702 (here the advert config asked at the start) is an update notice
        Backend.current().on("apollo/apollo/advertisement/", call -> {
            throw new Failure("702", "2.7.0 更新说明\\n修复问题");
        });
        Robolectric.buildActivity(AppHomeActivity.class, new Intent(app, AppHomeActivity.class)).setup();
        AdConfig.init(app);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = (TextView) dialog.findViewById(R.id.apollo_app_id_newversion_msgbody);
        assertEquals("2.7.0 更新说明\n修复问题", body.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.apollo_app_id_newversion_closebt).getVisibility());
        dialog.findViewById(R.id.apollo_app_id_newversion_closebt).performClick();
        assertFalse((Boolean) SPUtils.get("update", app, "current_version" + Backend.VERSION, true));
        assertFalse(dialog.isShowing());
    }
}
