// Stand-in for the map SDK's location client (not served). It does the work on this machine's location service:
// Android's LocationManager gives the fixes (GPS and/or network provider by mode), Android's Geocoder the address,
// city and city code (Address extras "citycode", else its postal code).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService geocoding = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "amap-geocode");
        t.setDaemon(true);
        return t;
    });
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private AMapLocation last;
    private final Runnable retry = this::startLocation;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        try {
            if (!granted(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && !granted(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                throw new SecurityException("no location permission");
            }
            for (String provider : providers()) {
                manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
            }
            if (option.isLocationCacheEnable()) {
                for (String provider : providers()) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null) {
                        deliver(known);
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            // continuous location keeps its cycle: it tries again after the interval, so a later grant brings fixes
            started = !option.isOnceLocation();
            if (started) main.postDelayed(retry, option.getInterval());
            AMapLocation failed = new AMapLocation(LocationManager.NETWORK_PROVIDER);
            failed.setErrorCode(12);
            if (listener != null) listener.onLocationChanged(failed);
        }
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(retry);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        geocoding.shutdown();
    }

    public AMapLocation getLastKnownLocation() {
        return last;
    }

    private String[] providers() {
        switch (option.getLocationMode()) {
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private void deliver(Location location) {
        final AMapLocation fix = new AMapLocation(location);
        if (option.isOnceLocation()) stopLocation();
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            publish(fix);
            return;
        }
        geocoding.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        StringBuilder line = new StringBuilder();
                        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) line.append(a.getAddressLine(i));
                        fix.setAddress(line.toString());
                        fix.setCity(a.getLocality());
                        Bundle extras = a.getExtras();
                        fix.setCityCode(extras != null && extras.containsKey("citycode")
                                ? extras.getString("citycode") : a.getPostalCode());
                    }
                } catch (Exception e) {
                    fix.setErrorCode(4);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        publish(fix);
                    }
                });
            }
        });
    }

    private void publish(AMapLocation fix) {
        last = fix;
        if (listener != null) listener.onLocationChanged(fix);
    }
}
