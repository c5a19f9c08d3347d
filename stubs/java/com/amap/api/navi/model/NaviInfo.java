// Stand-in for the navigation SDK (not served): the engine's guidance at one moment, plain data.
package com.amap.api.navi.model;

public class NaviInfo {
    public int m_RouteRemainDis, m_RouteRemainTime;
    public int curStep, curStepRetainDistance, iconType, cameraDistance, cameraType = -1, limitSpeed, direction;
    public String nextRoadName = "";
    public NaviLatLng coord, cameraCoord;

    public int getPathRetainDistance() { return m_RouteRemainDis; }
    public int getPathRetainTime() { return m_RouteRemainTime; }
    public int getCurStep() { return curStep; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public int getIconType() { return iconType; }
    public String getNextRoadName() { return nextRoadName; }
    public int getCameraDistance() { return cameraDistance; }
    public NaviLatLng getCameraCoord() { return cameraCoord; }
    public int getCameraType() { return cameraType; }
    public int getLimitSpeed() { return limitSpeed; }
    public NaviLatLng getCoord() { return coord; }
    public int getDirection() { return direction; }
}
