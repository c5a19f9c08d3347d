// Stand-in for the map engine (native, not served): the base of a queued engine request.
package com.autonavi.amap.mapcore;

public class MapRequest {
    public int state;
    public boolean pending;
    public int duration;
    public boolean isIdle = true;
    public long lastUpdateTime;

    public boolean isAnimating() {
        return false;
    }
}
