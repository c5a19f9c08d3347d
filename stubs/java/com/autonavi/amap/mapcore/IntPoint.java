// Stand-in for the map engine (native, not served): a point in the engine's world coordinates (pixels at level 20).
package com.autonavi.amap.mapcore;

public class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
