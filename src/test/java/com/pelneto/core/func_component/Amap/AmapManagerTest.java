package com.pelneto.core.func_component.Amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.service_component.envir.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.Backend;
import standin.MapSearchServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class, shadows = AmapManagerTest.DeviceGeocoder.class)
public class AmapManagerTest extends AppTestCase {
    /** The device's geocoder: one known address near Tian'anmen, nothing elsewhere. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            if (Math.abs(lat - 39.9032) > 0.01 || Math.abs(lon - 116.3978) > 0.01) return Collections.emptyList();
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "北京市东城区东长安街");
            a.setLocality("北京市");
            Bundle extras = new Bundle();
            extras.putString("citycode", "010");
            a.setExtras(extras);
            return Collections.singletonList(a);
        }
    }

    private Application app;
    private MapSearchServer server;
    private AmapManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = MapSearchServer.start(app);
        manager = AmapManager.getInstance(app);
    }

    @After
    public void tearDown() {
        manager.close();
        AppInfo.location = null;
        AppInfo.cityCode = null;
        server.stop();
    }

    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    @Test
    public void aFixFillsTheLocationCityCodeAndCurrentAddress() {
        assertEquals("", manager.getCurrentAddress());
        final int[] calls = new int[1];
        manager.setAmapLocationSuccessListener(location -> calls[0]++);

        fix(39.903179, 116.397755);
        Await.until(() -> AppInfo.location != null);

        assertEquals("010", AppInfo.cityCode);
        assertEquals(116.397755, AppInfo.location.getLongitude(), 1e-9);
        assertEquals("北京市东城区东长安街", manager.getCurrentAddress());
        assertEquals(new LatLng(39.903179, 116.397755), manager.getCurrentLatitude());
        assertEquals(1, calls[0]);
    }

    @Test
    public void afterAFixTheBackendLinkKeepsTheCityForItsRequestParameters() {
        fix(39.903179, 116.397755);
        Await.until(() -> AppInfo.location != null);
        Backend backend = Backend.start(app);
        Starter.getInstance(app).startUp();
        Await.until(() -> Starter.sereverST != null);
        assertEquals("北京", BZConfigStore.getInstance(app).getCity());
        assertEquals("010", BZConfigStore.getInstance(app).mCityCode);
        backend.stop();
    }

    @Test
    public void aFixWhereTheGeocoderKnowsNothingHasNoAddress() {
        fix(31.239853, 121.499740);
        Await.until(() -> AppInfo.location != null);
        assertEquals("", manager.getCurrentAddress());
        assertEquals(null, AppInfo.cityCode);
    }

    @Test
    public void withoutLocationPermissionTheClientReportsErrorTwelve() {
        manager.close();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = AmapManager.getInstance(app);
        // the refused fix reaches the listener, and is not kept as the location
        final List<AMapLocation> got = new ArrayList<>();
        manager.setAmapLocationSuccessListener(got::add);
        manager.reLocation();
        assertEquals(12, got.get(0).getErrorCode());
        assertNull(AppInfo.location);
        assertEquals("缺少定位权限", manager.swapErrorCode(got.get(0).getErrorCode()));
        assertEquals("", manager.getCurrentAddress());
    }

    @Test
    public void geocodeAndReverseGeocodeGoToTheSearchServer() {
        final List<Object> results = new ArrayList<>();
        GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
                results.add(result);
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                results.add(result);
            }
        };
        manager.getLatLng("故宫", listener);
        Await.until(() -> results.size() == 1);
        GeocodeResult geo = (GeocodeResult) results.get(0);
        assertEquals(1, geo.getGeocodeAddressList().size());
        assertEquals(39.917839, geo.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude(), 1e-9);
        assertEquals("010", geo.getGeocodeQuery().getCity());

        manager.getAddress(new LatLng(39.9035, 116.3975), listener);
        Await.until(() -> results.size() == 2);
        RegeocodeResult regeo = (RegeocodeResult) results.get(1);
        assertEquals("北京市东城区东长安街", regeo.getRegeocodeAddress().getFormatAddress());
        assertEquals("010", regeo.getRegeocodeAddress().getCityCode());

        manager.getLatLng("东方明珠", listener);
        Await.until(() -> results.size() == 3);
        assertTrue(((GeocodeResult) results.get(2)).getGeocodeAddressList().isEmpty());
    }

    @Test
    public void keywordAndNearbySearchesAndDistances() {
        PoiResult sync = manager.searchKeywordList("站", 0, 10);
        assertEquals(Arrays.asList("北京站", "上海虹桥站"), titles(sync.getPois()));

        final List<PoiResult> async = new ArrayList<>();
        manager.searchKeywordList("故宫", new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }

            @Override
            public void onPoiSearched(PoiResult result, int code) {
                async.add(result);
            }
        }, 0, 10);
        Await.until(() -> !async.isEmpty());
        assertEquals(Collections.singletonList("故宫博物院"), titles(async.get(0).getPois()));

        final List<List<PoiItem>> nearby = new ArrayList<>();
        manager.searchPoi(39.903179, 116.397755, nearby::add);
        Await.until(() -> !nearby.isEmpty());
        assertEquals(Collections.singletonList("天安门广场"), titles(nearby.get(0)));
        assertEquals(nearby.get(0), manager.getPoiResult());
        assertTrue(server.requests().get(server.requests().size() - 1).contains("radius=300"));

        final List<String> distance = new ArrayList<>();
        LatLng station = new LatLng(39.902786, 116.427287), square = new LatLng(39.903179, 116.397755);
        manager.calculateDriveDistanceAsyn(square, station, AmapManager.AmapCalculateDistanceListener.DRIVE, distance::add);
        Await.until(() -> !distance.isEmpty());
        float drive = Float.parseFloat(distance.get(0));
        float line = Float.parseFloat(manager.calculateLineDistance(square, station));
        assertEquals(2520, line, 30);
        assertTrue(drive >= line && drive < line * 1.1);
        // a walking query goes out for the walking mode, and its answer comes back
        final List<String> walk = new ArrayList<>();
        manager.calculateDriveDistanceAsyn(square, station, AmapManager.AmapCalculateDistanceListener.WALK, walk::add);
        Await.until(() -> !walk.isEmpty());
        assertEquals(drive, Float.parseFloat(walk.get(0)), 1);
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("direction/walking?"));
    }

    @Test
    public void withTheSearchServerDownSearchesReportAConnectionError() {
        server.stop();
        assertEquals(null, manager.searchKeywordList("站", 0, 10));
        final int[] code = new int[1];
        manager.searchKeywordList("站", new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }

            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                code[0] = rCode;
            }
        }, 0, 10);
        Await.until(() -> code[0] != 0);
        assertEquals(1806, code[0]);
        final List<String> distance = new ArrayList<>();
        manager.calculateDriveDistanceAsyn(new LatLng(39.9, 116.4), new LatLng(39.91, 116.41),
                AmapManager.AmapCalculateDistanceListener.DRIVE, distance::add);
        Await.until(() -> !distance.isEmpty());
        assertEquals("暂无路线", distance.get(0));
    }

    private static List<String> titles(List<PoiItem> items) {
        List<String> out = new ArrayList<>();
        for (PoiItem p : items) out.add(p.getTitle());
        return out;
    }

    @Test
    public void markersAndCameraOnAMap() {
        MapView view = new MapView(app);
        view.layout(0, 0, 720, 1280);
        AMap map = view.getMap();
        LatLng a = new LatLng(39.90, 116.39), b = new LatLng(39.92, 116.42);

        Marker one = manager.addMarker(map, manager.getMarkerOptionsFromResouce(a, com.syrenor.R.drawable.apollo_app_loading_image0005));
        List added = manager.addMarkers(map, manager.getMarkerOptionsFromBitmap(b,
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(b, ((Marker) added.get(0)).getPosition());
        manager.removeMarker(one);
        assertEquals(1, map.getMapScreenMarkers().size());
        manager.removeAllMarker(map);
        assertTrue(map.getMapScreenMarkers().isEmpty());

        manager.moveLatlng(map, a, 15);
        CameraPosition camera = view.getEngine().getCameraPosition(true);
        assertEquals(15, camera.zoom, 0);
        assertEquals(a.latitude, camera.target.latitude, 1e-6);

        manager.center(map, null, a, null, b);
        camera = view.getEngine().getCameraPosition(true);
        assertEquals(39.91, camera.target.latitude, 1e-3);
        assertEquals(116.405, camera.target.longitude, 1e-5);
        float fitted = camera.zoom;
        assertTrue(fitted > 12 && fitted < 15);

        manager.center(map, new MapPadding(100, 100, 100, 500), a, b);
        camera = view.getEngine().getCameraPosition(true);
        assertTrue(camera.zoom > fitted);
        assertTrue(camera.target.latitude < 39.91);
    }

    @Test
    public void handOffToTheMapAppCarriesSourceNameAndCoordinates() {
        manager.goToNaviActivity("syrenor", "北京站", new LatLng(39.9, 116.39), new LatLng(39.902786, 116.427287), "0", "2");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertEquals("androidamap://navi?sourceApplication=syrenor&poiname=北京站&lat=39.902786&lon=116.427287&dev=0&style=2",
                intent.getData().toString());
        assertFalse(intent.getData().toString().contains("39.9&"));
    }
}
