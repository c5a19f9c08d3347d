// Stand-in for the map SDK (not served): route search. It asks the search server for a driving, walking, riding or bus
// route between two points (see SearchCore) and hands the result to the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.col.SearchCore;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.O000000o;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteSearch extends SearchCore {
    public static final int DrivingDefault = 0;
    public static final int BusDefault = 0;
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedBy;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedBy;
        }
    }

    /** Walking and riding queries name only the two ends. */
    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
        }
    }

    public RouteSearch(Context context) {
        super(context);
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery q) throws O000000o {
        return drives(routes("direction/driving", driveParams(q)));
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        routeAsyn("direction/driving", driveParams(q), new Report() {
            @Override
            public void to(OnRouteSearchListener listener, JSONArray routes, int code) {
                listener.onDriveRouteSearched(drives(routes), code);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery q) {
        routeAsyn("direction/walking", ends(q.fromAndTo), new Report() {
            @Override
            public void to(OnRouteSearchListener listener, JSONArray routes, int code) {
                List<WalkPath> paths = new ArrayList<WalkPath>();
                for (int i = 0; i < routes.length(); i++) paths.add(new WalkPath(distance(routes, i), duration(routes, i)));
                listener.onWalkRouteSearched(new WalkRouteResult(paths), code);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery q) {
        routeAsyn("direction/bicycling", ends(q.fromAndTo), new Report() {
            @Override
            public void to(OnRouteSearchListener listener, JSONArray routes, int code) {
                List<RidePath> paths = new ArrayList<RidePath>();
                for (int i = 0; i < routes.length(); i++) paths.add(new RidePath(distance(routes, i), duration(routes, i)));
                listener.onRideRouteSearched(new RideRouteResult(paths), code);
            }
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery q) {
        routeAsyn("direction/transit/integrated", params("origin", location(q.fromAndTo.getFrom()),
                "destination", location(q.fromAndTo.getTo()), "strategy", String.valueOf(q.mode), "city", q.city), new Report() {
            @Override
            public void to(OnRouteSearchListener listener, JSONArray routes, int code) {
                List<BusPath> paths = new ArrayList<BusPath>();
                for (int i = 0; i < routes.length(); i++) paths.add(new BusPath(distance(routes, i), duration(routes, i)));
                listener.onBusRouteSearched(new BusRouteResult(paths), code);
            }
        });
    }

    private static Map<String, String> ends(FromAndTo fromAndTo) {
        return params("origin", location(fromAndTo.getFrom()), "destination", location(fromAndTo.getTo()));
    }

    private static Map<String, String> driveParams(DriveRouteQuery q) {
        StringBuilder via = new StringBuilder();
        if (q.getPassedByPoints() != null) {
            for (LatLonPoint p : q.getPassedByPoints()) via.append(via.length() > 0 ? ";" : "").append(location(p));
        }
        return params("origin", location(q.getFromAndTo().getFrom()), "destination", location(q.getFromAndTo().getTo()),
                "strategy", String.valueOf(q.getMode()), "waypoints", via.length() > 0 ? via.toString() : null);
    }

    private static DriveRouteResult drives(JSONArray routes) {
        List<DrivePath> paths = new ArrayList<DrivePath>();
        for (int i = 0; i < routes.length(); i++) paths.add(new DrivePath(distance(routes, i), duration(routes, i)));
        return new DriveRouteResult(paths);
    }

    private static float distance(JSONArray routes, int i) {
        return (float) routes.optJSONObject(i).optDouble("distance");
    }

    private static long duration(JSONArray routes, int i) {
        return routes.optJSONObject(i).optLong("duration");
    }

    /** The routes the search server answers for a request; none when it names none. */
    private JSONArray routes(String path, Map<String, String> params) throws O000000o {
        JSONObject route = get(path, params).optJSONObject("route");
        JSONArray a = route == null ? null : route.optJSONArray("paths");
        return a == null ? new JSONArray() : a;
    }

    /** Hands the routes found (none after a failure) and the result code to the listener. */
    private interface Report {
        void to(OnRouteSearchListener listener, JSONArray routes, int code);
    }

    /** Asks the search server in the background; the report runs on the main thread. */
    private void routeAsyn(final String path, final Map<String, String> params, final Report report) {
        work(new Runnable() {
            @Override
            public void run() {
                JSONArray found = new JSONArray();
                int code = SUCCESS;
                try {
                    found = routes(path, params);
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final JSONArray routes = found;
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) report.to(listener, routes, rCode);
                    }
                });
            }
        });
    }
}
