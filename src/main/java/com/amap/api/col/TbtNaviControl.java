/*
 * Keeps one shared controller that owns two native guidance engines, TBT and WTBT, starts them,
 * feeds them location fixes and turns the route selected on the active engine into path objects.
 * start must run first: it launches a background authentication thread, initializes WTBT and then
 * TBT, reports the outcome to the TBT frame listener, and on success configures TBT, starts GPS
 * monitoring and connectivity collection. Location fixes go through setCarLocation to both engines
 * and through onGpsLocation, which picks an engine by routeType. Route selection in setRouteIds or
 * getPathIndex calls buildNaviPath, which caches its result in naviPath for getNaviPath.
 * RouteHandler pushes route data received as a message into TBT.
 */
package com.amap.api.col;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.ApiKeyHolder;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.NavListener;
import com.amap.api.navi.NaviEngine;
import com.amap.api.navi.NaviListener;
import com.amap.api.navi.TbtControl;
import com.amap.api.navi.model.AMapNaviCamera;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPath;
import com.amap.api.navi.model.TrafficStatus;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TBT;
import com.autonavi.tbt.TbtFrameListener;
import com.autonavi.tbt.TmcBarItem;
import com.autonavi.wtbt.WTBT;
import com.autonavi.wtbt.WtbtFrameListener;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * TBT 导航控制
 */

