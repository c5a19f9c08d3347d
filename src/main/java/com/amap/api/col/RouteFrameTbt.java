/*
 * Relays events from the turn-by-turn engine, which calls this class through TbtFrameCallback, to
 * every registered NaviListener. Engine callbacks such as setRouteRequestState, initSuccess and
 * onGpsOpenStatus store their values in fields and post an empty message whose what code names the
 * event. TbtListenerHandler then reads those fields and calls the matching listener method on each
 * listener in registration order. Messages carry no payload, so a field overwritten before a
 * message is handled is delivered with its newer value. Each entry point catches every Throwable,
 * logs it and reports it under the name FrameForTBT.
 */
package com.amap.api.col;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.NaviException;
import com.amap.api.navi.NaviListener;
import com.amap.api.navi.TbtControl;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLocation;
import com.autonavi.tbt.TbtFrameCallback;
import com.autonavi.tbt.TrafficFacilityData;

import java.util.ArrayList;
import java.util.List;

public class RouteFrameTbt implements TbtFrameCallback {
    private Context context;
    private TbtControl naviCore;
    /**
     * Built in the constructor with Handler's no-argument constructor, so it binds to the Looper
     * of the constructing thread, and every listener call runs on that thread.
     */
    private TbtListenerHandler handler;
    private List<NaviListener> listeners;
    int requestState = -1;
    /**
     * Holds the last state passed to setRouteRequestState; message 12 hands it to
     * onCalculateRouteFailure and to the error report.
     */
    int errorCode = 0;
    NaviInfo naviInfo;
    private NaviLocation naviLocation;
    /**
     * Segment ids read from the core after a route request, passed to
     * onCalculateMultipleRoutesSuccess by message 11.
     */
    private int[] routeIds;
    /**
     * Length of routeIds; message 11 uses it to choose which success callbacks to fire.
     */
    private int routeCount;
    private int routeIndex;
    /**
     * Wrapped into AMapNaviTrafficFacilityInfo objects by message 16 before listeners get them.
     */
    private TrafficFacilityData[] trafficFacilities;
    private AMapLaneInfo[] laneInfos;
    /**
     * Passed with laneInfos and guideExtra to showLaneInfo by message 14.
     */
    private byte[] guideData;
    private byte[] guideExtra;
    private AMapNaviCross crossInfo;
    private AimLessModeStat aimLessStat;
    private AimLessModeCongestionInfo congestionInfo;

    public RouteFrameTbt(Context context, TbtControl naviCore) {
        // The handler is created here, so construction needs a thread with a Looper. The fields
        // declared at the end of the class also get their start values here: routeStatus 1,
        // turnType -1 so message 3 sends nothing until it is set, segmentIndex -1, and the GPS
        // flag false.
        this.handler = new TbtListenerHandler();
        this.routeText = new StringBuffer();
        this.routeStatus = 1;
        this.turnType = -1;
        this.segmentIndex = -1;
        this.gpsEnabled = false;
        this.context = context;
        this.naviCore = naviCore;
        this.listeners = new ArrayList();
    }

    @Override
    public NaviInfo getNaviInfo() {
        return this.naviInfo;
    }

    @Override
    public void setRouteRequestState(int requestRouteState) {
        // Only state 1 is checked for success: the core's segment ids are read, and for a lone
        // route its path index decides the result. Any other value is kept as the error code and
        // posts the failure message.
        int trycathchid;
        try {
            boolean calculateRouteSuccess = false;
            this.errorCode = requestRouteState;
            DebugLog.log("setRouteRequestState() error_code = " + this.errorCode);
            switch (requestRouteState) {
                case 1:
                    // Stays -1 unless a single route gets a path index from getPathIndex; success
                    // then needs more than one route or an index other than -1.
                    trycathchid = -1;
                    if (this.naviCore != null) {
                        this.routeIds = this.naviCore.getSegmentIds();
                        this.routeCount = this.naviCore.getSegmentIds().length;
                        // a single route is selected directly, several routes are handed over together
                        if (this.routeCount == 1) {
                            trycathchid = this.naviCore.getPathIndex(this.routeIds[0]);
                            // With one route the ids go back to the core only while it is running;
                            // with zero or several routes they are always set.
                            if (this.naviCore.isRunning()) {
                                this.naviCore.setRouteIds(this.routeIds);
                            }
                        } else {
                            this.naviCore.setRouteIds(this.routeIds);
                        }
                    }
                    if (this.listeners != null) {
                        // Example: one id whose getPathIndex returns 0 gives success and message
                        // 11; an empty id array leaves routeCount 0 and the index -1, so message
                        // 12 is posted.
                        if (this.routeCount > 1 || trycathchid != -1) {
                            calculateRouteSuccess = true;
                        }
                        DebugLog.log("setRouteRequestState() calculateRouteSuccess = " + calculateRouteSuccess);
                        if (calculateRouteSuccess) {
                            this.handler.sendEmptyMessage(11);
                            break;
                        }
                        this.handler.sendEmptyMessage(12);
                        break;
                    }
                    break;
            }
            // State 1 has already posted its own message inside the switch, so only other states
            // reach this failure message.
            if (requestRouteState != 1) {
                this.handler.sendEmptyMessage(12);
            }
        } catch (Throwable th) {
            LogUtil.logThrowable(th);
            ErrorReporter.reportError(th, "FrameForTBT", "setRouteRequestState(int requestRouteState)");
        }
    }

