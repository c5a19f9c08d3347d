// Stand-in for the navigation SDK (not served): remaining distance and time for the public listener, plain data.
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private int pathRemainDistance, pathRemainTime;

    public void setPathRemainDistance(int d) { pathRemainDistance = d; }
    public int getPathRemainDistance() { return pathRemainDistance; }
    public void setPathRemainTime(int t) { pathRemainTime = t; }
    public int getPathRemainTime() { return pathRemainTime; }
}
