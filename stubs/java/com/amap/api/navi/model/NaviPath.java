// Stand-in for the navigation SDK (not served): the engine-side route being built; it fills the public AMapNaviPath.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class NaviPath {
    public AMapNaviPath amapNaviPath = new AMapNaviPath();
    private final NaviLatLng maxCoord = new NaviLatLng(), minCoord = new NaviLatLng();

    public void setAllLength(int v) { amapNaviPath.allLength = v; }
    public void setAllTime(int v) { amapNaviPath.allTime = v; }
    public void setStepsCount(int v) { amapNaviPath.stepsCount = v; }
    public void setStrategy(int v) { amapNaviPath.strategy = v; }
    public void setTollCost(int v) { amapNaviPath.tollCost = v; }
    public void setStartPoint(NaviLatLng p) { amapNaviPath.startPoint = p; }
    public void setEndPoint(NaviLatLng p) { amapNaviPath.endPoint = p; }
    public void setWayPoint(List<NaviLatLng> p) { amapNaviPath.wayPoint = p; }
    public List<NaviLatLng> getWayPoint() { return amapNaviPath.wayPoint; }
    public void setListStep(List<AMapNaviStep> s) { amapNaviPath.steps = s; }
    public void setList(List<NaviLatLng> l) { amapNaviPath.coordList = l; }
    public void setBounds(LatLngBounds b) { amapNaviPath.bounds = b; }
    public void setCenter(NaviLatLng c) { amapNaviPath.center = c; }
    public NaviLatLng getMaxCoordForPath() { return maxCoord; }
    public NaviLatLng getMinCoordForPath() { return minCoord; }
}
