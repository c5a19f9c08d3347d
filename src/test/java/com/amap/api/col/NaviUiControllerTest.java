package com.amap.api.col;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.NaviListener;
import com.amap.api.navi.TbtControl;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.TrafficBarView;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.syrenor.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NaviUiControllerTest extends AppTestCase {

    private void declareKey(Application app, String key) throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle meta = new Bundle();
        if (key != null) meta.putString("com.amap.api.v2.apikey", key);
        info.applicationInfo.metaData = meta;
    }

    @Test
    public void aRouteFromTheEngineIsDrawnAndItsGuidanceShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        declareKey(app, "app-key");
        MapView mapView = new MapView(app);
        mapView.layout(0, 0, 720, 1280);
        NaviConfig holder = new NaviConfig();
        holder.distanceText = new TextView(app);
        holder.timeText = new TextView(app);
        holder.totalInfoText = new TextView(app);
        holder.remainDistanceText = new TextView(app);
        holder.trafficBarView = new TrafficBarView(app);
        NaviUiController ui = new NaviUiController(app, mapView, holder);

        TbtControl control = TbtNaviControl.getInstance(app);
        final int[] init = new int[1];
        control.setListener(ui);
        control.setListener(new NaviListener() {
            @Override
            public void onInitNaviSuccess() {
                init[0]++;
            }
        });
        control.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(1, init[0]);

        NaviLatLng from = new NaviLatLng(39.903179, 116.397755), to = new NaviLatLng(39.917839, 116.427287);
        assertTrue(AMapNavi.getInstance(app).calculateDriveRoute(from, to, 0));
        Await.until(() -> !mapView.getEngine().getShapes().isEmpty());

        AMapNaviPath path = control.getNaviPath();
        assertEquals(2, path.getStepsCount());
        assertEquals(1630 + 2520, path.getAllLength(), 40);
        assertEquals(39.903179, path.getStartPoint().getLatitude(), 1e-9);
        assertEquals(116.427287, path.getEndPoint().getLongitude(), 1e-9);
        assertTrue(mapView.getMap().getMapScreenMarkers().size() >= 3);
        assertEquals(LogUtil.formatDistance(path.getAllLength()), holder.distanceText.getText().toString());
        assertEquals(LogUtil.formatTime(path.getAllTime()), holder.timeText.getText().toString());
        assertEquals(0, holder.trafficBarView.getProgress());
        assertEquals(path.getAllLength(), holder.trafficBarView.getRemaining());
        assertNotNull(control.getTrafficStatuses(0, 0));

        NaviInfo info = new NaviInfo();
        info.m_RouteRemainDis = 1200;
        info.m_RouteRemainTime = 300;
        info.curStep = 1;
        info.curStepRetainDistance = 800;
        info.coord = new NaviLatLng(39.917839, 116.41);
        ui.onNaviInfoUpdate(info);
        assertEquals("800米", holder.remainDistanceText.getText().toString());
        assertEquals("距离终点:5分钟 1.2公里", holder.totalInfoText.getText().toString());
        assertEquals("1.2公里", holder.distanceText.getText().toString());
        ui.refreshRoute();
        assertEquals((path.getAllLength() - 1200) * 100 / path.getAllLength(), holder.trafficBarView.getProgress());
        assertFalse(mapView.getEngine().getShapes().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNavigationViewDrawsItsMapAndWidgetsAndSwitchesOverview() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMapNaviView view = new AMapNaviView(activity);
        activity.setContentView(view);
        view.layout(0, 0, 720, 1280);
        O0O0OO0 core = view.getCore();
        MapView map = view.findViewById(com.syrenor.R.string.abc_searchview_description_query);
        assertNotNull(map);
        assertTrue(core.O0000OOo() == map.getMap());
        assertTrue(view.findViewById(com.syrenor.R.string.hms_cancel) instanceof com.amap.api.navi.view.TrafficButtonView);

        float zoom = map.getEngine().getCameraPosition(true).zoom;
        view.O00000oO();
        assertEquals(zoom + 1, map.getEngine().getCameraPosition(true).zoom, 0.001);
        AppStart.save(activity, "navi_view"); // measures, lays out and draws the zoom's free mode
        assertEquals(720, map.getWidth());

        assertFalse(view.O0000O0o());
        view.O000000o();
        assertTrue(view.O0000O0o());
        view.O00000Oo();
        assertFalse(view.O0000O0o());

        boolean traffic = map.getMap().isTrafficEnabled();
        core.O00000Oo(!traffic);
        assertEquals(!traffic, map.getMap().isTrafficEnabled());
    }

    @Test
    public void withoutAnApiKeyTheEngineReportsInitFailureAndPlansNoRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        declareKey(app, null);
        TbtControl control = TbtNaviControl.getInstance(app);
        final int[] result = new int[2];
        control.setListener(new NaviListener() {
            @Override
            public void onInitNaviSuccess() {
                result[0]++;
            }

            @Override
            public void onInitNaviFailure() {
                result[1]++;
            }
        });
        control.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, result[0]);
        assertEquals(1, result[1]);
        NaviLatLng from = new NaviLatLng(39.9, 116.39), to = new NaviLatLng(39.91, 116.42);
        assertFalse(AMapNavi.getInstance(app).calculateDriveRoute(from, to, 0));
    }
}
