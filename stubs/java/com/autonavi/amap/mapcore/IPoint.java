// Stand-in for the map engine (native, not served): a point in the engine's world coordinates, the kind markers use.
package com.autonavi.amap.mapcore;

public class IPoint extends IntPoint {
    public IPoint() {
    }

    public IPoint(int x, int y) {
        super(x, y);
    }
}
