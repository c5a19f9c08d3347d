/*
 * Draws a navigation route on an AMap map as a textured base polyline with start, way-point and
 * end markers, optional traffic-colored segments, a dotted connector line and a turn arrow. The
 * constructor stores the map and path and loads default textures from assets, and setOptions can
 * replace textures and line width. addToMap2 converts the path coordinates into routePoints, draws
 * the base line and markers, and then calls setTrafficLine2. That call either splits routePoints
 * into one polyline per traffic status through drawTrafficLine or shows the plain base line.
 * getArrowPoints2 computes points around the end of a route step, and drawArrow3 renders them.
 * Several public methods catch every Throwable, log it and report it instead of throwing.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.col.AppContext;
import com.amap.api.col.ErrorReporter;
import com.amap.api.col.LogUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.col.TbtNaviControl;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.syrenor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * 在地图上绘制导航路线
 */
public class RouteOverlay {
    /**
     * Marker at the path start point; addToMap2 removes it and creates a new one on each call.
     */
    private Marker startMarker;

    /**
     * Markers for the path way points; the list is created on first use and new markers are
     * appended to it.
     */
    private List<Marker> wayPointMarkers;

    private Marker endMarker;

    /**
     * Base line over all routePoints using normalRouteTexture; clearSegments hides it while
     * traffic segments are shown, and showRoute shows it again.
     */
    private Polyline routePolyline;

    /**
     * Texture for the full-length line that drawTrafficLine adds last, after the per-status
     * segments.
     */
    private BitmapDescriptor arrowOnTrafficTexture = null;

    /**
     * Texture of the base line; init2 loads a default from assets and setOptions replaces it only
     * when the options carry a bitmap.
     */
    private BitmapDescriptor normalRouteTexture = null;

    /**
     * Used for traffic status 0 in drawTrafficLine.
     */
    private BitmapDescriptor unknownTrafficTexture = null;

    /**
     * Used for traffic status 1.
     */
    private BitmapDescriptor smoothTrafficTexture = null;

    /**
     * Used for traffic status 2.
     */
    private BitmapDescriptor slowTrafficTexture = null;

    /**
     * Used for traffic status 3.
     */
    private BitmapDescriptor jamTrafficTexture = null;

    /**
     * Used for traffic status 4.
     */
    private BitmapDescriptor veryJamTrafficTexture = null;

    private AMap aMap;

    /**
     * Map coordinates rebuilt from path.getCoordList() on every addToMap2 call; drawTrafficLine
     * returns without drawing while this is null or empty.
     */
    private List<LatLng> routePoints;

    /**
     * Traffic segment polylines plus the full-length overlay line; clearSegments removes these
     * from the map instead of only hiding them.
     */
    private List<Polyline> routeSegments = new ArrayList<Polyline>();

    private Context context;

    private RouteOverlayOptions options = null;

    /**
     * Marker descriptor built from startBitmap; addToMap2 uses it only while startBitmap is
     * non-null.
     */
    private BitmapDescriptor startIcon;

    private BitmapDescriptor endIcon;

    private BitmapDescriptor wayPointIcon;

    private Bitmap startBitmap;

    private Bitmap wayPointBitmap;

    private Bitmap endBitmap;

    /**
     * Default width 40; the dotted line uses a third of it (about 13.3) and the turn arrow 0.6 of
     * it (24), each fixed when that object is first created.
     */
    private float lineWidth = 40.0F;

    /**
     * Source of coordinates, steps, start and end points, total length and camera bounds; changing
     * it has no effect until a drawing method runs again.
     */
    private AMapNaviPath path = null;

    /**
     * Created on the first visible drawDottedLine call and then reused by moving its points.
     */
    private Polyline dottedLine = null;

    private List<Circle> circles = null;

    /**
     * Visibility that toggleCircles applies; it starts true and flips on each call while circles
     * is non-null.
     */
    private boolean circlesVisible = true;

    /**
     * Created lazily by drawArrow3 and removed and cleared by removeFromMap2.
     */
    private NavigateArrow arrow = null;

    /**
     * Starts true, so addToMap2 tries to draw traffic segments unless setTrafficLine2 has turned
     * them off.
     */
    private boolean trafficEnabled = true;

