// Stand-in for the map search SDK (not served): one walk route, plain data.
package com.amap.api.services.route;

public class WalkPath extends RoutePath {
    public WalkPath(float distance, long duration) {
        super(distance, duration);
    }
}
