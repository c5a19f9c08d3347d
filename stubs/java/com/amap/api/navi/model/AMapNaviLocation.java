// Stand-in for the navigation SDK (not served): a matched navigation position, plain data.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float bearing;
    private final boolean matchNaviPath;

    public AMapNaviLocation(NaviLatLng coord, float bearing, boolean matchNaviPath) {
        this.coord = coord;
        this.bearing = bearing;
        this.matchNaviPath = matchNaviPath;
    }

    public NaviLatLng getCoord() { return coord; }
    public float getBearing() { return bearing; }
    public boolean isMatchNaviPath() { return matchNaviPath; }
}