    @Override
    public void initSuccess() {
        try {
            if (this.handler != null) {
                // Message 8 is posted 150 ms later rather than at once, so onInitNaviSuccess
                // reaches listeners at least that long after the engine reports success.
                this.handler.sendEmptyMessageDelayed(8, 150);
            }
        } catch (Throwable t) {
            LogUtil.logThrowable(t);
            ErrorReporter.reportError(t, "FrameForTBT", "initSuccess()");
        }
    }

    @Override
    public void initFailure() {
        try {
            if (this.handler != null) {
                this.handler.sendEmptyMessage(9);
            }
        } catch (Throwable t) {
            LogUtil.logThrowable(t);
            ErrorReporter.reportError(t, "FrameForTBT", "initFailure()");
        }
    }

    @Override
    public void addAMapNaviListener(NaviListener naviListener) {
        try {
            if (naviListener != null) {
                // Null listeners and ones already in the list are skipped, so each listener gets
                // each event once, in the order it was added.
                if (!(this.listeners == null || this.listeners.contains(naviListener))) {
                    this.listeners.add(naviListener);
                }
            }
        } catch (Throwable t) {
            LogUtil.logThrowable(t);
            ErrorReporter.reportError(t, "FrameForTBT", "addAMapNaviListener(AMapNaviListener naviListener)");
        }
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        try {
            // Stored before posting because the handler reads gpsEnabled when message 13 is
            // handled, not when it is posted.
            this.gpsEnabled = enabled;
            if (this.handler != null) {
                this.handler.sendEmptyMessage(13);
            }
        } catch (Throwable th) {
            LogUtil.logThrowable(th);
            ErrorReporter.reportError(th, "FrameForTBT", "onGpsOpenStatus(boolean enabled)");
        }
    }

