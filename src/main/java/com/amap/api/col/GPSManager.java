/*
 * Connects the device's GPS provider to a single NavListener. A lazily created singleton obtains
 * the LocationManager and registers a broadcast receiver for provider changes. startGPS2 registers
 * this object for GPS fixes and sets the running flag, and stopGPS undoes both. Each fix arrives
 * in onLocationChanged and is forwarded to the listener unless navigation is set to use external
 * GPS data. When the provider set changes while running, the receiver re-registers with minTime
 * and minDistance.
 */
package com.amap.api.col;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.NavListener;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;

/**
 * GPS管理器，用来管理GPS定位
 */
class GPSManager implements LocationListener {

    /**
     * Created on the first getInstance call and never replaced.
     */
    private static GPSManager instance;

    private Context context;

    private LocationManager locationManager;

    private final int updateFlag = 1;

    private static String navigationDir = LogUtil.getBasePath() + File.separator
            + "navigation" + File.separator;

    private NavListener listener;

    /**
     * Registered in the constructor and never unregistered in this class.
     */
    private ProviderChangedReceiver providerReceiver = new ProviderChangedReceiver();

    // 是否在做调用gps数据操作
    private boolean running = false;

    /**
     * Used only when the receiver re-registers; startGPS2 passes 1000 ms and 0 m directly.
     */
    private long minTime = 1000;

    private int minDistance = 5;

    private int lastStatus = 0;
    private int statusCount = 0;
    private boolean gotFix = false;

    private boolean hasLocation = false;

    private int retryCount = 0;

    private long lastFixTime = 0;

    private Location lastLocation = null;
    /**
     * Passes the Location in a message whose what is updateFlag to the listener, on the thread
     * whose Looper built this handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case updateFlag:
                    Location loc = (Location) msg.obj;
                    if (loc != null && listener != null) {
                        listener.onLocationChanged(loc);
                    }
                    break;
            }
            return false;
        }
    });

    private GPSManager(Context paramContext) {
        try {
            this.context = paramContext;

            // With a null context, locationManager stays null and startGPS2 and stopGPS then do
            // nothing.
            if (this.context != null) {
                locationManager = (LocationManager) this.context
                        .getSystemService(Context.LOCATION_SERVICE);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            if (this.context != null) {
                this.context.registerReceiver(providerReceiver, filter);
            }
        } catch (Throwable e) {
            LogUtil.logError(e);
            ErrorReporter.reportError(e, "GPSManager",
                    "GPSManager(Context context, TBTControl tbtControl)");
        }

    }

    /**
     * 创建一个gps管理器
     *
     * @param paramContext 上下文
     * @return GPS管理器
     */
    public static synchronized GPSManager getInstance(
            Context paramContext) {
        // Only the first caller's context is kept; later arguments are ignored.
        if (instance == null) {
            instance = new GPSManager(paramContext);
        }
        return instance;
    }

    public void setListener(NavListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location paramLocation) {
        // Every fix is handed to VdsAgent first, whichever source is in use.
        VdsAgent.onLocationChanged(this, paramLocation);
        try {
            // When external GPS data is in use, device fixes are dropped here and the listener
            // gets positions by some other route.
            boolean m_isNMEA = AMapNavi.getInstance(context).getIsUseExtraGPSData();
            if (!m_isNMEA) {
                // 如果使用模拟GPS，那么就不使用原来GPS的定位
                if (paramLocation != null && listener != null) {
                    listener.onLocationChanged(paramLocation);
                }
            }
        } catch (Throwable e) {
            LogUtil.logError(e);
            ErrorReporter.reportError(e, "GPSManager",
                    "onLocationChanged(Location location)");
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    public boolean isRunning() {
        return running;
    }

    public void startGPS2() {
        try {
            if (locationManager != null) {
                if (!isRunning()) {
                    // Removing first means repeated starts never leave this listener registered
                    // twice.
                    locationManager.removeUpdates(this);
                    // 设置gps监听，0m，移动0米就回调
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 1000, 0, this);
                    if (listener != null)
                        listener.refreshGpsState();
                }
                // Set only when a LocationManager exists, so isRunning stays false when none is
                // available.
                running = true;
            }
        } catch (Throwable e) {
            LogUtil.logError(e);
            ErrorReporter.reportError(e, "GPSManager", "startGPS()");
        }
    }

    /**
     * 停止定位，GPS信息回调关闭
     */
    public void stopGPS() {
        if (locationManager != null) {
            // Stops fixes to onLocationChanged and lets a later startGPS2 register again.
            locationManager.removeUpdates(this);
            running = false;
        }
    }

    private class ProviderChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            try {
                String action = intent.getAction();
                if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                    if (locationManager != null) {
                        if (locationManager
                                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // Re-registers only when started; a stopped manager stays stopped
                            // after the GPS provider is switched on.
                            if (isRunning()) {
                                locationManager.removeUpdates(GPSManager.this);
                                locationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER, minTime,
                                        minDistance, GPSManager.this);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.reportError(e, "GPSManager",
                        "MyBroadcastReceiver.onReceive(Context ctx, android.content.Intent intent)");
            }
        }
    }
}
