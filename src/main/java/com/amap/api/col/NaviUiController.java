/*
 * Drives a map view and a set of guidance panels held by a NaviConfig from the navigation listener
 * callbacks. A successful route calculation draws the path, places the car marker and fills the
 * total distance and time texts. Each NaviInfo update redraws the turn arrow when the step
 * changes, moves the marker, shows camera and speed-limit hints, zooms in near turns and refreshes
 * the panel texts. Location updates move the marker and can draw a dotted line to the last guide
 * point. Shared fields such as naviInfo, lastStep, totalDistance and zoomedIn link these
 * callbacks, and they are reset on recalculation, on resetNaviInfo and on stop.
 */
package com.amap.api.col;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.NaviListener;
import com.amap.api.navi.RouteManager;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.CameraOverlay;
import com.amap.api.navi.view.RouteOverlay;
import com.amap.api.navi.view.TrafficBarView;
import com.autonavi.tbt.TbtInfo;
import com.autonavi.wtbt.GuidePoint;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class NaviUiController implements NaviListener {

    private NaviCarOverlay mapController;
    private AMapNaviPath currentPath;
    /**
     * Set to the full path length on calculation success, then overwritten with the remaining path
     * distance by every NaviInfo update; updateTrafficBar reads it to compute progress.
     */
    private int totalDistance;
    private RouteOverlay routeOverlay;
    private Context hostContext;
    private Context appContext;
    private RouteManager routeManager = null;
    private NaviConfig viewHolder;
    private NaviInfo naviInfo;
    private String secondaryTextColor="#ffffff";
    private String textColor="#ffffff";
    /**
     * stopNavigation does its cleanup only when this differs from MODE_DEFAULT; setNaviMode sets
     * it.
     */
    private int naviMode = RouteManager.MODE_DEFAULT;
    private boolean guideVisible = true;
    private boolean zoomedIn = false;
    private CameraOverlay  cameraOverlay;
    private ProgressDialog progressDialog;
    /**
     * Set by onGuidePoint and cleared in updateLocation once a location matches the route again,
     * so the dotted line stops being drawn until the next guide point arrives.
     */
    private LatLng guidePoint;
    private AMap aMap;
    private boolean routeDrawEnabled = true;
    /**
     * Compared by reference in drawRoute, so the same path object is not drawn twice.
     */
    private AMapNaviPath lastDrawnPath;
    private boolean nightMode=false;
    /**
     * Holds the latest location passed to updateLocation; cleared on stop.
     */
    private AMapNaviLocation lastLocation=null;


    /**
     * -1 means no arrow has been drawn for the current route, which forces drawArrow2 to draw on
     * the next update whatever step is reported.
     */
    private int lastStep=-1;
    /**
     * Every field is set only when holder is non-null. The route overlay and the car marker share
     * the map of the given MapView. The RouteManager singleton is fetched with the application
     * context, while hostContext is kept for building the progress dialog.
     */
    public NaviUiController(Context context, MapView mapView, NaviConfig holder) {
        if (holder != null) {
            hostContext = context;
            appContext = context.getApplicationContext();
            routeOverlay = new RouteOverlay(mapView.getMap(), null, appContext);
            mapController = new NaviCarOverlay(mapView, holder);
            cameraOverlay = new CameraOverlay();
            routeManager = RouteManager.getInstance(appContext);
            viewHolder = holder;
            aMap=mapView.getMap();
        }
    }

    @Override
    public void stopNavigation() {
        // Cleanup runs only outside MODE_DEFAULT. It removes the route and the camera marker, and
        // setGuideVisible(false) turns off marker following only if guidance was visible. It also
        // resets the cached location and info so the next session starts fresh.
        if (naviMode!= RouteManager.MODE_DEFAULT) {
            if(routeOverlay!=null) {
                routeOverlay.removeFromMap2();
            }

            if (cameraOverlay != null) {
                cameraOverlay.setVisible(false);
            }
            setGuideVisible(false);
            viewHolder.clearRouteView();
            lastLocation=null;
            naviInfo=null;
            if(mapController!=null) {
                mapController.removeLeaderLine();
            }

            // Cleared without moving the camera, so the next session's auto-zoom starts from the
            // not-zoomed-in state.
            zoomedIn = false;
        }
    }

    @Override
    public void onReCalculate() {
        // Dropping the cached info and the arrow step makes the first update on the new route
        // redraw its arrow; the dialog opened here is closed by onCalculateSuccess or
        // onCalculateFailed.
        naviInfo = null;
        lastStep=-1;
        if (viewHolder.getRouteConfig().isAutoReroute()) {
            showRecalculateDialog();
        }
    }

    /**
     * Several listener callbacks here and below have empty bodies and leave all UI state
     * unchanged.
     */
    @Override
    public void onTbtEvent(TbtInfo info) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateFailed(int errorType) {
        DebugLog.log("算路失败---" + errorType);
        dismissRecalculateDialog();
    }

    @Override
    public void onCalculateSuccess() {
        DebugLog.log("算路成功");
        dismissRecalculateDialog();
        // The order matters. totalDistance is set to the full length before refreshRoute, so the
        // traffic bar starts with no progress. lastStep is reset so the arrow is redrawn for the
        // new route, and hideCross removes a junction image left over from the previous route.
        if(aMap!=null&&routeManager!=null) {
            AMapNaviPath path = routeManager.getCurrentPath();
            if (path != null) {
                totalDistance=path.getAllLength();
                drawRoute(path);
                refreshRoute();
                lastStep=-1;
                hideCross();
            }
        }
    }

    /**
     * Re-reads the current path and pushes progress to the main and the extra traffic bar;
     * updateTrafficBar skips a null bar. Outside calculation success this runs only from
     * onGuideResume, not on each NaviInfo update.
     */
    void refreshRoute() {
        if (routeManager != null) {
            currentPath = routeManager.getCurrentPath();
        }
        if (viewHolder != null) {
            updateTrafficBar(viewHolder.getTrafficBar());
            updateTrafficBar(viewHolder.extraTrafficBar);
        }
    }

    private void updateTrafficBar(TrafficBarView trafficBarView) {
        if (currentPath != null && trafficBarView != null) {
            int all = currentPath.getAllLength();
            // Worked example: a route of 10000 m with 7500 m still to go gives all 10000 and
            // totalDistance 7500, so getProgress receives 2500 and 10000, while the bar also
            // receives 7500 as its second value.
            int remain=all-totalDistance;
            trafficBarView.update(routeManager.getProgress(remain, all),totalDistance);
        }

    }


    public void setRouteDrawEnabled(boolean isDraw) {
        this.routeDrawEnabled = isDraw;
    }

    private boolean laneEnabled = true;

    public void setLaneEnabled(boolean isEnable) {
        this.laneEnabled = isEnable;
    }

    /**
     * Draws only a new, non-null path while drawing is enabled. lastDrawnPath is recorded only
     * after drawing, so a path skipped while disabled is drawn on a later call once drawing is
     * enabled again.
     */
    void drawRoute(AMapNaviPath path) {
        if ((path != lastDrawnPath)&&
                routeDrawEnabled && path != null) {
            if(routeOverlay!=null) {
                routeOverlay.setPath(path);
                routeOverlay.addToMap2();
            }

            LatLng point=null;
            // The marker is placed only when the path has both a start and an end point; the
            // marker's heading is the bearing field, which is 0 until updateCoordinate has run
            // once.
            if(path.getStartPoint()!=null&&path.getEndPoint()!=null) {
                point = new LatLng(path.getStartPoint().getLatitude(), path.getStartPoint().getLongitude());
            }
            if(point!=null) {
                mapController.removeMarkers();
                mapController.attach(aMap,point,bearing);
                if(path.getEndPoint()!=null) {
                    LatLng end=new LatLng(path.getEndPoint().getLatitude(), path.getEndPoint().getLongitude());
                    mapController.setLeaderTarget(end);
                }
            }

            if (viewHolder.distanceText != null) {
                // Uses the current text colors, so updateTextColors can later re-render the same
                // texts with other colors.
                viewHolder.distanceText.setText(Html.fromHtml(LogUtil.formatColored(path.getAllLength(),textColor,secondaryTextColor)));
            }
            if (viewHolder.timeText != null) {
                int totalSecond = path.getAllTime() ;
                String time = LogUtil.formatTime(totalSecond);
                viewHolder.timeText.setText(Html.fromHtml(LogUtil.formatColored(time,textColor,secondaryTextColor)));
            }
            lastDrawnPath = path;
        }
    }

    /**
     * Uses currentPath as last cached by refreshRoute, not the manager's latest path, and zooms
     * the map to fit it.
     */
    void showRouteOverlay() {
        if (routeOverlay!= null) {
            routeOverlay.setPath(currentPath);
            routeOverlay.zoomToSpan2();
        }

    }

    @Override
    public void onCameraHide() {
        if (cameraOverlay != null) {
            cameraOverlay.setVisible(false);
        }
    }

    @Override
    public void onEvent(int event, String info) {

    }

    @Override
    public void onGuideStart() {

    }

    @Override
    public void onGuideEnd() {

    }

    public void clearRoute() {
        routeOverlay.toggleCircles();
    }

    @Override
    public void updateLocation(AMapNaviLocation aMapNaviLocation) {
        // Stored before any branch so stopNavigation and the code below see the newest fix.
        lastLocation=aMapNaviLocation;
        // While a reroute is pending, only the marker is moved to the raw position and heading;
        // the dotted line and the camera-mode rules below are skipped until setNaviMode clears the
        // flag.
        if(viewHolder.reroutePending) {
            float final_bearing=aMapNaviLocation.getBearing();
            if(mapController!=null) {
                mapController.attach(aMap,
                        new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude()),
                        final_bearing);
            }
            return;
        }
        if(lastLocation!=null) {
            // dotted line to the guide point while the location is off the route
            if (guidePoint != null &&
                    RouteManager.getInstance(appContext).getCameraMode()== 1&&
                    RouteManager.getInstance(appContext).getGuideMode()==1
                    ) {
                LatLng lastLoc=new LatLng(lastLocation.getCoord().getLatitude(), lastLocation.getCoord().getLongitude());
                // Off the route the line is drawn with true; the first matched fix draws it with
                // false and drops the guide point.
                if(!lastLocation.isMatchNaviPath()) {
                    routeOverlay.drawDottedLine(lastLoc, guidePoint,true);
                }else {
                    routeOverlay.drawDottedLine(lastLoc, guidePoint,false);
                    guidePoint=null;
                }
            }

            NaviLatLng location = lastLocation.getCoord();
            float fixedBearing =  lastLocation.getBearing();

            float final_bearing = fixedBearing;
            LatLng pos=new LatLng(location.getLatitude(),location.getLongitude());
            // In camera mode 0, a location matched to the route is left for updateCoordinate,
            // which places the marker from the NaviInfo; only unmatched fixes move it here. In
            // other modes each fix moves the marker.
            if (RouteManager.getInstance(appContext).getCameraMode() == 0) {
                if(mapController!=null) {
                    if (!aMapNaviLocation.isMatchNaviPath()) {
                        mapController.attach(aMap, pos, final_bearing);
                    }
                }

            } else {
                if(mapController!=null) {
                    mapController.attach(aMap, pos, final_bearing);
                }
            }
        }
    }

    @Override
    public void updateNaviInfo(NaviInfo info) {
        // The cached info and remaining distance are stored first. The arrow and the marker are
        // updated next, and the panel updates run only when a NaviConfig exists.
        if (info != null) {
            naviInfo = info;
            totalDistance=naviInfo.getPathRetainDistance();
            drawArrow2(info);
            updateCoordinate(info);
            if (viewHolder != null) {
                updateCamera(info);
                if (viewHolder.isAutoZoom()) {
                    adjustZoomForTurn(info);
                }
                updateTurnIcon(info);
                updateInfoTexts(info);
            }
        }
    }



    /**
     * The same icon type goes to the turn icon and to the guide view, each only if present.
     */
    private void updateTurnIcon(NaviInfo info) {
        if (viewHolder.turnIcon != null) {
            viewHolder.turnIcon.setIconType(info.getIconType());
        }
        if (viewHolder.getGuideView() != null) {
            viewHolder.getGuideView().setIconType(info.getIconType());
        }
    }

    private void drawArrow2(NaviInfo info){
        // The arrow is redrawn only when the step changes. lastStep advances only when points were
        // found, so an empty point list is retried on the next update. Any Throwable is reported
        // and swallowed so the remaining steps of updateNaviInfo still run.
        if(lastStep!=info.getCurStep()) {
            try {
                List<NaviLatLng> list=routeOverlay.getArrowPoints2(info.getCurStep());
                if(list!=null&&list.size()>0) {
                    routeOverlay.drawArrow3(list);
                    lastStep = info.getCurStep();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                ErrorReporter.report(e,"NaviUIController","drawArrow(NaviInfo naviInfo)");
            }
        }
    }



    private void adjustZoomForTurn(NaviInfo info) {

        // Auto-zoom applies only after the first step and while zoom is not locked. The zoomedIn
        // flag makes each direction happen once, and exactly 50 m triggers neither. Example: at
        // 120 m nothing happens; at 40 m the camera zooms in and the stored level goes from 15 to
        // 16; when the next step starts at 300 m it zooms out and the level returns to 15.
        if (info.getCurStep() > 0&&!viewHolder.isZoomLocked()) {
            if (info.getCurStepRetainDistance() < 50 && !zoomedIn) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
                aMap.moveCamera(cameraUpdate);
                // Keeps the NaviConfig zoom level in step with the camera change just applied.
                viewHolder.setZoomLevel(viewHolder.getZoomLevel() + 1);
                zoomedIn = true;
            }

            if (info.getCurStepRetainDistance() > 50 && zoomedIn) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
                aMap.moveCamera(cameraUpdate);
                viewHolder.setZoomLevel(viewHolder.getZoomLevel() - 1);

                zoomedIn = false;
            }
        }
    }

    private void updateInfoTexts(NaviInfo info) {
        if (viewHolder.remainDistanceText != null) {
            viewHolder.remainDistanceText.setText(LogUtil.formatDistance(info.getCurStepRetainDistance()));
        }
        if (viewHolder.nextRoadText != null) {
            viewHolder.nextRoadText.setText(info.getNextRoadName());
        }
        // Time and distance use the same colored format as drawRoute. The combined summary line is
        // built separately with enlarged HTML text and is not colored.
        String time = LogUtil.formatTime(info.getPathRetainTime());
        Spanned timeSpan = Html.fromHtml(LogUtil.formatColored(time,textColor,secondaryTextColor));
        Spanned distanceSpan = Html.fromHtml(LogUtil.formatColored(info.getPathRetainDistance(),textColor,secondaryTextColor));

        Spanned totalInfo = Html.fromHtml("<big>距离终点:</big><big><big>" + LogUtil.formatText(time) + " "
                + LogUtil.formatDistance(info.getPathRetainDistance()) + "</big></big>");

        if (viewHolder.totalInfoText != null) {
            viewHolder.totalInfoText.setText(totalInfo);
        }
        if (viewHolder.distanceText != null) {
            viewHolder.distanceText.setText(distanceSpan);
        }
        if (viewHolder.timeText != null) {
            viewHolder.timeText.setText(timeSpan);
        }
    }



    private void updateCoordinate(NaviInfo info) {
        // When camera mode and guide mode are both 1, the marker is moved only by updateLocation,
        // so this update is skipped.
        if(RouteManager.getInstance(appContext).getCameraMode()== 1&&
                RouteManager.getInstance(appContext).getGuideMode()==1){
            return;
        }
        NaviLatLng location = info.getCoord();
        float fixedBearing = info.getDirection();
        LatLng pos=new LatLng(location.getLatitude(),location.getLongitude(),false);
        // Saved so that drawRoute can place the marker with the last known heading.
        this.bearing=fixedBearing;
        if (mapController != null) {
            mapController.attach(aMap, pos, fixedBearing);
        }

    }



    private void updateCamera(NaviInfo info) {
        // Camera hints are shown only in camera mode 0, for a positive camera distance, and while
        // cameraEnabled is set; otherwise the marker, the speed limit and the camera icon are all
        // hidden.
        boolean isFollowMode = routeManager.getCameraMode()== 0;

        if (isFollowMode && info.getCameraDistance() > 0 && cameraEnabled) {
             if(info.getCameraCoord()!=null) {
                LatLng cameraPos = new LatLng(info.getCameraCoord().getLatitude(), info.getCameraCoord().getLongitude());
                if (cameraOverlay!= null) {
                    cameraOverlay.showAt(aMap,cameraPos);
                }
            }

            // The speed limit is shown only for camera type 0 with a positive limit. The camera
            // icon is shown for types 1 to 5 and hidden for any other type.
            if (info.getCameraType() == 0 && info.getLimitSpeed() > 0) {
                viewHolder.speedLimitText.setText("" + info.getLimitSpeed());
                viewHolder.speedLimitText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.speedLimitText.setVisibility(View.GONE);
            }

            if (info.getCameraType() == 2 ||
                    info.getCameraType() == 4 ||
                    info.getCameraType() == 5 ||
                    info.getCameraType() == 1 ||
                    info.getCameraType() == 3) {
                viewHolder.cameraIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cameraIcon.setVisibility(View.GONE);
            }
        } else {
            if (cameraOverlay!= null) {
                cameraOverlay.setVisible(false);
            }
            if (viewHolder.speedLimitText != null) {
                viewHolder.speedLimitText.setVisibility(View.GONE);
            }
            if (viewHolder.cameraIcon != null) {
                viewHolder.cameraIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // The bitmap always goes to the cross view when it exists; the NaviConfig receives the
        // whole cross only when crossEnabled is set. hideCross below follows the same two rules.
        if (viewHolder.getCrossView() != null) {
            viewHolder.getCrossView().setImageBitmap(aMapNaviCross.getBitmap());
            viewHolder.getCrossView().setVisibility(View.VISIBLE);
        }

        if (viewHolder.crossEnabled) {
            viewHolder.setCross(aMapNaviCross);
        }
    }

    @Override
    public void hideCross() {
        if (viewHolder.getCrossView() != null) {
            viewHolder.getCrossView().setVisibility(View.GONE);
        }

        if (viewHolder.crossEnabled) {
            viewHolder.hideCross();
        }
    }

    /**
     * Colors are stored first so later draws use them. The texts are re-rendered now only while a
     * NaviInfo is cached, so after a recalculation or reset the new colors show from the next
     * update.
     */
    void updateTextColors(String mainColor, String subColor) {
        this.textColor = mainColor;
        this.secondaryTextColor = subColor;
        if (naviInfo != null) {
            if (viewHolder.distanceText != null) {
                viewHolder.distanceText.setText(Html.fromHtml(LogUtil.formatColored(naviInfo.getPathRetainDistance(),textColor,secondaryTextColor)));
            }
            if (viewHolder.timeText != null) {
                int totalSecond = naviInfo.getPathRetainTime();
                String time = LogUtil.formatTime(totalSecond);
                viewHolder.timeText.setText(Html.fromHtml(LogUtil.formatColored(time,textColor,secondaryTextColor)));
            }
        }
    }

    @Override
    public void resetNaviInfo() {
        naviInfo=null;
        lastStep=-1;

     }

    /**
     * Read by updateCamera; turning it off hides camera hints from the next NaviInfo update.
     */
    private boolean cameraEnabled=true;

    private void showRecalculateDialog() {
        DebugLog.log("showReCalculateRouteProgressDialog()");
        DebugLog.log("showReCalculateRouteProgressDialog() mProgressDialog == null ? : " + (progressDialog == null));
        // Created once with hostContext and reused across recalculations. It cannot be cancelled,
        // so it stays up until a calculation succeeds or fails.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostContext);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("路线重新规划");
        if(progressDialog instanceof ProgressDialog) {
            VdsAgent.showDialog((ProgressDialog)progressDialog);
        }else {
            progressDialog.show();
        }

        DebugLog.log("showReCalculateRouteProgressDialog() " + progressDialog.hashCode());
    }

    private void dismissRecalculateDialog() {
        DebugLog.log("dismissReCalculateRouteProgressDialog()");
        DebugLog.log("dismissReCalculateRouteProgressDialog() mProgressDialog == null ? : " + (progressDialog == null));
        // Only dismissed, not cleared, so showRecalculateDialog reuses the same instance.
        if (progressDialog != null) {
            progressDialog.dismiss();
            DebugLog.log("dismissReCalculateRouteProgressDialog()" + progressDialog.hashCode());
        }
    }

    @Override
    public void setNaviMode(int naviMode) {
        // Besides recording the mode for stopNavigation, this resets the panels and clears
        // reroutePending so updateLocation returns to its normal handling.
        this.naviMode = naviMode;
        viewHolder.setPanelsVisible(true);
        viewHolder.resetViews();
        viewHolder.clearPanels();
        viewHolder.reroutePending=false;
    }

    @Override
    public void onGuideResume() {
        // Re-syncs the traffic bars and, only when night mode is on, re-applies the night traffic
        // line.
        refreshRoute();
        if (nightMode) {
            setNightMode(nightMode);
        }
    }

    public void pauseMapController() {
        if (mapController != null) {
            mapController.lockCamera();
        }
    }

    public void resumeMapController() {
        if (mapController != null) {
            mapController.followCarCamera();
        }
    }

    /**
     * Forwards to the marker controller only when the value actually changes.
     */
    public void setGuideVisible(boolean v) {
        if (this.guideVisible!=v) {
            this.guideVisible = v;
            if (mapController != null) {
                mapController.setFollow(v);
            }
        }
    }

    /**
     * This setter and the three after it ignore a null bitmap or a missing overlay and leave the
     * current icon in place.
     */
    public void setCarIcon(Bitmap marker) {
        if(routeOverlay!=null && marker!=null){
            routeOverlay.setStartBitmap(marker);
        }
    }

    public void setSecondaryIcon(Bitmap bm){
        if(routeOverlay!=null && bm!=null){
            routeOverlay.setWayPointBitmap(bm);
        }
    }

    public void setArrowIcon(Bitmap bm){
        if(routeOverlay!=null&&bm!=null){
            routeOverlay.setEndBitmap(bm);
        }
    }

    public void setCameraIcon(Bitmap bm){
        if(cameraOverlay!=null&&bm!=null){
            cameraOverlay.setIcon(bm);
        }
    }


    public void setCameraEnabled(boolean enabled){
        this.cameraEnabled=enabled;
    }

    @Override
    public void onRerouteChanged(boolean isRerouting) {

    }

    @Override
    public void updateLanes(AMapLaneInfo[] aMapLaneInfos, byte[] laneBackArray, byte[] laneSelectArray) {
        if(viewHolder.getLaneView() !=null) {
            viewHolder.getLaneView().setLanes( laneBackArray,laneSelectArray);
            viewHolder.getLaneView().setVisibility(View.VISIBLE);
        }
        if(viewHolder.crossEnabled&&laneEnabled&& !viewHolder.lanesHidden) {
            if ( laneBackArray != null &&  laneSelectArray != null&&viewHolder.laneBar!=null) {
              if(viewHolder.trafficBarView.getVisibility()!= View.VISIBLE) {
                  viewHolder.laneBar.setLanes(laneBackArray, laneSelectArray);
                  viewHolder.laneBar.setDefaultTopMargin(viewHolder.nextRoadText.getHeight());
                  viewHolder.laneBar.setVisibility(View.VISIBLE);
              }
            }

        }
    }

    @Override
    public void hideLanes() {
        if(viewHolder.getLaneView() !=null) {
            viewHolder.getLaneView().setVisibility(View.GONE);
            viewHolder.getLaneView().clearLanes();
        }

        if(viewHolder.crossEnabled&&laneEnabled) {
                if(viewHolder.laneBar!=null) {
                    viewHolder.laneBar.setVisibility(View.GONE);
                    viewHolder.laneBar.clearLanes();
                }

        }
    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void onAimlessModeStat(AimLessModeStat stat) {

    }

    @Override
    public void onAimlessModeCongestion(AimLessModeCongestionInfo info) {

    }

    void setNightMode(boolean on) {
        // Stored so that onGuideResume can re-apply it after a pause.
        this.nightMode=on;
        if(routeOverlay!=null) {
            routeOverlay.setTrafficLine2(nightMode);
        }
    }

    /**
     * Shared by updateCoordinate, which writes it, and drawRoute, which reads it.
     */
    private float bearing=0;

    /**
     * Only the marker controller's leader color changes here; the RouteManager camera mode is not
     * touched.
     */
    void setCameraMode(int mode) {
        if(mapController!=null) {
            mapController.setLeaderColor(mode);
        }
    }

    @Override
    @Deprecated
    public void onLegacyInfo(AMapNaviInfo aMapNaviInfo) {
    }

    public void pauseGuideMap() {
        if(mapController!=null) {
            mapController.refreshPositions();
        }
    }

    public void setGuideIcon(Bitmap bm) {
        if (mapController != null && bm != null) {
            mapController.setCarIcon(bm);
        }
    }

    public void setTrafficIcon(Bitmap bm){
        if(bm!=null&mapController!=null){
            mapController.setSecondaryIcon(bm);
        }
    }

    @Override
    public void onGuidePoint(GuidePoint guidePoint) {
       this.guidePoint=new LatLng(guidePoint.latitude,guidePoint.longitude);
    }

    /**
     * Forwards the options to the route overlay when it exists.
     */
    public void setRouteOptions(RouteOverlayOptions mOptions) {
        if(routeOverlay!=null) {
            routeOverlay.setOptions(mOptions);
        }
    }
}
