// Stand-in for the navigation SDK (not served): the navigation facade: starts the navigation control and asks its car engine
// for a route from the car position to a destination.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.col.TbtNaviControl;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TBT;

public class AMapNavi {
    private static AMapNavi instance;
    private final Context context;
    private boolean useExtraGPSData;
    private NaviSetting setting;

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi(context);
        return instance;
    }

    public boolean getIsUseExtraGPSData() {
        return useExtraGPSData;
    }

    public void setIsUseExtraGPSData(boolean use) {
        useExtraGPSData = use;
    }

    /** 0 car, 1 walk. */
    public int getNaviType() {
        return 0;
    }

    public synchronized NaviSetting getNaviSetting() {
        if (setting == null) setting = new NaviSetting(context, TbtNaviControl.getInstance(context));
        return setting;
    }

    public void stopNavi() {
        TbtNaviControl.getInstance(context).stop();
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        TbtNaviControl.getInstance(context).setRerouteEnabled(enabled);
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        com.amap.api.col.NaviSettings.jamRerouteEnabled = enabled;
    }

    public AMapNaviPath getNaviPath() {
        return TbtNaviControl.getInstance(context).getNaviPath();
    }

    public void addAMapNaviListener(NaviListener listener) {
        TbtNaviControl.getInstance(context).setListener(listener);
    }

    /** Asks for a driving route; false when the engine did not start (no key, init failure). */
    public boolean calculateDriveRoute(NaviLatLng from, NaviLatLng to, int strategy) {
        TBT tbt = TBT.current();
        if (tbt == null) return false;
        ((TbtNaviControl) TbtNaviControl.getInstance(context)).setDestination(to, null);
        tbt.requestRoute(from.getLongitude(), from.getLatitude(), to.getLongitude(), to.getLatitude(), strategy);
        return true;
    }
}
