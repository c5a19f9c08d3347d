// Stand-in for the navigation SDK (not served): the engine's position record.
package com.amap.api.navi.model;

public class NaviLocation {
    private final AMapNaviLocation location;

    public NaviLocation(AMapNaviLocation location) {
        this.location = location;
    }

    public NaviLatLng getCoord() { return location.getCoord(); }
    public AMapNaviLocation getAMapNaviLocation() { return location; }
}
