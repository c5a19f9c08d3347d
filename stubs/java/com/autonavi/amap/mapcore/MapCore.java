// Stand-in for the map engine (native, not served): the GL map engine handle; this stand-in holds the projection only.
package com.autonavi.amap.mapcore;

public class MapCore {
    private final MapProjection projection = new MapProjection();

    public MapProjection getMapstate() {
        return projection;
    }
}
