// Stand-in for the map SDK (not served): the Wi-Fi / location data collector. While started it records, every upload
// interval, the connected Wi-Fi access point and the last known position as a JSON chunk; the uploader takes
// the cached chunks as one ChunkedDataWriter and, once the collector server took them, hands them back to be dropped.
package com.amap.api.col;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationCollector {
    private static LocationCollector instance;
    private final Context context;
    private final ArrayList<byte[]> cache = new ArrayList<byte[]>();
    private final ArrayList<String> statuses = new ArrayList<String>();
    private int interval = 20000, maxSize = 768;
    private Timer timer;

    private LocationCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationCollector getInstance(Context context) {
        if (instance == null) instance = new LocationCollector(context);
        return instance;
    }

    public void setUploadInterval(int millis) {
        interval = millis;
    }

    public void setCollectorSize(int maxKb) {
        maxSize = maxKb;
    }

    public synchronized void start() {
        if (timer != null) return;
        collect();
        timer = new Timer("T-C", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                collect();
            }
        }, interval, interval);
    }

    public synchronized void stop() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public synchronized boolean isEnabled() {
        return timer != null;
    }

    /** Records one sample now. */
    public synchronized void collect() {
        try {
            JSONObject o = new JSONObject();
            o.put("t", System.currentTimeMillis());
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null) {
                o.put("bssid", info.getBSSID());
                o.put("ssid", info.getSSID());
                o.put("rssi", info.getRssi());
            }
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l != null) {
                    o.put("lat", l.getLatitude());
                    o.put("lon", l.getLongitude());
                }
            } catch (SecurityException e) {
                // no location permission: Wi-Fi only
            }
            cache.add(o.toString().getBytes("UTF-8"));
            int total = 0;
            for (byte[] b : cache) total += b.length;
            while (total > maxSize * 1024 && cache.size() > 1) total -= cache.remove(0).length;
        } catch (Exception e) {
            ErrorReporter.report(e, "LocationCollector", "collect()");
        }
    }

    public synchronized int getCachedCount() {
        return cache.size();
    }

    public synchronized boolean hasCachedData() {
        return !cache.isEmpty();
    }

    public synchronized ChunkedDataWriter getCachedRecord() {
        return cache.isEmpty() ? null : new ChunkedDataWriter(null, new ArrayList<byte[]>(cache), new int[]{cache.size()});
    }

    /** Notes an upload status (JSON {"e","d","u"}); with the chunks it was about, u=1 drops them from the cache. */
    public synchronized void recordLocation(ChunkedDataWriter sent, String status) {
        statuses.add(status);
        if (sent != null && status.contains("\"u\":1")) {
            for (int i = 0; i < sent.sizes[0] && !cache.isEmpty(); i++) cache.remove(0);
        }
    }

    public synchronized ArrayList<String> getStatuses() {
        return statuses;
    }
}
