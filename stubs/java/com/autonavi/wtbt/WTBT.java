// Stand-in for the walk-navigation engine (native, not served): plans walking routes (RouteEngine) and keeps
// the position it is given.
package com.autonavi.wtbt;

import com.amap.api.navi.RouteEngine;

public class WTBT extends RouteEngine {
    private WtbtFrameListener listener;
    private double lon, lat;

    @Override
    protected double speed() {
        return 1.2;
    }

    public int init(WtbtFrameListener listener, String dir, String user, String pwd, String key) {
        this.listener = listener;
        return 1;
    }

    public int setParam(String name, String value) {
        return value == null || value.length() == 0 ? 0 : 1;
    }

    public void setCarLocation(int provider, double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public void setGPSInfo(int provider, int accuracy, double altitude, double lon, double lat, double speedKmh,
                           double bearing, int year, int month, int day, int hour, int minute, int second) {
        setCarLocation(provider, lon, lat);
    }
}
