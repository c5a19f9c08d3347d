// Stand-in for the map search SDK (not served): one walk route, plain data.
package com.amap.api.services.route;

public class WalkPath {
    private final float distance;
    private final long duration;

    public WalkPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    /** Time in seconds. */
    public long getDuration() {
        return duration;
    }
}
