// Stand-in for the car-navigation engine (native, not served). It plans routes (RouteEngine), keeps the
// settings and the car position it is given, builds the traffic bar (all smooth: there is no traffic feed) and
// reports to its frame listener: init, and the result of each route request.
package com.autonavi.tbt;

import com.amap.api.navi.RouteEngine;

public class TBT extends RouteEngine {
    private static TBT current;
    private TbtFrameListener listener;
    private double carLon, carLat;
    public int crossDisplayMode, tmcRerouteStrategy;
    public boolean trafficRadio, tmc, camera;

    public static TBT current() {
        return current;
    }

    @Override
    protected double speed() {
        return 12;
    }

    public int init(TbtFrameListener listener, String dir, String user, String pwd, String key) {
        this.listener = listener;
        current = null;
        return 1;
    }

    /** The engine plans routes (current()) once it has taken the app's API key ("apisdkkey"). */
    public int setParam(String name, String value) {
        if (value == null || value.length() == 0) return 0;
        if ("apisdkkey".equals(name)) current = this;
        return 1;
    }

    /** Plans a car route from the car position (or the given start) and reports it to the frame. */
    public int requestRoute(double fromLon, double fromLat, double toLon, double toLat, int strategy) {
        this.strategy = strategy;
        int id = planRoute(fromLon, fromLat, toLon, toLat);
        if (listener != null) listener.setRouteRequestState(1);
        return id;
    }

    public void closeTrafficPanel() {
    }

    public void openTrafficRadio() {
        trafficRadio = true;
    }

    public void closeTrafficRadio() {
        trafficRadio = false;
    }

    public void openTMC() {
        tmc = true;
    }

    public void openCamera() {
        camera = true;
    }

    public void closeCamera() {
        camera = false;
    }

    public void setCrossDisplayMode(int mode) {
        crossDisplayMode = mode;
    }

    public void setTMCRerouteStrategy(int strategy) {
        tmcRerouteStrategy = strategy;
    }

    public void setCarLocation(int provider, double lon, double lat) {
        carLon = lon;
        carLat = lat;
    }

    public double[] getCarLocation() {
        return new double[]{carLon, carLat};
    }

    public void setGPSInfo(int provider, double lon, double lat, double speedKmh, double bearing, int year, int month,
                           int day, int hour, int minute, int second, int fixType, double accuracy, double a, double b,
                           double c) {
        setCarLocation(provider, lon, lat);
    }

    /** The bar from the car's segment on: one smooth piece per remaining segment. */
    public TmcBarItem[] createTmcBar(int segment, int position) {
        int n = getSegNum();
        if (n == 0 || segment >= n) return null;
        TmcBarItem[] items = new TmcBarItem[n - segment];
        for (int i = segment; i < n; i++) items[i - segment] = new TmcBarItem(getSegLength(i), 1);
        return items;
    }

    public SegNaviAction getSegNaviAction(int seg) {
        return new SegNaviAction(seg + 1 < getSegNum() ? 2 : 15);
    }

    public int pushRouteData(int a, int b, int type, byte[] data, int length) {
        return data != null && length > 0 ? 1 : 0;
    }

    public NaviStaticInfo getNaviStaticInfo() {
        NaviStaticInfo info = new NaviStaticInfo();
        info.drivenDistance = getRouteLength();
        info.drivenTime = getRouteTime();
        return info;
    }
}
