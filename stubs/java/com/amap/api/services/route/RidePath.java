// Stand-in for the map search SDK (not served): one ride route, plain data.
package com.amap.api.services.route;

public class RidePath extends RoutePath {
    public RidePath(float distance, long duration) {
        super(distance, duration);
    }
}
