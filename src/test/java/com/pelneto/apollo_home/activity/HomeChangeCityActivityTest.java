package com.pelneto.apollo_home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo_home.R;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.func_component.Amap.AmapManager;
import com.pelneto.core.service_component.envir.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class, shadows = HomeChangeCityActivityTest.DeviceGeocoder.class)
public class HomeChangeCityActivityTest extends AppTestCase {
    /** The device's geocoder: one street for every place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "上海市浦东新区世纪大道");
            a.setLocality("上海市");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void showsTheCurrentAddress() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app); // the screen's presenter talks to the backend
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AmapManager manager = AmapManager.getInstance(app);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
        Await.until(() -> AppInfo.location != null);

        HomeChangeCityActivity activity = Robolectric.buildActivity(HomeChangeCityActivity.class).setup().get();
        ViewGroup flow = (ViewGroup) activity.findViewById(R.id.apollo_home_change_city_flowlayout);
        assertEquals("上海市浦东新区世纪大道", ((TextView) flow.getChildAt(0)).getText().toString());
        manager.close();
        AppInfo.location = null;
        backend.stop();
    }
}
