// Stand-in for the map search SDK (not served): what the bus, drive, ride and walk routes share, plain data.
package com.amap.api.services.route;

public class RoutePath {
    private final float distance;
    private final long duration;

    public RoutePath(float distance, long duration) {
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
