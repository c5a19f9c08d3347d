// Stand-in for the map search SDK (not served): one bus route, plain data.
package com.amap.api.services.route;

public class BusPath extends RoutePath {
    public BusPath(float distance, long duration) {
        super(distance, duration);
    }
}
