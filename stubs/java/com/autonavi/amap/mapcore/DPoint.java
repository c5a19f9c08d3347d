// Stand-in for the map engine (native, not served): a longitude (x) / latitude (y) pair.
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;

    public DPoint() {
    }

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
