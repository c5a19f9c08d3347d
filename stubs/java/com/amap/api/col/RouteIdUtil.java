// Stand-in for the navigation SDK (not served): splits a route id into the two indices the engine takes (high and low 16 bits).
package com.amap.api.col;

public class RouteIdUtil {
    public static int[] decode(int routeId) {
        return new int[]{routeId >>> 16, routeId & 0xffff};
    }
}
