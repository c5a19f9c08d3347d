// Stand-in for the navigation SDK (not served): a calculated route, plain data.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    public int[] wayPointIndex;
    int allLength, allTime, stepsCount, strategy, tollCost;
    NaviLatLng startPoint, endPoint, center;
    List<NaviLatLng> wayPoint = new ArrayList<NaviLatLng>();
    List<AMapNaviStep> steps = new ArrayList<AMapNaviStep>();
    List<NaviLatLng> coordList = new ArrayList<NaviLatLng>();
    LatLngBounds bounds;

    public int getAllLength() { return allLength; }
    public int getAllTime() { return allTime; }
    public int getStepsCount() { return stepsCount; }
    public int getStrategy() { return strategy; }
    public int getTollCost() { return tollCost; }
    public NaviLatLng getStartPoint() { return startPoint; }
    public NaviLatLng getEndPoint() { return endPoint; }
    public NaviLatLng getCenterForPath() { return center; }
    public List<NaviLatLng> getWayPoint() { return wayPoint; }
    public List<AMapNaviStep> getSteps() { return steps; }
    public List<NaviLatLng> getCoordList() { return coordList; }
    public LatLngBounds getBoundsForPath() { return bounds; }
}