public class TbtNaviControl implements NavListener,
        TbtControl {

    /**
     * Created once by getInstance; it keeps the context passed on that first call.
     */
    private static TbtNaviControl instance = null;

    private Context context = null;


    private List<NaviLatLng> wayPoints = null;
    private NaviLatLng endPoint = null;

    private NaviPath naviPath = null;
    /**
     * Rebuilt from scratch by every setRouteIds call, so it only holds ids the engine accepted
     * during the latest call.
     */
    private HashMap<Integer, AMapNaviPath> naviPaths;


    // 导航引擎对外提供方法的统一接口
    private NaviEngine activeNavi = null;

    private TBT tbt = null;
    private WTBT wtbt = null;

    private TbtFrameListener tbtListener;
    private WtbtFrameListener wtbtListener;

    /**
     * Compared with gpsMode in onGpsLocation; WTBT only receives fixes while gpsMode equals this
     * value.
     */
    private final int initialState = 1;
    /**
     * Used both as the Message.what code RouteHandler handles and as the type argument passed to
     * tbt.pushRouteData.
     */
    private final int ROUTE_ROUTEDATA_APPLY = 3;

    private GPSManager gpsMonitor;
    private int gpsMode = -1;

    /**
     * Reused by getTrafficStatuses: cleared and refilled on each call, so a list returned earlier
     * changes with the next call.
     */
    private List<AMapTrafficStatus> trafficStatuses = new ArrayList<AMapTrafficStatus>();
    /**
     * Selects engine handling: 0 sends GPS fixes, traffic bars, guide info and waypoint indices
     * through TBT; 1 sends GPS fixes to WTBT.
     */
    private int routeType = 0;
    private int routeId = 0;

    private List<AMapNaviGuide> naviGuides = new ArrayList<AMapNaviGuide>();
    private List<AMapNaviCamera> naviCameras = new ArrayList<AMapNaviCamera>();

    private CollectionUploader connectivityMonitor;
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Registered by start for connectivity-change broadcasts; it forwards each one to the
     * collection uploader when that exists.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (connectivityMonitor != null) {
                connectivityMonitor.onReceive(context, intent);
            }
        }
    }

    /**
     * 构造函数
     *
     * @param context   用于系统服务
     */
    private TbtNaviControl(Context context) {

        this.context = context;

        // start recreates any of these engines or frame listeners that are null before
        // initializing them.
        tbt = new TBT();
        wtbt = new WTBT();

        tbtListener = new RouteFrameTbt(
                this.context, this);
        wtbtListener = new RouteFrameWtbt(
                this.context, this);

        gpsMonitor = GPSManager.getInstance(this.context);
        gpsMonitor.setListener(this);

        // 创建Handler用于处理消息
        messageHandler = new RouteHandler();

        connectivityMonitor = new CollectionUploader(context);
    }

    /**
     * Destination and waypoints of the route being requested; buildNaviPath puts them on the path.
     */
    public void setDestination(NaviLatLng end, List<NaviLatLng> points) {
        endPoint = end;
        wayPoints = points;
    }

    /**
     * Last car position whose coordinates were both positive; setCarLocation leaves them unchanged
     * otherwise.
     */
    private double carLongitude = 0;
    private double carLatitude = 0;

    /**
     * Synchronized so concurrent first calls create a single controller; the context given on
     * later calls is ignored.
     */
    public static synchronized TbtControl getInstance(Context context) {
        if (instance == null) {
            instance = new TbtNaviControl(context);
        }
        return instance;
    }

    private boolean rerouting = false;
    private Thread authThread;

    @Override
    public boolean isRunning() {
        return rerouting;
    }

    @Override
    public void setMuted(boolean muted) {
        rerouting = muted;
    }

    /**
     * Returns routeType, the value that selects between TBT and WTBT handling.
     */
    @Override
    public int getCurrentSegment() {
        return routeType;
    }

    @Override
    public void start() {
        // The authentication thread starts before the context check and runs alongside engine
        // initialization; start does not wait for it.
        startAuthThread();
        AppContext.getInstance(context);

        // 判断传入参数是否符合要求
        if (context == null) {
            return;
        }
        if (tbt == null) {
            tbt = new TBT();
        }
        if (wtbt == null) {
            wtbt = new WTBT();
        }
        if (tbtListener == null) {
            tbtListener = new RouteFrameTbt(
                    context, this);
        }
        if (wtbtListener == null) {
            wtbtListener = new RouteFrameWtbt(
                    context, this);

        }

        // From here on every NaviEngine-based call, such as route selection, path building and
        // stopNavi, goes to TBT.
        activeNavi = tbt;
        String key = LogUtil.getAppKey(context);

        // WTBT is initialized first, under the external storage navigation directory with the app
        // key; a 0 from init or either setParam aborts start through initFailure before TBT is
        // touched.
        int wtbtInitResult = wtbt.init(wtbtListener, Environment
                .getExternalStorageDirectory().getPath() + "/navigation",
                "AN_AmapSdk_ADR_FC", "0", key);
        int wtbtUserIdResult = wtbt.setParam("userid", "AN_AmapSdk_ADR_FC");
        int wtbtUserPwdResult = wtbt.setParam("userpwd", "amapsdk");
        if (wtbtInitResult == 0 || wtbtUserIdResult == 0 || wtbtUserPwdResult == 0) {
            tbtListener.initFailure();
            return;
        }

        int tbtInitResult = tbt.init(tbtListener, Environment
                .getExternalStorageDirectory().getPath() + "/navigation",
                "AN_AmapSdk_ADR_FC", "0", key);
        int tbtUserIdResult = tbt.setParam("userid", "AN_AmapSdk_ADR_FC");
        int tbtUserPwdResult = tbt.setParam("userpwd", "amapsdk");
        // Starts at 0, so when no map key is available the check below treats it like a failed
        // call.
        int tbtApiKeyResult = 0;
        String mapKey = LogUtil.getMapKey(context);
        if (!TextUtils.isEmpty(mapKey)) {
            tbtApiKeyResult = tbt.setParam("apisdkkey", mapKey);
            ApiKeyHolder.setApiKey(mapKey);
        }

        //初始化TBT引擎失败
        if (tbtInitResult == 0 || tbtUserIdResult == 0 || tbtUserPwdResult == 0 ||tbtApiKeyResult == 0) {
            tbtListener.initFailure();
            return;
        }

        // Reached only when every WTBT and TBT call returned nonzero; the setup steps after it run
        // only on success.
        tbtListener.initSuccess();

        configureTbt();
        startGpsMonitor();

        // History is loaded before collection starts, and the receiver is registered after both,
        // so forwarded broadcasts find the uploader already started.
        connectivityMonitor.loadHistory();
        connectivityMonitor.startCollection();

        // 添加广播接收器
        registerConnectivityReceiver();
    }

    /**
     * Authenticates on a background thread named AuthThread: a returned key is set on the SdkInfo,
     * storage info drives ModuleLoader.load, and ErrorReporter is initialized with the same
     * SdkInfo even when authenticate returns null.
     */
    private void startAuthThread() {
        try {
            authThread = new Thread() {
                @Override
                public void run() {
                    try {
                        SdkInfo controller = new SdkInfo.Builder(
                                "navi", "1.9.2", "AMAP_SDK_Android_NAVI_1.9.2").setAuthParam(LogUtil.getAuthParam()).build();
                        AuthManager.AuthResult result = AuthManager.authenticate(context, controller,
                                "11K;001", null);
                        if (result != null) {
                            AuthManager.AuthResult.KeyInfo keyInfo = result.keyInfo;
                            if (keyInfo != null) {
                                controller.setKey(keyInfo.key);
                            }
                            AuthManager.AuthResult.StorageInfo storageInfo = result.storageInfo;
                            if (storageInfo != null) {
                                String filePath = storageInfo.filePath;
                                String name = storageInfo.name;
                                String atys = storageInfo.atys;
                                ModuleConfig map3dConfig = new ModuleConfig(name,
                                        filePath, atys);
                                ModuleLoader.load(context, map3dConfig, controller);
                            }

                        }
                        ErrorReporter.init(context, controller);
                    } catch (HttpException e) {
                        e.printStackTrace();
                        ErrorReporter.reportError(e, "TBTControl", "initAuth().run()");
                    }
                }
            };
            authThread.setName("AuthThread");
            authThread.start();
        } catch (Throwable e) {
            LogUtil.logError(e);
            ErrorReporter.reportError(e, "TBTControl", "initAuth()");
        }
    }

    @Override
    public void setRouteIds(int[] routeIds) {
        if (activeNavi != null) {
            naviPaths = new HashMap<Integer, AMapNaviPath>();
            boolean notCal;
            for (int i = 0; i < routeIds.length; i++) {
                int calNavi = activeNavi.selectRoute(routeIds[i]);
                notCal = (calNavi == -1);
                if (!notCal) {
                    naviPath = buildNaviPath();
                    naviPaths.put(routeIds[i], naviPath.amapNaviPath);
                }
            }
        }
    }

    /**
     * Runs only after both engines initialized; setVoiceEnabled and setPaused later toggle the
     * traffic radio and camera opened here.
     */
    private void configureTbt() {
        if (tbt != null) {
            tbt.closeTrafficPanel();
            tbt.openTrafficRadio();
            tbt.openTMC();
            tbt.openCamera();
            tbt.setCrossDisplayMode(NaviSettings.crossDisplayMode);
            tbt.setTMCRerouteStrategy(1);
        }
    }

    @Override
    public int getStatus() {
        // gpsMode starts at -1.
        return gpsMode;
    }

    @Override
    public void stop() {

        // Before start assigns activeNavi this does nothing, so GPS monitoring is only stopped
        // once an engine is active.
        if (activeNavi != null) {
            activeNavi.stopNavi();
            stopGpsMonitor();
        }


    }

    /**
     * Only strictly positive coordinates are cached locally, but both engines still receive every
     * call, including zero or negative values.
     */
    public void setCarLocation(int provider, double longitude, double latitude) {
        if (longitude > 0 && latitude > 0) {
            carLongitude = longitude;
            carLatitude = latitude;
        }
        if (tbt != null)
            tbt.setCarLocation(provider, longitude, latitude);
        if (wtbt != null)
            wtbt.setCarLocation(provider, longitude, latitude);
    }

    @Override
    public List<AMapTrafficStatus> getTrafficStatuses(int currentSegment, int currentPosition) {
        // For any other routeType, a missing TBT or an empty bar array the result is null rather
        // than an empty list.
        if (routeType == 0) {
            if (tbt == null) {
                return null;
            }

            TmcBarItem[] tmcBars = tbt.createTmcBar(currentSegment, currentPosition);

            if (tmcBars == null || tmcBars.length <= 0) {
                return null;
            }
            trafficStatuses.clear();
            // Each TmcBarItem is wrapped in TrafficStatus and its AMapTrafficStatus kept,
            // preserving bar order.
            for (int i = 0; i < tmcBars.length; i++) {
                TrafficStatus trafficStatus = new TrafficStatus(tmcBars[i]);
                trafficStatuses.add(trafficStatus.trafficStatus);
            }
            return trafficStatuses;
        }
        return null;
    }

    @Override
    public AMapNaviPath getNaviPath() {
        // Null until a route has been selected and built by setRouteIds or getPathIndex.
        if (naviPath != null) {
            return naviPath.amapNaviPath;
        } else {
            return null;
        }
    }

    @Override
    public void setListener(NaviListener listener) {
        // The same listener is added to both frame listeners, so it receives callbacks from either
        // engine.
        if (tbtListener != null)
            tbtListener.addAMapNaviListener(listener);
        if (wtbtListener != null)
            wtbtListener.addAMapNaviListener(listener);
    }


    public void startGpsMonitor() {
        if (gpsMonitor != null) {
            gpsMonitor.startGPS2();
        }
    }

    public void stopGpsMonitor() {

        if (gpsMonitor != null)
            gpsMonitor.stopGPS();
    }

    @Override
    public int getPathIndex(int index) {
        int calNavi = -1;
        boolean notCal = false;
        if (activeNavi != null) {
            calNavi = activeNavi.selectRoute(index);
            notCal = (calNavi == -1);
            if (!notCal) {
                naviPath = buildNaviPath();
            }
        }
        return calNavi;
    }

    @Override
    public int[] getSegmentIds() {
        if (activeNavi != null) {
            return activeNavi.getAllRouteID();
        } else {
            return null;
        }
    }


    /**
     * Builds a new NaviPath from the route currently selected on activeNavi and assigns it to
     * naviPath before returning it; activeNavi must be non-null. Step coordinates come from
     * getSegCoor, while the overall point list, the bounds and each step's start and end indices
     * come from link coordinates.
     */
    private NaviPath buildNaviPath() {
        naviPath = new NaviPath();
        naviPath.setAllLength(activeNavi.getRouteLength());
        naviPath.setAllTime(activeNavi.getRouteTime());
        naviPath.setStepsCount(activeNavi.getSegNum());
        naviPath.setEndPoint(endPoint);
        naviPath.setWayPoint(wayPoints);
        // Engine strategy 5 is stored as 3; every other value is copied unchanged.
        if(activeNavi.getRouteStrategy() == 5){
            naviPath.setStrategy(3);
        }else{
            naviPath.setStrategy(activeNavi.getRouteStrategy());
        }

        int m_nStepNum = activeNavi.getSegNum();
        List<AMapNaviStep> steps = new ArrayList<AMapNaviStep>();
        List<NaviLatLng> path = new ArrayList<NaviLatLng>();

        double[] points = null;
        // Index of the last link point appended to path; starting at -1 makes the first step start
        // at 0.
        int allCoordIndex = -1;
        // Max values start at Double.MIN_VALUE, the smallest positive double, and min values at
        // Double.MAX_VALUE; with no link points these starting values become the path bounds.
        double maxLatitude = Double.MIN_VALUE;
        double minLatitude = Double.MAX_VALUE;
        double maxLongitude = Double.MIN_VALUE;
        double minLongitude = Double.MAX_VALUE;

        // One slot per waypoint, filled in step order by the action-code check below.
        if (naviPath.getWayPoint() != null) {
            int wayPointCount = naviPath.getWayPoint().size();
            naviPath.amapNaviPath.wayPointIndex = new int[wayPointCount];
        }

        int WayPointIndex = 0;

        // Sum of every step's toll cost, stored on the path after the loop.
        int allStepCost = 0;
        for (int stepIndex = 0; stepIndex < m_nStepNum; stepIndex++) {
            AMapNaviStep naviStep = new AMapNaviStep();
            naviStep.setChargeLength(activeNavi
                    .getSegChargeLength(stepIndex));
            allStepCost += activeNavi
                    .getSegTollCost(stepIndex);
            naviStep.setTime(activeNavi.getSegTime(stepIndex));


            points = activeNavi.getSegCoor(stepIndex);//获取段

            List<NaviLatLng> list = new ArrayList<NaviLatLng>();
            if (points != null) {
                // Coordinates arrive interleaved as longitude then latitude; stepping by two up to
                // length-2 drops a trailing odd element. For {116.3, 39.9, 116.4, 40.0} this
                // yields (39.9, 116.3) and (40.0, 116.4).
                for (int i = 0; i <= points.length - 2; i += 2) {
                    list.add(new NaviLatLng(points[i + 1], points[i]));
                }
            }
            naviStep.setCoords(list);
            naviStep.setLength(activeNavi.getSegLength(stepIndex)); //获取路段长度

            // 把路段拆分成道  Link
            List<AMapNaviLink> links = new ArrayList<AMapNaviLink>();
            int m_nLinkNum = activeNavi.getSegLinkNum(stepIndex);

            // Start is the next free index in path; a first step whose links give 3 and 2 points
            // spans 0..4 and the next starts at 5, while a step with no link points ends one below
            // its start.
            naviStep.setStartIndex(allCoordIndex + 1);

            for (int linkIndex = 0; linkIndex < m_nLinkNum; linkIndex++) {
                AMapNaviLink naviLink = new AMapNaviLink();

                naviLink.setLength(activeNavi.getLinkLength(stepIndex, linkIndex));
                naviLink.setTime(activeNavi.getLinkTime(stepIndex, linkIndex));
                naviLink.setRoadClass(
                        activeNavi.getLinkRoadClass(stepIndex, linkIndex));

                naviLink.setRoadType(
                        activeNavi.getLinkFormWay(stepIndex, linkIndex));

                naviLink.setRoadName(
                        activeNavi.getLinkRoadName(stepIndex, linkIndex));
                naviLink.setTrafficLights(activeNavi.haveTrafficLights(stepIndex, linkIndex) == 1);

                points = activeNavi.getLinkCoor(stepIndex, linkIndex);

                List<NaviLatLng> linkPoints = new ArrayList<NaviLatLng>();
                for (int i = 0; i <= points.length - 2; i += 2) {

                    // x is latitude and y longitude, as the bound updates show; every link point
                    // widens the bounds and goes to both the link and the overall path.
                    double x = points[i + 1];
                    double y = points[i];


                    if (maxLatitude < x) {
                        maxLatitude = x;
                    }
                    if (maxLongitude < y) {
                        maxLongitude = y;
                    }
                    if (minLatitude > x) {
                        minLatitude = x;
                    }
                    if (minLongitude > y) {
                        minLongitude = y;
                    }


                    // 保存Path 把链上的点全部保存
                    // 总点的数量
                    NaviLatLng geoPoint = new NaviLatLng(x, y);
                    linkPoints.add(geoPoint);
                    path.add(geoPoint);

                    // Incremented once per point added to path, so it stays equal to path.size()
                    // minus one.
                    allCoordIndex++;
                }
                naviLink.setCoords(linkPoints);

                // 将 link加入到导航段
                links.add(naviLink);
            }
            // 用当前总点序号作为导航段的结束索引
            naviStep.setEndIndex(allCoordIndex);

            // With waypoints and routeType 0, a TBT step action code of 35 records the current
            // last point index in wayPointIndex. Otherwise the waypoints are cleared, and since
            // getWayPoint is then null, later steps take this branch too.
            if (naviPath.getWayPoint() != null && routeType == 0) {
                int flag = tbt.getSegNaviAction(stepIndex).actionCode;
                if (flag == 35) {
                    naviPath.amapNaviPath.wayPointIndex[WayPointIndex] = allCoordIndex;
                    WayPointIndex++;
                }
            } else {
                naviPath.setWayPoint(null);
            }

            naviStep.setLinks(links);// 设置导航段中的道链
            // 手动将 NavSeg Add到 Steps的list中

            steps.add(naviStep);
        }

        // Written after all steps so the bounds cover every link point of the route.
        naviPath.getMaxCoordForPath().setLatitude(maxLatitude);
        naviPath.getMaxCoordForPath().setLongitude(maxLongitude);
        naviPath.getMinCoordForPath().setLatitude(minLatitude);
        naviPath.getMinCoordForPath().setLongitude(minLongitude);

        naviPath.setTollCost(allStepCost);
        naviPath.setListStep(steps);

        // The first link point becomes the start point; with an empty path no start point is set.
        if (path != null && path.size() > 0) {
            NaviLatLng geoPoint = path.get(0);
            naviPath.setStartPoint(geoPoint);
        }
        naviPath.setList(path);

        // The center comes from the min and max corners and is set even when building LatLngBounds
        // fails below.
        NaviLatLng centerPoint = LogUtil.getCenter(naviPath.getMinCoordForPath().getLatitude(),
                naviPath.getMinCoordForPath().getLongitude(), naviPath.getMaxCoordForPath().getLatitude(),
                naviPath.getMaxCoordForPath().getLongitude());
        // Any Throwable while building the bounds is printed and reported, and the path gets no
        // bounds from this call.
        try {
            LatLng southwest = new LatLng(naviPath.getMinCoordForPath()
                    .getLatitude(), naviPath.getMinCoordForPath().getLongitude());
            LatLng northeast = new LatLng(naviPath.getMaxCoordForPath()
                    .getLatitude(), naviPath.getMaxCoordForPath().getLongitude());
            LatLngBounds bound = new LatLngBounds(southwest,
                    northeast);
            naviPath.setBounds(bound);
        }catch (Throwable e){
            e.printStackTrace();
            ErrorReporter.reportError(e, "TBTControl", "initNaviPath()");
        }
        naviPath.setCenter(centerPoint);
        return naviPath;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix goes to VdsAgent first, then to both engines' car location and to onGpsLocation,
        // each with provider 1.
        VdsAgent.onLocationChanged(this, location);
        setCarLocation(1, location.getLongitude(), location.getLatitude());
        onGpsLocation(1, location);

    }
    private boolean hasLocation = false;

    public void onGpsLocation(int provider, Location location) {
        hasLocation = true;
        // The Calendar uses the default time zone; the locale only affects locale-dependent rules,
        // not the hour values read below.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        calendar.setTimeInMillis(location.getTime());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is sent as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        if (routeType == 0) {
            // Speed is converted from metres per second to km/h, e.g. 10 m/s becomes 36; the last
            // three values are passed as -1.0.
            tbt.setGPSInfo(provider, location.getLongitude(),
                    location.getLatitude(), location.getSpeed() * 3.6, location
                            .getBearing(), year, month, day, hour, minute,
                    second, 1, location.getAccuracy(), -1.0, -1.0, -1.0);
        }

        // WTBT receives fixes only when routeType is 1 and gpsMode equals initialState, with
        // accuracy truncated to an int.
        if (routeType == 1
                && gpsMode == initialState) {
            wtbt.setGPSInfo(provider, (int) location.getAccuracy(), 0.0,
                    location.getLongitude(), location.getLatitude(), location
                            .getSpeed() * 3.6, location.getBearing(), year,
                    month, day, hour, minute, second);
        }

    }

    @Override
    public void setRerouteEnabled(boolean enabled) {
        // Stored in a static NaviSettings field, so the setting is shared by all code reading
        // NaviSettings.
        NaviSettings.rerouteEnabled = enabled;
    }

    @Override
    public void setSimulateEnabled(boolean enabled) {
        NaviSettings.simulateEnabled = enabled;
    }

    @Override
    public void setVoiceEnabled(boolean enabled) {
        // Toggles TBT's traffic radio, which configureTbt opens when start succeeds.
        if (tbt != null) {
            if (enabled) {
                tbt.openTrafficRadio();
            } else {
                tbt.closeTrafficRadio();
            }
        }
    }

    @Override
    public void setPaused(boolean enabled) {
        // true opens TBT's camera feature and false closes it; configureTbt opens it when start
        // succeeds.
        if (tbt != null) {
            if (enabled) {
                tbt.openCamera();
            } else {
                tbt.closeCamera();

            }
        }
    }

    @Override
    public NaviInfo getNaviInfo() {
        // Delegates to the TBT frame listener; WTBT's listener is not consulted.
        if (tbtListener != null)
            return tbtListener.getNaviInfo();
        else
            return null;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that built the
     * controller, so messages are handled on that thread.
     */
    class RouteHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 申请路线数据
                case ROUTE_ROUTEDATA_APPLY:
                    try {
                        // A message without data sets request state 2 without touching TBT.
                        if (msg.obj == null) {
                            tbtListener.setRouteRequestState(2);
                            return;
                        }
                        byte[] data = (byte[]) msg.obj;

                        // routeId is split into two ints by RouteIdUtil and pushed with the
                        // payload; a 1 from TBT sets state 1, anything else sets -1.
                        int[] routeIndex = RouteIdUtil.decode(routeId);
                        int result = tbt.pushRouteData(
                                routeIndex[0], routeIndex[1],
                                ROUTE_ROUTEDATA_APPLY, data, data.length);
                        if (result == 1) {
                            tbtListener.setRouteRequestState(1);
                        } else {
                            tbtListener.setRouteRequestState(-1);
                        }
                    } catch (Exception e) {
                        // Exceptions, such as a payload that is not a byte array, are only printed
                        // and leave the request state unchanged.
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private final RouteHandler messageHandler;

    @Override
    public void refreshGpsState() {
        // Reads the system GPS provider switch on each call and reports it to the TBT frame
        // listener only.
        LocationManager locationMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 如果gps可用
            tbtListener.onGpsOpenStatus(true);
        } else {
            tbtListener.onGpsOpenStatus(false);
        }
    }

    private void registerConnectivityReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportError(e, "TBTControl", "initBroadcastListener()");
        }
    }

    @Override
    public NaviStaticInfo getGuideInfo() {
        // Static guidance info comes only from TBT when routeType is 0; otherwise the result is
        // null.
        if (routeType == 0) {
            return tbt.getNaviStaticInfo();
        } else {
            return null;
        }
    }



}
