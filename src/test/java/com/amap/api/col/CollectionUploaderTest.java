package com.amap.api.col;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.amap.api.mapcore.offlinemap.CityObject;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import standin.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionUploaderTest extends AppTestCase {

    @Test
    public void collectedWifiDataIsUploadedGzippedAndTheHistoryKept() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("5c:63:bf:00:11:22");
        shadowOf(info).setSSID("office");
        shadowOf(wifi).setConnectionInfo(info);
        CollectorServer collector = CollectorServer.start();
        try {
            CollectionUploader uploader = new CollectionUploader(app);
            uploader.loadHistory();
            uploader.startCollection();
            LocationCollector collected = LocationCollector.getInstance(app);
            assertEquals(1, collected.getCachedCount());

            uploader.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            Await.until(() -> !collector.chunks().isEmpty());
            Await.until(() -> app.getSharedPreferences("pref", Context.MODE_PRIVATE).contains("coluphist"));

            assertEquals("collector.example/collection/writedata", collector.paths().get(0));
            assertTrue(collector.chunks().get(0).contains("\"bssid\":\"5c:63:bf:00:11:22\""));
            String[] history = app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("coluphist", "").split(",");
            assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()), history[0]);
            assertEquals("1", history[2]);
            assertEquals(0, collected.getCachedCount());
            uploader.stop();
        } finally {
            collector.stop();
        }
    }

    @Test
    public void anOfflineCityMovesThroughDownloadPauseUnzipAndDelete() {
        CityObject city = new CityObject("北京市", "010");
        assertTrue(city.getTask() instanceof CityIndexRecord);
        assertTrue(city.startDownload());
        assertTrue(city.getTask() instanceof CityDownloadTask);
        assertTrue(city.pause());
        assertTrue(city.getTask() instanceof CityPauseTask);
        assertEquals(CityObject.PAUSE, city.getTask().cityId);
        city.setCompleteCode(100);
        assertTrue(city.getTask() instanceof CityPauseTask);

        assertTrue(city.startDownload());
        city.setCompleteCode(100);
        assertTrue(city.getTask() instanceof CityUnzipTask);
        assertFalse(city.pause());
        city.unzipDone();
        assertTrue(city.getTask() instanceof CityItem);
        assertFalse(city.startDownload());

        city.delete();
        assertTrue(city.getTask() instanceof CityDeleteTask);
        assertEquals(0, city.getCompleteCode());
        assertEquals(CityObject.DELETED, city.getState());
    }
}