    /**
     * Hidden by clearSegments and shown again by showRoute, alongside the base line.
     */
    private List<Polyline> trafficPolylines = new ArrayList<Polyline>();

    /**
     * The context is stored first because setTrafficLine2 returns without doing anything while it
     * is null.
     */
    public RouteOverlay(AMap amap, AMapNaviPath path, Context context) {
        this.context = context;
        init2(amap, path);
    }

    /**
     * Each texture is replaced only when the options supply its bitmap, so null options or null
     * bitmaps keep the current textures. The width changes only for positive values. Only fields
     * are set here, so lines already on the map keep their look until they are drawn again.
     */
    public void setOptions(RouteOverlayOptions options) {
        this.options = options;
        if (options != null && options.getNormalRoute() != null) {
            this.normalRouteTexture = BitmapDescriptorFactory.fromBitmap(options.getNormalRoute());
        }
        if (options != null && options.getArrowOnTrafficRoute() != null) {
            this.arrowOnTrafficTexture = BitmapDescriptorFactory.fromBitmap(options
                    .getArrowOnTrafficRoute());
        }
        if (options != null && options.getUnknownTraffic() != null) {
            this.unknownTrafficTexture = BitmapDescriptorFactory.fromBitmap(options
                    .getUnknownTraffic());
        }
        if (options != null && options.getSmoothTraffic() != null) {
            this.smoothTrafficTexture = BitmapDescriptorFactory.fromBitmap(options
                    .getSmoothTraffic());
        }
        if (options != null && options.getSlowTraffic() != null) {
            this.slowTrafficTexture = BitmapDescriptorFactory.fromBitmap(options.getSlowTraffic());
        }
        if (options != null && options.getJamTraffic() != null) {
            this.jamTrafficTexture = BitmapDescriptorFactory.fromBitmap(options.getJamTraffic());
        }
        if (options != null && options.getVeryJamTraffic() != null) {
            this.veryJamTrafficTexture = BitmapDescriptorFactory.fromBitmap(options
                    .getVeryJamTraffic());
        }
        if (options != null && options.getLineWidth() > 0) {
            this.lineWidth = options.getLineWidth();
        }

    }

    /**
     * Only stores the path; call addToMap2 to redraw the route from it.
     */
    public void setPath(AMapNaviPath path) {
        this.path = path;
    }

    /**
     * Loads the default textures from assets. A failure in the first load is logged and reported,
     * and the other loads still run.
     */
    private void init2(AMap amap, AMapNaviPath aMapNaviPath) {
        try {
            this.aMap = amap;
            this.path = aMapNaviPath;
            // ----------start 填充路段线段颜色的bitmap description
            normalRouteTexture = BitmapDescriptorFactory.fromAsset("custtexture.png");
        } catch (Throwable e) {
            LogUtil.printException(e);
            ErrorReporter.reportException(e, "RouteOverLay", "init(AMap amap, AMapNaviPath aMapNaviPath)");
        }
        arrowOnTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_aolr.png");
        smoothTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_green.png");
        unknownTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_no.png");
        slowTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_slow.png");
        jamTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_bad.png");
        veryJamTrafficTexture = BitmapDescriptorFactory.fromAsset("custtexture_grayred.png");
    }

