// Stand-in for the map search SDK (not served): one drive route, plain data.
package com.amap.api.services.route;

public class DrivePath extends RoutePath {
    public DrivePath(float distance, long duration) {
        super(distance, duration);
    }
}
