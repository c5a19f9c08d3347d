// Stand-in for the navigation SDK (not served): the route planning both native engines share. A route request is planned on a grid
// of roads: first along the meridian, then along the parallel, one segment (and link) each, driven at the
// engine's speed. Coordinates are lon,lat pairs as the engines give them.
package com.amap.api.navi;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteEngine implements NaviEngine {
    private final List<double[][]> routes = new ArrayList<double[][]>();
    private int selected = -1;
    protected int strategy;

    protected abstract double speed();

    /** Plans a route; returns its id (1, 2, ...). */
    public int planRoute(double fromLon, double fromLat, double toLon, double toLat) {
        routes.add(new double[][]{{fromLon, fromLat}, {fromLon, toLat}, {toLon, toLat}});
        return routes.size();
    }

    static int metres(double[] a, double[] b) {
        double r = Math.toRadians(1) * 6371000;
        double dx = (b[0] - a[0]) * r * Math.cos(Math.toRadians((a[1] + b[1]) / 2)), dy = (b[1] - a[1]) * r;
        return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
    }

    private double[][] route() {
        return selected < 0 ? new double[0][] : routes.get(selected);
    }

    @Override
    public int selectRoute(int routeId) {
        if (routeId < 1 || routeId > routes.size()) return -1;
        selected = routeId - 1;
        return routeId;
    }

    @Override
    public int[] getAllRouteID() {
        int[] ids = new int[routes.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = i + 1;
        return ids;
    }

    @Override
    public int getRouteLength() {
        int sum = 0;
        for (int i = 0; i < getSegNum(); i++) sum += getSegLength(i);
        return sum;
    }

    @Override
    public int getRouteTime() {
        return (int) (getRouteLength() / speed());
    }

    @Override
    public int getRouteStrategy() {
        return strategy;
    }

    @Override
    public int getSegNum() {
        return Math.max(0, route().length - 1);
    }

    @Override
    public int getSegChargeLength(int seg) {
        return 0;
    }

    @Override
    public int getSegTollCost(int seg) {
        return 0;
    }

    @Override
    public int getSegTime(int seg) {
        return (int) (getSegLength(seg) / speed());
    }

    @Override
    public double[] getSegCoor(int seg) {
        double[][] r = route();
        return new double[]{r[seg][0], r[seg][1], r[seg + 1][0], r[seg + 1][1]};
    }

    @Override
    public int getSegLength(int seg) {
        return metres(route()[seg], route()[seg + 1]);
    }

    @Override
    public int getSegLinkNum(int seg) {
        return 1;
    }

    @Override
    public int getLinkLength(int seg, int link) {
        return getSegLength(seg);
    }

    @Override
    public int getLinkTime(int seg, int link) {
        return getSegTime(seg);
    }

    @Override
    public int getLinkRoadClass(int seg, int link) {
        return 0;
    }

    @Override
    public int getLinkFormWay(int seg, int link) {
        return 1;
    }

    @Override
    public String getLinkRoadName(int seg, int link) {
        return "";
    }

    @Override
    public double[] getLinkCoor(int seg, int link) {
        return getSegCoor(seg);
    }

    @Override
    public int haveTrafficLights(int seg, int link) {
        return 0;
    }

    @Override
    public void stopNavi() {
    }
}