    /**
     * 添加路线到地图中。
     */
    public void addToMap2() {
        // The route is rebuilt from scratch. The old base line and markers are removed,
        // routePoints is recomputed, and then the base line, the markers and, if enabled, the
        // traffic segments are drawn.
        try {
            // Without a map there is nothing to draw on, so the existing overlays are left
            // untouched.
            if (aMap == null) {
                return;
            }

            // The old base line is removed before the early returns below, so a call with a null
            // path leaves no base line on the map.
            if (null != routePolyline) {
                routePolyline.remove();
                routePolyline = null;
            }
            if (lineWidth == 0 || path == null) {
                return;
            }
            // The turn arrow belongs to the previous drawing and is hidden until drawArrow3 shows
            // it again.
            if (arrow != null) {
                arrow.setVisible(false);
            }
            List<NaviLatLng> navilatlonglist = path.getCoordList();
            if (null == navilatlonglist) {
                return;
            }

            LatLng startLatLng = null;
            LatLng endLatLng = null;
            List<NaviLatLng> wayPointLatLnglist = null;
            int size = navilatlonglist.size();
            // A new list is built on each call, so an empty coordinate list leaves routePoints
            // empty and later traffic drawing is skipped.
            routePoints = new ArrayList<LatLng>(size);
            for (NaviLatLng latLng : navilatlonglist) {
                LatLng latlong = new LatLng(latLng.getLatitude(),
                        latLng.getLongitude(), false);
                routePoints.add(latlong);
            }

            if (routePoints.size() == 0) {
                return;
            }

            // Removes traffic segments from the previous drawing so they do not stack under the
            // new base line.
            clearSegments();

            // ---------start 画线对象
            routePolyline = aMap.addPolyline(new PolylineOptions().addAll(routePoints)
                    .setCustomTexture(normalRouteTexture).width(lineWidth));
            routePolyline.setVisible(true);
            // Start, end and way points are read only when both the start and the end exist;
            // otherwise startLatLng, endLatLng and the way-point list stay null.
            if (path.getStartPoint() != null && path.getEndPoint() != null) {
                startLatLng = new LatLng(path.getStartPoint().getLatitude(),
                        path.getStartPoint().getLongitude());
                endLatLng = new LatLng(path.getEndPoint().getLatitude(),
                        path.getEndPoint().getLongitude());
                wayPointLatLnglist = path.getWayPoint();
            }
            // Old start and end markers are removed from the map, not just hidden, before the new
            // ones are added.
            if (null != startMarker) {
                startMarker.remove();
                startMarker = null;
            }
            if (null != endMarker) {
                endMarker.remove();
                endMarker = null;
            }
            if (wayPointMarkers != null && wayPointMarkers.size() > 0) {
                for (int i = 0; i < wayPointMarkers.size(); i++) {
                    Marker wayPointMarker = wayPointMarkers.get(i);
                    if (wayPointMarker != null) {
                        wayPointMarker.remove();
                    }
                }
            }

            // 添加起点图标
            if (startBitmap == null) {
                // With no custom start bitmap, a built-in drawable is decoded on every call.
                startMarker = aMap.addMarker(new MarkerOptions().position(startLatLng).icon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                AppContext.getResources(), R.drawable.apollo_app_loading_image0005))));
            } else if (startIcon != null) {
                startMarker = aMap.addMarker(new MarkerOptions().position(startLatLng).icon(
                        startIcon));
            }

            // 添加途径点图标
            if (wayPointLatLnglist != null && wayPointLatLnglist.size() > 0) {
                // New way-point markers are appended to the existing list in path order.
                int wayPointListSize = wayPointLatLnglist.size();
                if (wayPointMarkers == null) {
                    wayPointMarkers = new ArrayList<Marker>(wayPointListSize);
                }
                for (NaviLatLng naviWayPoint : wayPointLatLnglist) {
                    LatLng wayPointLatLng = new LatLng(naviWayPoint.getLatitude(),
                            naviWayPoint.getLongitude());
                    Marker wayPointMarker = null;
                    if (wayPointBitmap == null) {
                        wayPointMarker = aMap.addMarker(new MarkerOptions().position(wayPointLatLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                        .decodeResource(AppContext.getResources(),
                                                R.drawable.apollo_app_loading_image0012))));
                    } else if (wayPointIcon != null) {
                        wayPointMarker = aMap.addMarker(new MarkerOptions().position(wayPointLatLng)
                                .icon(wayPointIcon));
                    }
                    wayPointMarkers.add(wayPointMarker);
                }
            }

            // 添加终点图标
            if (endBitmap == null) {
                // With no custom end bitmap, the end marker uses a built-in drawable decoded on
                // every call.
                endMarker = aMap.addMarker(new MarkerOptions().position(endLatLng).icon(
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                AppContext.getResources(), R.drawable.abc_btn_radio_to_on_mtrl_000))));
            } else if (endIcon != null) {
                endMarker = aMap.addMarker(new MarkerOptions().position(endLatLng).icon(endIcon));
            }
            // Traffic segments are drawn last, after the base line and markers exist, because
            // setTrafficLine2 hides the base line when it draws segments.
            if (trafficEnabled) {
                setTrafficLine2(trafficEnabled);
            }
        } catch (Throwable e) {
            LogUtil.printException(e);
            ErrorReporter.reportException(e, "RouteOverLay", "addToMap()");
        }

    }

    /**
     * 绘制虚线
     *
     * @param startLatLng 开始点
     * @param endLatLng   结束点
     * @param isVisiable  是否可见
     */
    public void drawDottedLine(LatLng startLatLng, LatLng endLatLng, boolean isVisiable) {
        // Draws a two-point line from startLatLng to endLatLng. The first visible call creates it
        // with a third of the current width, and later calls only move its points. Hiding keeps
        // the object for reuse.
        if (isVisiable) {
            List<LatLng> points = new ArrayList<LatLng>(2);
            points.add(startLatLng);
            points.add(endLatLng);
            if (dottedLine == null) {
                dottedLine = aMap.addPolyline(new PolylineOptions().addAll(points)
                        .width(lineWidth / 3).setDottedLine(true));
            } else {
                dottedLine.setPoints(points);
            }
            dottedLine.setVisible(true);
        } else {
            if (dottedLine != null) {
                dottedLine.setVisible(false);
            }
        }

    }

    /**
     * 切换圆形覆盖物的显示状态
     */
    public void toggleCircles() {
        // Each call flips the shared visibility flag once and applies it to every circle; with no
        // circles the flag is unchanged.
        if (circles != null) {
            circlesVisible = !circlesVisible;
            for (Circle circle : circles) {
                circle.setVisible(circlesVisible);
            }
        }

    }

    /**
     * 设置起点图标
     *
     * @param bitmap 图标bitmap
     */
    public void setStartBitmap(Bitmap bitmap) {
        // Passing null clears startBitmap but keeps the old startIcon, and addToMap2 then falls
        // back to the built-in drawable because it checks startBitmap first.
        startBitmap = bitmap;
        if (startBitmap != null) {
            startIcon = BitmapDescriptorFactory.fromBitmap(startBitmap);
        }
    }

    /**
     * 设置途经点图标
     *
     * @param bitmap 图标bitmap
     */
    public void setWayPointBitmap(Bitmap bitmap) {
        // Same rule as the start icon: a null bitmap makes addToMap2 use the built-in way-point
        // drawable.
        wayPointBitmap = bitmap;
        if (wayPointBitmap != null) {
            wayPointIcon = BitmapDescriptorFactory.fromBitmap(wayPointBitmap);
        }
    }

    /**
     * 设置终点图标
     *
     * @param bitmap 图标bitmap
     */
    public void setEndBitmap(Bitmap bitmap) {
        // Same rule for the end marker: only a non-null bitmap replaces endIcon.
        endBitmap = bitmap;
        if (endBitmap != null) {
            endIcon = BitmapDescriptorFactory.fromBitmap(endBitmap);
        }
    }

    /**
     * 从地图中删除路线。
     */
    public void removeFromMap2() {
        // Most overlays are hidden here, not removed. addToMap2 later removes and recreates the
        // base line and markers, while traffic segments are removed through clearSegments.
        try {
            if (null != routePolyline) {
                routePolyline.setVisible(false);
            }
            if (startMarker != null) {
                startMarker.setVisible(false);
            }
            if (wayPointMarkers != null) {
                for (Marker wayPointMarker : wayPointMarkers) {
                    wayPointMarker.setVisible(false);
                }
            }
            if (endMarker != null) {
                endMarker.setVisible(false);
            }
            // The arrow is removed rather than hidden, and the field is cleared so it is made again.
            if (arrow != null) {
                arrow.remove();
                arrow = null;
            }
            if (dottedLine != null) {
                dottedLine.setVisible(false);
            }
            if (circles != null) {
                for (Circle circle : circles) {
                    circle.setVisible(false);
                }
            }
            clearSegments();
        } catch (Throwable e) {
            LogUtil.printException(e);
            ErrorReporter.reportException(e, "RouteOverLay", "removeFromMap()");
        }
    }

    /**
     * Traffic segments and the overlay line are removed and the list is emptied, but the base line
     * and the traffic polylines are only hidden so showRoute can bring them back. Every redraw
     * calls this first so segments do not pile up.
     */
    private void clearSegments() {
        if (routeSegments.size() > 0) {
            for (int i = 0; i < routeSegments.size(); i++) {
                if (routeSegments.get(i) != null) {
                    routeSegments.get(i).remove();
                }
            }
        }
        routeSegments.clear();
        if (routePolyline != null) {
            routePolyline.setVisible(false);
        }
        if (trafficPolylines.size() > 0) {
            for (int i = 0; i < trafficPolylines.size(); i++) {
                if (trafficPolylines.get(i) != null) {
                    trafficPolylines.get(i).setVisible(false);
                }
            }
        }
    }

    /**
     * Walks routePoints with index i and the status list with index s, summing the distance since
     * the start of the current status. When the sum passes the status length, the current edge is
     * cut at the boundary. When the length is reached or the points run out, the collected points
     * become one polyline textured by status. The last point is carried into the next segment so
     * the segments join.
     */
    private void drawTrafficLine(List<AMapTrafficStatus> trafficStatuses) {
        // 画路况线和箭头线
        if (aMap == null) {
            return;
        }
        if (routePoints == null || routePoints.size() <= 0) {
            return;
        }
        if ((trafficStatuses == null) || (trafficStatuses.size() <= 0)) {
            return;
        }
        clearSegments();
        Polyline segmentline = null;
        List<LatLng> latlngs = null;

        int i = 0;
        // The first pass measures from the first point to itself, so the distance is 0 and the
        // first point starts the first segment.
        LatLng lastlatLng = routePoints.get(i);
        LatLng latLng;
        LatLng lastItem = null;// 上一组段的最后一个点
        int s = 0;
        double currentSegmentDistance = 0.0;
        latlngs = new ArrayList<LatLng>();
        while (i < routePoints.size() && s < trafficStatuses.size()) {
            AMapTrafficStatus trafficStatus = trafficStatuses.get(s);
            latLng = routePoints.get(i);
            NaviLatLng lastnaviLatLng = new NaviLatLng(lastlatLng.latitude,
                    lastlatLng.longitude);
            NaviLatLng naviLatLng = new NaviLatLng(latLng.latitude, latLng.longitude);
            double segmentDistance = LogUtil.calculateDistance(lastnaviLatLng, naviLatLng);

            // For example, with status lengths 100 and 200 and points at cumulative distances 0,
            // 60, 130 and 300, the sum reaches 130 at the third point. That is more than 101, so
            // the excess is 30 and the cut lies 40 along the 70-long edge. The first segment is
            // then the first two points plus the cut point. The cut point and the last two points
            // follow as the second segment, since 30 + 170 = 200.
            currentSegmentDistance = currentSegmentDistance + segmentDistance;
            // The extra 1 is a tolerance: a sum slightly over the length keeps the real point
            // instead of adding a tiny cut edge.
            if (currentSegmentDistance > trafficStatus.getLength() + 1) {
                // 超出当前路况段长度，在段末处截断并重新处理当前点
                double excessDistance = currentSegmentDistance - trafficStatus.getLength();
                segmentDistance = segmentDistance - excessDistance;
                NaviLatLng middleNaviLatLng = LogUtil.getPointAtDistance(lastnaviLatLng, naviLatLng,
                        segmentDistance);
                latLng = new LatLng(middleNaviLatLng.getLatitude(), middleNaviLatLng
                        .getLongitude());
                latlngs.add(latLng);
                // Together with the i++ at the end of the loop, this leaves i unchanged, so the
                // same route point is measured again from the cut point.
                i--;
            } else {
                latlngs.add(latLng);
            }

            lastlatLng = latLng;
            lastItem = latLng;
            // The last route point closes the current segment even if it is shorter than its
            // status length; the loop then ends and any remaining statuses are unused.
            if ((currentSegmentDistance >= trafficStatus.getLength())
                    || i == routePoints.size() - 1) {
                if (s == trafficStatuses.size() - 1 && i < routePoints.size() - 1) {
                    // 最后一段路况，把剩余的点全部加入
                    i++;
                    for (; i < routePoints.size(); i++) {
                        latlngs.add(routePoints.get(i));
                    }
                }
                s = s + 1;
                // Statuses 0 to 4 select the unknown, smooth, slow, jam and very-jam textures in
                // that order.
                switch (trafficStatus.getStatus()) {
                    case 0:
                        segmentline = aMap.addPolyline(new PolylineOptions().addAll(latlngs).width(
                                lineWidth).setCustomTexture(unknownTrafficTexture));
                        break;
                    case 1:
                        segmentline = aMap.addPolyline(new PolylineOptions().addAll(latlngs).width(
                                lineWidth).setCustomTexture(smoothTrafficTexture));
                        break;
                    case 2:
                        segmentline = aMap.addPolyline(new PolylineOptions().addAll(latlngs).width(
                                lineWidth).setCustomTexture(slowTrafficTexture));
                        break;
                    case 3:
                        segmentline = aMap.addPolyline(new PolylineOptions().addAll(latlngs).width(
                                lineWidth).setCustomTexture(jamTrafficTexture));
                        break;
                    case 4:
                        segmentline = aMap.addPolyline(new PolylineOptions().addAll(latlngs).width(
                                lineWidth).setCustomTexture(veryJamTrafficTexture));
                        break;
                    default:
                        break;
                }
                routeSegments.add(segmentline);
                latlngs.clear();
                // The segment end point seeds the next segment, and the distance restarts from
                // zero.
                latlngs.add(lastItem);
                currentSegmentDistance = 0;
            }
            i++;
        }
        // One more line over the whole route with the arrow texture is added to routeSegments so
        // clearSegments removes it along with the segments.
        Polyline p = aMap.addPolyline(new PolylineOptions().addAll(routePoints).width(lineWidth)
                .setCustomTexture(arrowOnTrafficTexture));
        routeSegments.add(p);
    }

    /**
     * 移动镜头到当前的视角。
     */
    public void zoomToSpan2() {
        // Uses a padding of 100 around the route bounds.
        zoomToSpan3(100);
    }

    /**
     * 移动镜头到当前的视角
     */
    public void zoomToSpan3(int padding) {
        // Animates the camera over 1000 ms to fit the path bounds with the given padding, with no
        // completion callback; nothing happens without a path.
        try {
            if (path != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(path.getBoundsForPath(), padding);
                aMap.animateCameraWithCallback(cu, 1000L, null);
            }
        } catch (Throwable e) {
            LogUtil.printException(e);
            ErrorReporter.reportException(e, "RouteOverLay", "zoomToSpan()");
        }
    }

    /**
     * 画转向箭头
     */
    public void drawArrow3(List<NaviLatLng> list) {
        // A null list hides the arrow. Otherwise the points are converted and the arrow is created
        // once with a width of 0.6 times lineWidth, or moved on later calls, and it gets a z-index
        // of 1 each time.
        try {
            if (list == null) {
                arrow.setVisible(false);
            } else {
                int size = list.size();
                List<LatLng> arrowList = new ArrayList<LatLng>(size);
                for (NaviLatLng naviLatLng : list) {
                    arrowList.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude(),
                            false));
                }
                if (arrow == null) {
                    arrow = aMap.addNavigateArrow(new NavigateArrowOptions().addAll(arrowList)
                            .width(lineWidth * 0.6f));
                } else {
                    arrow.setPoints(arrowList);
                }
                arrow.setZIndex(1.f);
                arrow.setVisible(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportException(e, "RouteOverLay", "drawArrow(List<NaviLatLng> list) ");
        }

    }

    /**
     * 获取箭头所经过的点
     *
     * @param roadIndex    获取第几条线路
     */
    public List<NaviLatLng> getArrowPoints2(int roadIndex) {
        // Collects points about 50 distance units before and after the end coordinate of step
        // roadIndex. It returns null if there is no path, the index is at or past the step count,
        // or two points or fewer were found.
        try {
            if (path == null) {
                return null;
            }
            if (roadIndex >= path.getStepsCount()) {
                return null;
            }
            List<NaviLatLng> coords = path.getCoordList();
            int pathCount = coords.size();
            int drawStepCount = 0;
            int endIndex = path.getSteps().get(roadIndex).getEndIndex();

            NaviLatLng endPoint = coords.get(endIndex);
            Vector<NaviLatLng> drawPoints = new Vector<>();
            // 计算转向路口前的箭头点
            NaviLatLng tempPoint;
            NaviLatLng tempPoint2 = endPoint;
            // Walks backward from the step end, adding whole edges until the total reaches 50. The
            // last edge is then cut at 50 + addLength - drawStepCount from its nearer end. For
            // example, edges of 30 and then 40 give a total of 70, so the cut lies 20 along the
            // second edge and the distance covered is exactly 50.
            for (int i = endIndex - 1; i >= 0; --i) {
                tempPoint = coords.get(i);
                int addLength = LogUtil.calculateDistance(tempPoint2, tempPoint);
                drawStepCount += addLength;
                if (drawStepCount >= 50) {
                    tempPoint = LogUtil.getPointAtDistance(tempPoint2, tempPoint, 50 + addLength
                            - drawStepCount);
                    drawPoints.add(tempPoint);
                    break;
                } else {
                    drawPoints.add(tempPoint);
                }
                tempPoint2 = tempPoint;
            }
            // 转向前的点是倒序加入的，这里翻转为正序
            Collections.reverse(drawPoints);
            // The step end sits between the backward points, now in forward order, and the forward
            // points.
            drawPoints.add(endPoint);
            // 计算转向路口后的箭头点
            drawStepCount = 0;
            // Same 50-unit walk going forward; endPoint is reused as the previous point here after
            // it has already been added.
            for (int i = endIndex + 1; i < pathCount; ++i) {
                tempPoint = coords.get(i);
                int addLength = LogUtil.calculateDistance(endPoint, tempPoint);
                drawStepCount += addLength;
                if (drawStepCount >= 50) {
                    tempPoint = LogUtil.getPointAtDistance(endPoint, tempPoint, 50 + addLength
                            - drawStepCount);
                    drawPoints.add(tempPoint);
                    break;
                } else {
                    drawPoints.add(tempPoint);
                }
                endPoint = tempPoint;
            }
            // The step end plus one neighbor is too short for an arrow, so the method returns a
            // list only when there are at least three points.
            if (drawPoints.size() > 2) {
                return drawPoints;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(e, "RouteOverLay", "getArrowPoints(int roadIndex)");
        }
        return null;
    }

    /**
     * 根据当前参数绘制路况线
     *
     * @param enabled 是否显示路况
     */
    public void setTrafficLine2(Boolean enabled) {
        // The flag is stored only when a context exists. Old segments are cleared before the
        // choice, so each call ends with either fresh traffic segments or the plain route.
        try {
            if (context == null) {
                return;
            }
            trafficEnabled = enabled;
            List<AMapTrafficStatus> trafficStatuses = null;
            clearSegments();
            if (trafficEnabled) {
                if (path != null) {
                    // Asks for statuses covering the whole route, from 0 to the path's total
                    // length.
                    trafficStatuses = TbtNaviControl.getInstance(context).getTrafficStatuses(0,
                            path.getAllLength());
                }
                // A missing or empty status list shows the plain route instead.
                if (trafficStatuses == null || trafficStatuses.isEmpty()) {
                    // 没有路况信息时显示普通路线
                    showRoute();
                    return;
                }
                drawTrafficLine(trafficStatuses);
            } else {
                // With traffic off, the plain base line is shown again after clearSegments hid it.
                showRoute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportException(e, "RouteOverLay", "setTrafficLine(Boolean enabled)");
        }
    }

    /**
     * Reverses the hiding done by clearSegments for the base line and the traffic polylines; it
     * does not touch routeSegments.
     */
    private void showRoute() {
        if (routePolyline != null) {
            routePolyline.setVisible(true);
        }
        if (trafficPolylines.size() > 0) {
            for (int i = 0; i < trafficPolylines.size(); i++) {
                if (trafficPolylines.get(i) != null) {
                    trafficPolylines.get(i).setVisible(true);
                }
            }
        }
    }

}
