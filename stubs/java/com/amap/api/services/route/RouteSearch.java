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
        StringBuilder via = new StringBuilder();
        if (q.getPassedByPoints() != null) {
            for (LatLonPoint p : q.getPassedByPoints()) via.append(via.length() > 0 ? ";" : "").append(location(p));
        }
        JSONObject route = get("direction/driving", params("origin", location(q.getFromAndTo().getFrom()),
                "destination", location(q.getFromAndTo().getTo()), "strategy", String.valueOf(q.getMode()),
                "waypoints", via.length() > 0 ? via.toString() : null)).optJSONObject("route");
        JSONArray a = route == null ? null : route.optJSONArray("paths");
        List<DrivePath> paths = new ArrayList<DrivePath>();
        for (int i = 0; a != null && i < a.length(); i++) {
            paths.add(new DrivePath((float) a.optJSONObject(i).optDouble("distance"), a.optJSONObject(i).optLong("duration")));
        }
        return new DriveRouteResult(paths);
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery q) {
        routeAsyn(q, null, null);
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery q) {
        routeAsyn(null, "direction/walking", params("origin", location(q.fromAndTo.getFrom()),
                "destination", location(q.fromAndTo.getTo())));
    }

    public void calculateRideRouteAsyn(RideRouteQuery q) {
        routeAsyn(null, "direction/bicycling", params("origin", location(q.fromAndTo.getFrom()),
                "destination", location(q.fromAndTo.getTo())));
    }

    public void calculateBusRouteAsyn(BusRouteQuery q) {
        routeAsyn(null, "direction/transit/integrated", params("origin", location(q.fromAndTo.getFrom()),
                "destination", location(q.fromAndTo.getTo()), "strategy", String.valueOf(q.mode), "city", q.city));
    }

    /** A drive query goes through calculateDriveRoute; the others ask the given path and report to their callback. */
    private void routeAsyn(final DriveRouteQuery drive, final String path, final Map<String, String> params) {
        work(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult found = new DriveRouteResult(new ArrayList<DrivePath>());
                final List<float[]> other = new ArrayList<float[]>();
                int code = SUCCESS;
                try {
                    if (drive != null) {
                        found = calculateDriveRoute(drive);
                    } else {
                        JSONObject route = get(path, params).optJSONObject("route");
                        JSONArray a = route == null ? null : route.optJSONArray("paths");
                        for (int i = 0; a != null && i < a.length(); i++) {
                            other.add(new float[]{(float) a.optJSONObject(i).optDouble("distance"), a.optJSONObject(i).optLong("duration")});
                        }
                    }
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final DriveRouteResult result = found;
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (drive != null) {
                            listener.onDriveRouteSearched(result, rCode);
                            return;
                        }
                        if (path.equals("direction/walking")) {
                            List<WalkPath> walk = new ArrayList<WalkPath>();
                            for (float[] p : other) walk.add(new WalkPath(p[0], (long) p[1]));
                            listener.onWalkRouteSearched(new WalkRouteResult(walk), rCode);
                        } else if (path.equals("direction/bicycling")) {
                            List<RidePath> ride = new ArrayList<RidePath>();
                            for (float[] p : other) ride.add(new RidePath(p[0], (long) p[1]));
                            listener.onRideRouteSearched(new RideRouteResult(ride), rCode);
                        } else {
                            List<BusPath> bus = new ArrayList<BusPath>();
                            for (float[] p : other) bus.add(new BusPath(p[0], (long) p[1]));
                            listener.onBusRouteSearched(new BusRouteResult(bus), rCode);
                        }
                    }
                });
            }
        });
    }
}
