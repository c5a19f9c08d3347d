/*
 * Relays events from the WTBT engine, which calls this class through WtbtFrameCallback, to
 * registered navigation listeners through WtbtListenerHandler, running on the Looper of the thread
 * that built the object. Package-visible fields hold the latest values; each empty message's what
 * code selects the callback, and the handler reads those fields when it handles the message.
 * Compared with RouteFrameTbt it handles fewer codes, never unmutes the core, and sends raw
 * WtbtData only to listeners that also implement TbtCallback.
 */
package com.amap.api.col;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.NaviException;
import com.amap.api.navi.NaviListener;
import com.amap.api.navi.TbtCallback;
import com.amap.api.navi.TbtControl;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLocation;
import com.autonavi.wtbt.WtbtData;
import com.autonavi.wtbt.WtbtFrameCallback;

import java.util.ArrayList;
import java.util.List;

public class RouteFrameWtbt implements WtbtFrameCallback {
    private Context context;
    private TbtControl naviCore;
    private WtbtListenerHandler handler;
    private List<NaviListener> listeners;
    /**
     * Type and text sent to onGetNavigationText by message 1.
     */
    int messageType = 0;
    String messageText = null;
    /**
     * Read by message 3: below 0 sends nothing, 0 ends emulated navigation, positive values go to
     * onArrivedWayPoint; its start value 0 would end emulation.
     */
    int turnType = 0;
    int requestState = 0;
    /**
     * Sent to onCalculateRouteFailure and placed in the error report by message 12.
     */
    int errorCode = 0;
    NaviInfo naviInfo;
    byte[] guideData = null;
    String guideText = null;
    int guideType = 0;
    int guideIndex = 0;
    int guideCount = 0;
    int guideStep = 0;
    /**
     * Forwarded as-is by message 8 to listeners that implement TbtCallback.
     */
    WtbtData wtbtData;
    NaviLocation naviLocation;

    public RouteFrameWtbt(Context context, TbtControl naviCore) {
        // The handler binds to the constructing thread's Looper, so this must run on a thread that
        // has one.
        this.handler = new WtbtListenerHandler();
        this.naviCore = naviCore;
        this.context = context;
        this.listeners = new ArrayList();
    }

    @Override
    public void addAMapNaviListener(NaviListener naviListener) {
        try {
            if (naviListener != null) {
                // Null and duplicate listeners are skipped, so each listener is called once per
                // event.
                if (!(this.listeners == null || this.listeners.contains(naviListener))) {
                    this.listeners.add(naviListener);
                }
            }
        } catch (Throwable t) {
            // Unlike the other entry points, the trace is also printed to standard error before
            // logging and reporting.
            t.printStackTrace();
            LogUtil.logThrowable(t);
            ErrorReporter.reportError(t, "FrameForWTBT", "addAMapNaviListener(AMapNaviListener naviListener)");
        }
    }

    class WtbtListenerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                int i;
                // Codes with no case, such as 4, 6, 9 and 10, are ignored, and nothing is called
                // while the list is null.
                if (RouteFrameWtbt.this.listeners != null) {
                    switch (msg.what) {
                        case 0:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onNaviInfoUpdate(RouteFrameWtbt.this.naviInfo);
                                if (RouteFrameWtbt.this.naviInfo != null) {
                                    AMapNaviInfo aMapNaviInfo = new AMapNaviInfo();
                                    // Remaining distance and time come straight from NaviInfo's
                                    // fields here, not from the getters RouteFrameTbt uses.
                                    aMapNaviInfo.setPathRemainDistance(RouteFrameWtbt.this.naviInfo.m_RouteRemainDis);
                                    aMapNaviInfo.setPathRemainTime(RouteFrameWtbt.this.naviInfo.m_RouteRemainTime);
                                    ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onNaviInfoUpdated(aMapNaviInfo);
                                }
                            }
                            break;
                        case 1:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onGetNavigationText(RouteFrameWtbt.this.messageType, RouteFrameWtbt.this.messageText);
                            }
                            break;
                        case 2:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onIndoorLocation();
                            }
                            break;
                        case 3:
                            if (RouteFrameWtbt.this.turnType >= 0) {
                                // Example: turnType 0 calls only onEndEmulatorNavi, with no static
                                // guide info; turnType 3 calls onArrivedWayPoint(3).
                                if (RouteFrameWtbt.this.turnType == 0) {
                                    for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                        ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onEndEmulatorNavi();
                                    }
                                    break;
                                }
                                for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                    ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onArrivedWayPoint(RouteFrameWtbt.this.turnType);
                                }
                            }
                            break;
                        case 5:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onReCalculateRouteForYaw();
                            }
                            break;
                        case 7:
                            // Nothing is sent while no location is set.
                            if (RouteFrameWtbt.this.naviLocation != null) {
                                for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                    ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onLocationChange(RouteFrameWtbt.this.naviLocation.getAMapNaviLocation());
                                }
                                break;
                            }
                            break;
                        case 8:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                // Listeners that are not also TbtCallback instances are skipped
                                // for this event.
                                if (RouteFrameWtbt.this.listeners.get(i) instanceof TbtCallback) {
                                    ((TbtCallback) RouteFrameWtbt.this.listeners.get(i)).onTbtEvent(RouteFrameWtbt.this.wtbtData);
                                }
                            }
                            break;
                        case 11:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onCalculateRouteSuccess();
                            }
                            break;
                        case 12:
                            for (i = 0; i < RouteFrameWtbt.this.listeners.size(); i++) {
                                ((NaviListener) RouteFrameWtbt.this.listeners.get(i)).onCalculateRouteFailure(RouteFrameWtbt.this.errorCode);
                            }
                            // The failure code is reported as well, but the core is not unmuted.
                            ErrorReporter.reportError(new NaviException("算路失败:" + RouteFrameWtbt.this.errorCode), "FrameForWTBT", "NaviListenerTriggerHandler.handleMessage(Message msg)");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable t) {
                LogUtil.logThrowable(t);
                ErrorReporter.reportError(t, "FrameForWTBT", "NaviListenerTriggerHandler.handleMessage(Message msg)");
            }
        }
    }
}
