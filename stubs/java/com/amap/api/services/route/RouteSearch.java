// Stand-in for the map SDK (not served): route search. It asks the search server for a driving route between two points
// (see SearchCore) and hands the result to the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.col.SearchCore;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.O000000o;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch extends SearchCore {
    public static final int DrivingDefault = 0;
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

    public void calculateDriveRouteAsyn(final DriveRouteQuery q) {
        work(new Runnable() {
            @Override
            public void run() {
                DriveRouteResult found = new DriveRouteResult(new ArrayList<DrivePath>());
                int code = SUCCESS;
                try {
                    found = calculateDriveRoute(q);
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final DriveRouteResult result = found;
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onDriveRouteSearched(result, rCode);
                    }
                });
            }
        });
    }
}
