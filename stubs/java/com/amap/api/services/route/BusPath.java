// Stand-in for the map search SDK (not served): one bus route, plain data.
package com.amap.api.services.route;

public class BusPath {
    private final float distance;
    private final long duration;

    public BusPath(float distance, long duration) {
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