    /**
     * Maps each message code to listener callbacks; codes with no case do nothing, and no listener
     * is called while the list is null.
     */
    class TbtListenerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                int i;
                int j;
                if (RouteFrameTbt.this.listeners != null) {
                    switch (msg.what) {
                        case 0:
                            // Each loop re-reads size() on every pass, so a listener added from
                            // inside a callback is also called in the same pass.
                            for (i = 0; i < RouteFrameTbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onNaviInfoUpdate(RouteFrameTbt.this.naviInfo);
                                // onNaviInfoUpdate is called even with a null naviInfo; the
                                // summary with remaining path distance and time is built and sent
                                // only when it exists.
                                if (RouteFrameTbt.this.naviInfo != null) {
                                    AMapNaviInfo aMapNaviInfo = new AMapNaviInfo();
                                    aMapNaviInfo.setPathRemainDistance(RouteFrameTbt.this.naviInfo.getPathRetainDistance());
                                    aMapNaviInfo.setPathRemainTime(RouteFrameTbt.this.naviInfo.getPathRetainTime());
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onNaviInfoUpdated(aMapNaviInfo);
                                }
                            }
                            break;
                        case 1:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onGetNavigationText(RouteFrameTbt.this.routeStatus, RouteFrameTbt.this.routeText.toString());
                            }
                            break;
                        case 2:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onIndoorLocation();
                            }
                            break;
                        case 3:
                            // turnType below 0, including the start value -1, sends nothing; 0
                            // ends emulated navigation and also sends the core's guide info; a
                            // positive value, e.g. 2, becomes onArrivedWayPoint(2).
                            if (RouteFrameTbt.this.turnType >= 0) {
                                if (RouteFrameTbt.this.turnType == 0) {
                                    for (i = 0; i < RouteFrameTbt.this.listeners.size(); i++) {
                                        ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onEndEmulatorNavi();
                                        ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onNaviStaticInfoUpdate(RouteFrameTbt.this.naviCore.getGuideInfo());
                                    }
                                    break;
                                }
                                for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onArrivedWayPoint(RouteFrameTbt.this.turnType);
                                }
                                break;
                            }
                            break;
                        case 4:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onReCalculateRouteForYaw();
                            }
                            break;
                        case 5:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onReCalculateRouteForTrafficJam();
                            }
                            break;
                        case 6:
                            if (RouteFrameTbt.this.naviLocation != null) {
                                // The coordinate is recorded in LogUtil.lastCoord once per
                                // message, before any listener is told.
                                LogUtil.lastCoord = RouteFrameTbt.this.naviLocation.getCoord();
                                for (i = 0; i < RouteFrameTbt.this.listeners.size(); i++) {
                                    if (RouteFrameTbt.this.naviLocation != null) {
                                        ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onLocationChange(RouteFrameTbt.this.naviLocation.getAMapNaviLocation());
                                    }
                                }
                                break;
                            }
                            break;
                        case 7:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onStartNavi();
                            }
                            break;
                        case 8:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onInitNaviSuccess();
                            }
                            break;
                        case 9:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onInitNaviFailure();
                            }
                            break;
                        case 10:
                            // segmentIndex starts at -1, so a listener may receive -1 if this
                            // message arrives before it is set.
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onNaviSegmentChanged(RouteFrameTbt.this.segmentIndex);
                            }
                            break;
                        case 11:
                            int i2;
                            // routeCount 1 with the core idle gives plain success; routeCount 1
                            // while running gives both success callbacks with the ids; more than 1
                            // gives only the multiple-route callback; 0 matches no branch.
                            if (RouteFrameTbt.this.routeCount == 1 && !RouteFrameTbt.this.naviCore.isRunning()) {
                                for (i2 = 0; i2 < RouteFrameTbt.this.listeners.size(); i2++) {
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i2)).onCalculateRouteSuccess();
                                }
                            } else if (RouteFrameTbt.this.routeCount == 1 && RouteFrameTbt.this.naviCore.isRunning()) {
                                for (i2 = 0; i2 < RouteFrameTbt.this.listeners.size(); i2++) {
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i2)).onCalculateRouteSuccess();
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i2)).onCalculateMultipleRoutesSuccess(RouteFrameTbt.this.routeIds);
                                }
                            } else if (RouteFrameTbt.this.routeCount > 1) {
                                for (i2 = 0; i2 < RouteFrameTbt.this.listeners.size(); i2++) {
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i2)).onCalculateMultipleRoutesSuccess(RouteFrameTbt.this.routeIds);
                                }
                            }
                            // The core is unmuted after success here and after failure in message
                            // 12, whichever arrives.
                            RouteFrameTbt.this.naviCore.setMuted(false);
                            break;
                        case 12:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onCalculateRouteFailure(RouteFrameTbt.this.errorCode);
                            }
                            RouteFrameTbt.this.naviCore.setMuted(false);
                            // The failure is also reported with the error code in the exception
                            // message.
                            ErrorReporter.reportError(new NaviException("算路失败:" + RouteFrameTbt.this.errorCode), "FrameForTBT", "NaviListenerTriggerHandler.handleMessage(Message msg)");
                            break;
                        case 13:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onGpsOpenStatus(RouteFrameTbt.this.gpsEnabled);
                            }
                            break;
                        case 14:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).showLaneInfo(RouteFrameTbt.this.laneInfos, RouteFrameTbt.this.guideData, RouteFrameTbt.this.guideExtra);
                            }
                            break;
                        case 15:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onArriveDestination();
                            }
                            break;
                        case 16:
                            // Nothing is sent while facility data is null.
                            if (RouteFrameTbt.this.trafficFacilities != null) {
                                i = 0;
                                while (true) {
                                    if (i >= RouteFrameTbt.this.listeners.size()) {
                                        break;
                                    } else {
                                        // A new array of new wrappers is built for each listener,
                                        // so a change one listener makes to its array does not
                                        // reach the next listener.
                                        AMapNaviTrafficFacilityInfo[] facilities = new AMapNaviTrafficFacilityInfo[RouteFrameTbt.this.trafficFacilities.length];
                                        for (j = 0; j < facilities.length; j++) {
                                            facilities[j] = new AMapNaviTrafficFacilityInfo(RouteFrameTbt.this.trafficFacilities[j]);
                                        }
                                        ((NaviListener) RouteFrameTbt.this.listeners.get(i)).onUpdateTrafficFacility(facilities);
                                        i++;
                                    }
                                }
                            }
                            break;
                        case 17:
                            // Nothing is shown while no cross information is set.
                            if (RouteFrameTbt.this.crossInfo != null) {
                                for (i = 0; i < RouteFrameTbt.this.listeners.size(); i++) {
                                    ((NaviListener) RouteFrameTbt.this.listeners.get(i)).showCross(RouteFrameTbt.this.crossInfo);
                                }
                                break;
                            }
                            break;
                        case 18:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onPlayRing();
                            }
                            break;
                        case 19:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).onRouteChanged(RouteFrameTbt.this.routeIndex);
                            }
                            break;
                        case 20:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).updateAimlessModeStatistics(RouteFrameTbt.this.aimLessStat);
                            }
                            break;
                        case 21:
                            for (j = 0; j < RouteFrameTbt.this.listeners.size(); j++) {
                                ((NaviListener) RouteFrameTbt.this.listeners.get(j)).updateAimlessModeCongestionInfo(RouteFrameTbt.this.congestionInfo);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable th) {
                LogUtil.logThrowable(th);
                ErrorReporter.reportError(th, "FrameForTBT", "NaviListenerTriggerHandler.handleMessage(Message msg)");
            }
        }
    }

    /**
     * Type value sent with routeText to onGetNavigationText by message 1; starts at 1.
     */
    private int routeStatus;
    private StringBuffer routeText;

    /**
     * Read by message 3 to choose between ending emulated navigation and a waypoint arrival;
     * starts at -1.
     */
    private int turnType;

    /**
     * Sent to onNaviSegmentChanged by message 10.
     */
    private int segmentIndex;

    /**
     * Last GPS state from onGpsOpenStatus, sent by message 13.
     */
    private boolean gpsEnabled;
}
