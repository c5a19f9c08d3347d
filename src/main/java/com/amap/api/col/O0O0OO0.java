/*
 * Runs the on-screen side of turn-by-turn navigation on an AMap map. It inflates a layout into the
 * AMapNaviView, looks up its widgets, and switches them between a car-locked following mode and an
 * unlocked browsing mode. syncNaviParams pushes the naviParams options into the widgets, the
 * overlay controller and the navigation engine's settings. Map callbacks (load, camera change,
 * touch, layout) and widget clicks post codes 0 to 5 to a shared Handler; code 0, sent after
 * autoRestoreDelay, locks the car again. O0000Oo0 must run before the other methods, because it
 * creates the map, the controller, the views and the handler they all use.
 */
package com.amap.api.col;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.ViewListener;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.syrenor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;

/**
 * One object receives every map callback and every click from the built-in widgets, so each of
 * them reads and writes the same lock, overview and layout fields.
 */
public class O0O0OO0 extends NaviConfig implements View.OnClickListener, AMap.CameraChangeListener,
        AMap.MapLoadedListener, AMap.MapTouchListener, com.amap.api.navi.O0000Oo0 {
    private AMapNavi naviEngine;
    private MapView mapView;
    private AMap mapController;
    private NaviUiController overlayController;
    private Context context;
    /**
     * Options object, replaced through O000000o(O0000OOo) and read by syncNaviParams. O0000Oo0
     * creates a default one if none was passed to the constructor.
     */
    private com.amap.api.navi.O0000OOo naviParams = null;
    /**
     * Created at the end of O0000Oo0. Every posted or delayed UI action goes through it as a
     * message code, and code 0 is the pending relock timer that several methods cancel and
     * reschedule.
     */
    private O000000o triggerHandler;
    LinearLayout overviewContainer;
    FrameLayout loadingFrame;
    FrameLayout routeInfoFrame;
    FrameLayout bottomPanelFrame;
    ImageView footerImageView;
    ImageView footerImageView2;
    RelativeLayout sideInfoLayout;
    LinearLayout settingsLayout;
    LinearLayout bottomBarLayout;
    TextView etaText;
    TextView remainDistanceText;
    TextView remainTimeText;
    ImageView loadingImageView;
    TextView updateMessageText;
    TextView updateTitleText;
    TextView installMessageText;
    TextView retryText;
    ImageView secondLoadingImage;
    NextTurnTipView nextTurnTipView;
    ZoomInIntersectionView intersectionView;
    TextView nextRoadNameText;
    LinearLayout collapseLayout;
    RelativeLayout trafficBarContainer;
    LinearLayout topBarLayout;
    LinearLayout searchLayout;
    DirectionView carDirectionView;
    DirectionView northDirectionView;
    DriveWayView driveWayView;
    TrafficBarView trafficBar;
    TrafficButtonView trafficButton;
    private ZoomButtonView zoomButtonView;
    OverviewButtonView overviewButton;
    View contentRootView = null;
    Drawable rightHandleDrawable;
    Drawable middleHandleDrawable;
    /**
     * Pixel defaults used until readScreenSize runs, which happens only on a configuration change.
     * screenHeight is passed to the traffic bar when it is laid out.
     */
    int screenWidth = 480;
    int screenHeight = 800;
    boolean isLandscape = false;
    /**
     * Last measured map size, 0 until onMapLoaded2 or a layout pass reads it. isMapSizeChanged
     * compares against these values to skip layout work when nothing moved.
     */
    int mapHeight = 0;
    int mapWidth = 0;
    /**
     * True while the loading state is shown. It suppresses remainTimeText in landscape and the
     * listener's lock-change callback, besides cutting setCarLockWithRestore short.
     */
    boolean isHidden = false;
    /**
     * Taken from the options by setPortraitLayout. When false, only margin calls whose bottom
     * value is 0 reach the map's layout params.
     */
    boolean isMarginAllowed = true;
    boolean isIntersectionShown = false;
    /**
     * Kept equal to the built-in overview button's checked state by setOverviewChecked, and read
     * by the overview click listener to decide between entering and leaving overview.
     */
    private boolean isOverviewMode = false;
    /**
     * Fractions of map width and height where the map's centre point is placed. For example,
     * pivots 0.5 and 0.7 on a 1080x1600 map give setPointToCenter(540, 1120).
     */
    private double mapPivotX = 0.0D;
    private double mapPivotY = 0.0D;
    /**
     * Integer.MAX_VALUE acts as "not applied yet", so the first updateMapCamera moves the camera
     * unless the options also return that value. The getters and the O000000o(int)/O00000Oo(int)
     * setters compare against these cached values.
     */
    private int mapOrientation = Integer.MAX_VALUE;
    private int mapTilt = Integer.MAX_VALUE;
    private ViewListener naviViewListener;

    /**
     * Static, so it is shared by all instances. onMapLoaded2 rewrites both sizes from the map
     * height on every map load.
     */
    private static int intersectionWidth = 1000;
    private AMapNaviView naviView;
    private static int intersectionHeight = 500;
    /**
     * Milliseconds between unlocking the car and the relock sent as message 0. Defaults to 5000
     * and is replaced from the options by syncNaviParams.
     */
    private long autoRestoreDelay = 5000L;
    private boolean isCarLocked = true;
    /**
     * Counts taps on the built-in next-turn view. The third tap resets it and refreshes the route
     * overlay, and nothing else clears it, so the taps need not be close together in time.
     */
    private int clickCount = 0;
    private boolean isIntersectionEnabled = true;
    /**
     * Widgets registered from outside through the O000000o(...) setters. They are kept apart from
     * the built-in widgets found in the inflated layout, and only some of them are wired to
     * behaviour here.
     */
    private DriveWayView driveWayOverlay;
    private ZoomInIntersectionView intersectionOverlay;
    private TrafficBarView trafficBarOverlay;
    private TrafficButtonView trafficButtonOverlay;
    private DirectionView directionOverlay;
    private NextTurnTipView nextTurnTipOverlay;
    private OverviewButtonView overviewOverlay;
    private ZoomButtonView zoomButtonOverlay;
    private boolean isRouteVisible = false;
    /**
     * Either 0 or 1, as enforced by O00000o0. Value 1 pauses the overlay controller's map control
     * and 0 resumes it.
     */
    private int viewMode = 0;

    /**
     * Only stores references; nothing is built until O0000Oo0. The context comes from naviView,
     * and later code casts it to Activity, so the view must be hosted by an Activity.
     */
    public O0O0OO0(AMapNaviView naviView2, com.amap.api.navi.O0000OOo naviParams2) {
        this.naviParams = naviParams2;
        this.naviView = naviView2;
        this.context = naviView2.getContext();
    }

    private void setIntersectionWidth(int intersectionWidth) {
        O0O0OO0.intersectionWidth = intersectionWidth;
    }

    private void setIntersectionHeight(int intersectionHeight) {
        O0O0OO0.intersectionHeight = intersectionHeight;
    }

    @Override
    public double O000000o() {
        return this.mapPivotX;
    }

    @Override
    public double O00000Oo() {
        return this.mapPivotY;
    }

    @Override
    public int O00000o0() {
        return this.mapOrientation;
    }

    @Override
    public void O000000o(int layoutMode) {
        if (layoutMode != this.mapOrientation) {
            this.naviParams.O000000o(layoutMode);
            this.O000000o(this.naviParams);
        }

    }

    @Override
    public int O00000o() {
        return this.mapTilt;
    }

    @Override
    public void O00000Oo(int mapTier) {
        if (mapTier != this.mapTilt) {
            this.naviParams.O00000Oo(mapTier);
            this.O000000o(this.naviParams);
        }

    }

    @Override
    public int O00000oO() {
        return this.viewMode;
    }

    @Override
    public void O00000o0(int layoutMode) {
        if (layoutMode == 1 || layoutMode == 0) {
            if (layoutMode != this.viewMode) {
                this.viewMode = layoutMode;
                this.setCarLock2(true);
                if (layoutMode == 1) {
                    this.showNaviOverlay();
                } else if (layoutMode == 0) {
                    this.restoreOverlay();
                }
            }

        } else {
            throw new IllegalArgumentException("参数无效 0-CAR_UP_MODE 1-NORTH_UP_MODE");
        }
    }

    public boolean isRouteVisible() {
        return this.isRouteVisible;
    }

    @Override
    public com.amap.api.navi.O0000OOo O0000O0o() {
        return this.naviParams;
    }

    @Override
    public void O000000o(com.amap.api.navi.O0000OOo viewOptions) {
        this.naviParams = viewOptions;
        this.syncNaviParams();
    }

    @Override
    public AMap O0000OOo() {
        return this.mapController;
    }

    @Override
    public void O0000Oo0() {
        try {
            if (this.naviParams == null) {
                this.naviParams = new com.amap.api.navi.O0000OOo();
            }

            this.naviEngine = AMapNavi.getInstance(this.context);
            O0OOO0O.O000000o(this.context.getApplicationContext());
            // The cast requires an Activity context. The inflated root becomes the parent that
            // findViews searches.
            this.contentRootView = O0OOO0O.O000000o((Activity) this.context, R.layout.abc_action_menu_item_layout, null);
            this.naviView.addView(this.contentRootView);
            this.mapView = (MapView) this.contentRootView.findViewById(R.string.abc_searchview_description_query);
            this.mapController = this.mapView.getMap();
            O0OOO0.O00000o0(this.context);
            this.isLandscape = this.isLandscapeMode();
            // Created only on the first call. A later call keeps the existing controller, which
            // was built with the MapView found at that time.
            if (this.overlayController == null) {
                this.overlayController = new NaviUiController(this.context, this.mapView, this);
            }

            this.findViews();
            // The default Handler constructor binds to the looper of the thread running this
            // method, so every posted action runs on that thread.
            this.triggerHandler = new O000000o(this);
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "init()");
        }

    }

    /**
     * Landscape if the activity requested orientation 0 (SCREEN_ORIENTATION_LANDSCAPE) or the
     * current configuration's orientation is 2 (ORIENTATION_LANDSCAPE).
     */
    private boolean isLandscapeMode() {
        return ((Activity) this.context).getRequestedOrientation() == 0 || this.naviView.getResources().getConfiguration().orientation == 2;
    }

    /**
     * Reads the pixel size of the default display. Only the configuration-change path calls it.
     */
    private void readScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Looks up the built-in widgets and wires clicks. Seven views route to onClick, which tells
     * them apart by id or identity. The traffic and overview buttons get their own listeners, and
     * the zoom buttons call O0000ooo and O00oOooO. A single catch covers the whole method, so one
     * failed lookup or cast skips every step after it.
     */
    private void findViews() {
        try {
            // Created here instead of being found in the layout. updateTrafficBar later adds it to
            // trafficBarContainer with computed margins.
            this.trafficBar = new TrafficBarView(this.context);
            // Searched in naviView rather than in the inflated root, unlike the other widgets.
            this.intersectionView = (ZoomInIntersectionView) this.naviView.findViewById(R.string.hms_check_failure);
            this.northDirectionView = (DirectionView) this.contentRootView.findViewById(R.string.abc_shareactionprovider_share_with_application);
            this.carDirectionView = (DirectionView) this.contentRootView.findViewById(R.string.hms_bindfaildlg_message);
            this.trafficBarContainer = (RelativeLayout) this.contentRootView.findViewById(R.string.abc_searchview_description_clear);
            this.driveWayView = (DriveWayView) this.contentRootView.findViewById(R.string.hms_download_failure);
            this.driveWayView.setAMapNaviView(this.naviView);
            this.nextRoadNameText = (TextView) this.contentRootView.findViewById(R.string.search_menu_title);
            this.collapseLayout = (LinearLayout) this.contentRootView.findViewById(R.string.abc_toolbar_collapse_description);
            this.nextTurnTipView = (NextTurnTipView) this.contentRootView.findViewById(R.string.abc_searchview_description_voice);
            this.etaText = (TextView) this.contentRootView.findViewById(R.string.abc_shareactionprovider_share_with);
            this.remainDistanceText = (TextView) this.contentRootView.findViewById(R.string.hms_abort);
            this.remainTimeText = (TextView) this.contentRootView.findViewById(R.string.hms_abort_message);
            this.installMessageText = (TextView) this.contentRootView.findViewById(R.string.hms_install_message);
            this.retryText = (TextView) this.contentRootView.findViewById(R.string.hms_retry);
            this.routeInfoFrame = (FrameLayout) this.contentRootView.findViewById(R.string.hms_update_message_new);
            this.bottomPanelFrame = (FrameLayout) this.contentRootView.findViewById(R.string.hms_install);
            this.footerImageView = (ImageView) this.contentRootView.findViewById(R.string.app_name);
            this.footerImageView2 = (ImageView) this.contentRootView.findViewById(R.string.hms_downloading_new);
            this.secondLoadingImage = (ImageView) this.contentRootView.findViewById(R.string.cube_ptr_hours_ago);
            this.loadingImageView = (ImageView) this.contentRootView.findViewById(R.string.hms_downloading);
            this.bottomBarLayout = (LinearLayout) this.contentRootView.findViewById(R.string.abc_searchview_description_submit);
            this.loadingFrame = (FrameLayout) this.contentRootView.findViewById(R.string.hms_update);
            this.settingsLayout = (LinearLayout) this.contentRootView.findViewById(R.string.hms_download_retry);
            this.updateMessageText = (TextView) this.contentRootView.findViewById(R.string.hms_update_message);
            this.updateTitleText = (TextView) this.contentRootView.findViewById(R.string.hms_update_title);
            this.routeInfoFrame.setOnClickListener(this);
            this.secondLoadingImage.setOnClickListener(this);
            this.loadingImageView.setOnClickListener(this);
            this.nextTurnTipView.setOnClickListener(this);
            this.northDirectionView.setOnClickListener(this);
            this.carDirectionView.setOnClickListener(this);
            this.updateMessageText.setOnClickListener(this);
            this.trafficButton = (TrafficButtonView) this.contentRootView.findViewById(R.string.hms_cancel);
            this.trafficButton.setOnClickListener(this.trafficClickListener);
            this.overviewButton = (OverviewButtonView) this.contentRootView.findViewById(R.string.hms_confirm);
            this.overviewButton.setOnClickListener(this.overviewClickListener);
            this.rightHandleDrawable = O0OOO0O.O000000o().getDrawable(R.drawable.abc_text_select_handle_right_mtrl_dark);
            this.middleHandleDrawable = O0OOO0O.O000000o().getDrawable(R.drawable.abc_text_select_handle_middle_mtrl_light);
            this.sideInfoLayout = (RelativeLayout) this.contentRootView.findViewById(R.string.hms_download_no_space);
            this.searchLayout = (LinearLayout) this.contentRootView.findViewById(R.string.abc_searchview_description_search);
            this.topBarLayout = (LinearLayout) this.contentRootView.findViewById(R.string.status_bar_notification_info_overflow);
            this.overviewContainer = (LinearLayout) this.contentRootView.findViewById(R.string.hms_check_no_update);
            this.zoomButtonView = (ZoomButtonView) this.contentRootView.findViewById(R.string.hms_checking);
            // Zoom buttons unlock the car before animating, which also starts the relock timer
            // (see O0000ooo).
            this.zoomButtonView.getZoomInBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    O0O0OO0.this.O0000ooo();
                }
            });
            this.zoomButtonView.getZoomOutBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    O0O0OO0.this.O00oOooO();
                }
            });
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "findView()");
        }

    }

    @Override
    public void O000000o(Configuration newConfig) {
        try {
            this.readScreenSize();
            this.isLandscape = this.isLandscapeMode();
            this.applyFullscreenLayout(this.isLandscape);
        } catch (Throwable e) {
            e.printStackTrace();
            OO0o000.O00000Oo(e, "AMapNaviView", "onConfigurationChanged(Configuration newConfig)");
        }

    }

    /**
     * Landscape gets a 320dp side panel, no map bottom margin, a 10dp right margin on the overview
     * container and the car-side direction view. Portrait gets a wrap_content panel, a 40dp map
     * bottom margin, a 30dp overview bottom margin and the north direction view. A visible
     * intersection view is resized for the new orientation.
     */
    private void applyFullscreenLayout(boolean landscape) {
        if (this.trafficBarOverlay != null) {
            this.trafficBarOverlay.O000000o(landscape);
        }

        if (this.trafficBar != null) {
            this.trafficBar.O000000o(landscape);
        }

        android.widget.RelativeLayout.LayoutParams layoutParams;
        if (landscape) {
            // During loading (isHidden) the remaining-time text stays hidden even in landscape.
            if (!this.isHidden) {
                this.remainTimeText.setVisibility(View.VISIBLE);
            }

            layoutParams = (android.widget.RelativeLayout.LayoutParams) this.sideInfoLayout.getLayoutParams();
            layoutParams.width = this.dpToPx(320);
            this.sideInfoLayout.setLayoutParams(layoutParams);
            this.setBottomMargin(0);
            this.setOverviewMargins(0, 0, 10, 0);
            this.northDirectionView.setVisibility(View.GONE);
            this.carDirectionView.setVisibility(View.VISIBLE);
            if (this.intersectionView.getVisibility() == View.VISIBLE) {
                this.updateIntersectionLayout();
            }
        } else {
            this.remainTimeText.setVisibility(View.GONE);
            layoutParams = (android.widget.RelativeLayout.LayoutParams) this.sideInfoLayout.getLayoutParams();
            // -2 is LayoutParams.WRAP_CONTENT.
            layoutParams.width = -2;
            this.sideInfoLayout.setLayoutParams(layoutParams);
            this.setBottomMargin(40);
            this.setOverviewMargins(0, 0, 10, 30);
            this.northDirectionView.setVisibility(View.VISIBLE);
            this.carDirectionView.setVisibility(View.GONE);
            if (this.intersectionView.getVisibility() == View.VISIBLE) {
                this.updateIntersectionLayout();
            }
        }

        // Re-applies every lock-dependent visibility for the new layout. Because setCarLock2
        // passes autoRestore=true, an unlocked car gets a fresh relock countdown on each
        // orientation change or showAllViews.
        this.setCarLock2(this.isCarLocked);
    }

    /**
     * Copies the options into fields, widgets, the overlay controller and the engine's navigation
     * settings, then applies a fixed theme. A single catch covers everything, so an exception at
     * any step leaves the remaining options unapplied.
     */
    void syncNaviParams() {
        try {
            this.mapPivotX = this.naviParams.O000O0Oo();
            this.mapPivotY = this.naviParams.O00oOoOo();
            this.setPortraitLayout(this.naviParams.O0000oo0());
            this.autoRestoreDelay = this.naviParams.O0000oo();
            this.isRouteVisible = this.naviParams.O000O0OO();
            this.isIntersectionEnabled = this.naviParams.O0000ooo();
            // With the direction option off, both direction views are hidden. With it on, the
            // orientation decides which one shows; onCameraChange2 later hides both again while
            // the map is not rotated.
            if (!this.naviParams.O00000o()) {
                this.northDirectionView.setVisibility(View.GONE);
                this.carDirectionView.setVisibility(View.GONE);
            } else if (this.isLandscape) {
                this.northDirectionView.setVisibility(View.GONE);
                this.carDirectionView.setVisibility(View.VISIBLE);
            } else {
                this.northDirectionView.setVisibility(View.VISIBLE);
                this.carDirectionView.setVisibility(View.GONE);
            }

            // The traffic bar shows only when its option is on, the engine reports navi type 0 and
            // the car is locked.
            if (this.naviParams.O00000oO() && this.naviEngine.getNaviType() == 0) {
                this.trafficBar.setVisibility(this.isCarLocked ? View.VISIBLE : View.GONE);
            } else {
                this.trafficBar.setVisibility(View.GONE);
            }

            if (this.naviParams.O00000oo()) {
                this.trafficButton.O000000o(this.naviParams.O000O0o0(), this.naviParams.O000O0o());
                this.trafficButton.setVisibility(View.VISIBLE);
            } else {
                this.trafficButton.setVisibility(View.GONE);
            }

            // When the option is on, the overview button is only shown here if the car is
            // unlocked. setCarLockWithRestore hides it again when the car locks.
            if (!this.naviParams.O0000O0o()) {
                this.overviewButton.setVisibility(View.GONE);
            } else {
                this.overviewButton.O000000o(this.naviParams.O000O0oO(), this.naviParams.O000O0oo());
                if (!this.isCarLocked) {
                    this.overviewButton.setVisibility(View.VISIBLE);
                }
            }

            // Option true selects map type 3; otherwise map type 1.
            if (this.naviParams.O0000OOo()) {
                this.mapController.setMapType(3);
            } else {
                this.mapController.setMapType(1);
            }

            this.overlayController.setNightMode(this.naviParams.O0000oOO());
            this.overlayController.setRouteDrawEnabled(this.naviParams.O0000oOo());
            this.overlayController.setLaneEnabled(this.naviParams.O0000ooO());
            this.overlayController.setCameraEnabled(this.naviParams.O00oOooO());
            // Bitmaps and route options are passed through from the options to the overlay
            // controller unchanged.
            Bitmap arrowIcon = this.naviParams.O0000Oo0();
            Bitmap startIcon = this.naviParams.O0000Oo();
            Bitmap endIcon = this.naviParams.O0000OoO();
            Bitmap cameraIcon = this.naviParams.O0000Ooo();
            Bitmap guideIcon = this.naviParams.O00000Oo();
            Bitmap trafficIcon = this.naviParams.O00000o0();
            RouteOverlayOptions options = this.naviParams.O000000o();
            this.overlayController.setCarIcon(arrowIcon);
            this.overlayController.setSecondaryIcon(startIcon);
            this.overlayController.setArrowIcon(endIcon);
            this.overlayController.setCameraIcon(cameraIcon);
            this.overlayController.setCameraEnabled(this.naviParams.O0000o00());
            this.overlayController.setGuideIcon(guideIcon);
            this.overlayController.setTrafficIcon(trafficIcon);
            this.overlayController.setRouteOptions(options);
            this.naviEngine.getNaviSetting().setSoundEnabled(this.naviParams.O0000o0());
            this.naviEngine.getNaviSetting().setTrafficEnabled(this.naviParams.O0000o0O());
            this.naviEngine.getNaviSetting().setEnabled(this.naviParams.O0000o0o());
            this.naviEngine.getNaviSetting().setScreenAlwaysBright(this.naviParams.O0000o00());
            this.naviEngine.setReCalculateRouteForYaw(this.naviParams.O0000o());
            this.naviEngine.setReCalculateRouteForTrafficJam(this.naviParams.O0000oO0());
            // The two footer images follow a single option together.
            if (this.naviParams.O0000oO()) {
                this.footerImageView.setVisibility(View.VISIBLE);
                this.secondLoadingImage.setVisibility(View.VISIBLE);
            } else {
                this.footerImageView.setVisibility(View.GONE);
                this.secondLoadingImage.setVisibility(View.GONE);
            }

            // Runs after the pivots and other fields are copied, and moves the camera only for
            // values that differ from the cached orientation and tilt.
            this.updateMapCamera();
            // The drawables and colours from here on do not depend on any option. -1 is the ARGB
            // int 0xFFFFFFFF, opaque white.
            this.remainDistanceText.setBackgroundDrawable(O0OOO0O.O000000o().getDrawable(R.drawable.apollo_app_bg_start_page_circle));
            this.remainTimeText.setBackgroundDrawable(O0OOO0O.O000000o().getDrawable(R.drawable.apollo_app_bg_start_page_circle));
            this.bottomBarLayout.setBackgroundDrawable(O0OOO0O.O000000o().getDrawable(R.drawable.abc_textfield_search_activated_mtrl_alpha));
            this.etaText.setTextColor(-1);
            this.remainDistanceText.setTextColor(-1);
            this.remainTimeText.setTextColor(-1);
            Drawable drawable = O0OOO0O.O000000o().getDrawable(R.drawable.abc_textfield_search_default_mtrl_alpha);
            this.settingsLayout.setBackgroundDrawable(drawable);
            Drawable frameDrawable = O0OOO0O.O000000o().getDrawable(R.drawable.apollo_app_footbar_me_click);
            this.footerImageView.setBackgroundDrawable(frameDrawable);
            this.footerImageView2.setBackgroundDrawable(frameDrawable);
            this.loadingImageView.setImageDrawable(O0OOO0O.O000000o().getDrawable(R.drawable.apollo_app_loading_image0009));
            this.secondLoadingImage.setImageDrawable(O0OOO0O.O000000o().getDrawable(R.drawable.apollo_app_loading_image0011));
            this.updateMessageText.setTextColor(-1);
            this.updateTitleText.setTextColor(-1);
            this.overlayController.updateTextColors("#ffffff", "#ffffff");
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "checkViewOptions()");
        }

    }

    /**
     * Returns the input unchanged for 0, for a null context, or when the conversion throws.
     * Otherwise it converts with the display density and truncates; for example, 40dp at density
     * 2.75 gives 110px.
     */
    private int dpToPx(int dp) {
        Context ctx = this.context;
        int px = dp;
        if (dp != 0 && ctx != null) {
            try {
                px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, ctx.getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
                OO0o000.O00000Oo(e, "AMapNaviView", "dp2px(int dipValue)");
            }
        }
        return px;
    }

    /**
     * Rounds half up by adding 0.5 before truncating. For example, 500px at density 3.0 gives
     * 166.67 + 0.5, which becomes 167dp; 0 returns 0, and a null context returns the pixels
     * truncated.
     */
    private int pxToDp(float px) {
        Context ctx = this.context;
        return px == 0.0F ? 0 : (ctx == null ? (int) px : (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5F));
    }

    /**
     * Runs once the map has loaded. It measures the map, sizes the intersection view, places the
     * centre point and draws the engine's current route.
     */
    @Override
    public void onMapLoaded2() {
        try {
            this.mapHeight = this.mapView.getHeight();
            this.mapWidth = this.mapView.getWidth();
            // Both intersection sizes come from the map height. For example, an 800px-high map
            // gives a height of 400px and a width of 500px.
            this.setIntersectionHeight(4 * this.mapHeight / 8);
            this.setIntersectionWidth(5 * this.mapHeight / 8);
            // A zero size means the map has not been measured yet, so centring is skipped and is
            // redone later by refreshMapSize during layout.
            if (this.mapHeight != 0 && this.mapWidth != 0) {
                this.mapController.setPointToCenter((int) ((double) this.mapWidth * this.mapPivotX), (int) ((double) this.mapHeight * this.mapPivotY));
            }

            this.overlayController.refreshRoute();
            this.overlayController.drawRoute(this.naviEngine.getNaviPath());
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "onMapLoaded() ");
        } finally {
            // Sent in finally, so the listener's O0000O0o callback is posted even when loading
            // steps failed, as long as triggerHandler exists.
            this.triggerHandler.sendEmptyMessage(5);
        }

    }

    /**
     * Calls moveCamera, which is not animated, only for values that differ from the cached ones,
     * so repeated syncs with unchanged options leave the camera alone.
     */
    private void updateMapCamera() {
        if (this.naviParams.O00oOooo() != this.mapOrientation) {
            this.mapOrientation = this.naviParams.O00oOooo();
            this.mapController.moveCamera(CameraUpdateFactory.rotateTo(this.mapOrientation));
        }

        if (this.naviParams.O000O00o() != this.mapTilt) {
            this.mapTilt = this.naviParams.O000O00o();
            this.mapController.moveCamera(CameraUpdateFactory.changeTilt(this.mapTilt));
        }

    }

    /**
     * Keeps the compass widgets in step with the map's bearing. A bearing of 90 gives a rotation
     * of 270, so the needle turns against the map.
     */
    @Override
    public void onCameraChange2(CameraPosition position) {
        try {
            if (this.O0000oo0() != null) {
                this.O0000oo0().setRotate(360.0F - position.bearing);
            }

            // Bearing 0 or 360 means the map is north-up, so both direction views are hidden.
            // Otherwise the direction option and the orientation decide which view appears.
            if (position.bearing != 0.0F && position.bearing != 360.0F) {
                if (this.naviParams.O00000o()) {
                    if (this.isLandscape) {
                        this.carDirectionView.setVisibility(View.VISIBLE);
                    } else {
                        this.northDirectionView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                this.northDirectionView.setVisibility(View.GONE);
                this.carDirectionView.setVisibility(View.GONE);
            }

            // isShown also requires every ancestor to be visible, so only the direction view
            // actually on screen is rotated.
            if (this.northDirectionView.isShown()) {
                this.northDirectionView.setRotate(360.0F - position.bearing);
            }

            if (this.carDirectionView.isShown()) {
                this.carDirectionView.setRotate(360.0F - position.bearing);
            }
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "onCameraChange(CameraPosition arg0)");
        }

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Toggles overview. Leaving overview relocks the car through O0000o0, which also unchecks the
     * button. Entering it checks the button, unlocks with the relock timer running and shows the
     * whole route, so overview ends on its own after autoRestoreDelay. The listener is told in
     * both cases.
     */
    private View.OnClickListener overviewClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (O0O0OO0.this.isOverviewMode) {
                O0O0OO0.this.O0000o0();
            } else {
                O0O0OO0.this.setOverviewChecked(true);
                O0O0OO0.this.setCarLock2(false);
                O0O0OO0.this.overlayController.showRouteOverlay();
            }

            if (O0O0OO0.this.naviViewListener != null) {
                O0O0OO0.this.naviViewListener.O00000oo();
            }

        }
    };
    /**
     * Shared by the built-in traffic button and any externally registered one, so both go through
     * toggleTraffic.
     */
    private View.OnClickListener trafficClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            O0O0OO0.this.toggleTraffic();
        }
    };
    /**
     * For the external overview button. It flips naviView's state according to
     * naviView.O0000O0o(), then reads O0000O0o() again so the button's checked state matches the
     * result.
     */
    private View.OnClickListener overviewToggleListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (O0O0OO0.this.naviView != null && O0O0OO0.this.overviewOverlay != null) {
                if (O0O0OO0.this.naviView.O0000O0o()) {
                    O0O0OO0.this.naviView.O00000Oo();
                } else {
                    O0O0OO0.this.naviView.O000000o();
                }

                O0O0OO0.this.overviewOverlay.setChecked(O0O0OO0.this.naviView.O0000O0o());
            }

        }
    };

    @Override
    public void O0000Ooo() {
        this.setOverviewChecked(true);
        this.setCarLockWithRestore(false, false);
        this.overlayController.showRouteOverlay();
    }

    private void showNaviOverlay() {
        this.overlayController.pauseMapController();
    }

    /**
     * Does nothing when the option disables intersections. The layout is sized before the view
     * becomes visible, and requestLayout makes the new size and margins take effect.
     */
    void showIntersection(AMapNaviCross cross) {
        if (this.isIntersectionEnabled) {
            this.updateIntersectionLayout();
            this.naviView.requestLayout();
            this.isIntersectionShown = true;
            this.intersectionView.setVisibility(View.VISIBLE);
            this.intersectionView.setIntersectionBitMap(cross);
        }
    }

    /**
     * Collapses the view to 0x0, clears the landscape left map margin and calls the view's
     * O000000o() after hiding it. Like showIntersection, it is a no-op when intersections are
     * disabled.
     */
    void hideIntersection() {
        if (this.isIntersectionEnabled) {
            this.isIntersectionShown = false;
            this.resetIntersectionLayout();
            this.intersectionView.setVisibility(View.GONE);
            this.intersectionView.O000000o();
            this.naviView.requestLayout();
        }
    }

    /**
     * In landscape the view takes intersectionWidth pixels and full height (-1 is MATCH_PARENT).
     * The map gets an equal left margin; the width goes through pxToDp because setMapMargins
     * converts back, for example 500px at density 2 becomes 250dp and then 500px. In portrait the
     * view takes full width and intersectionHeight, with no margin change.
     */
    private void updateIntersectionLayout() {
        if (this.isLandscape) {
            RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(intersectionWidth, -1);
            this.intersectionView.setLayoutParams(params);
            this.setMapMargins(this.pxToDp((float) intersectionWidth), 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, intersectionHeight);
            this.intersectionView.setLayoutParams(params);
        }

    }

    /**
     * The bottom argument is 0, so the margin reset passes setMapMargins' gate even when margins
     * are disabled by the options.
     */
    private void resetIntersectionLayout() {
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(0, 0);
        this.intersectionView.setLayoutParams(params);
        if (this.isLandscape) {
            this.setMapMargins(0, 0, 0, 0);
        }

    }

    private void restoreOverlay() {
        this.overlayController.resumeMapController();
    }

    @Override
    public void O0000o0() {
        this.setCarLock2(true);
    }

    /**
     * Asks before quitting navigation. Confirming cancels the dialog, stops the engine and posts
     * code 3 so the listener's O00000Oo runs on the handler thread; cancelling only closes the
     * dialog.
     */
    private void showExitDialog() {
        try {
            AlertDialog.Builder builder = (new AlertDialog.Builder(this.context)).setTitle("提示").setMessage("确定退出导航?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                    O0O0OO0.this.naviEngine.stopNavi();
                    O0O0OO0.this.triggerHandler.sendEmptyMessage(3);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.cancel();
                }
            });
            boolean isBuilder = builder instanceof AlertDialog.Builder;
            if (!isBuilder) {
                builder.show();
            } else {
                VdsAgent.showAlertDialogBuilder(builder);
            }
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "showDialog()");
        }

    }

    /**
     * Any map touch hides a visible intersection view and unlocks the car through message 4. The
     * relock is then rescheduled, and setCarLock2(false) reschedules it again when message 4 runs,
     * so the car relocks autoRestoreDelay after the latest touch.
     */
    @Override
    public void onTouch2(MotionEvent event) {
        try {
            if (this.intersectionView.getVisibility() == View.VISIBLE) {
                this.intersectionView.setVisibility(View.GONE);
            }

            this.triggerHandler.sendEmptyMessage(4);
            this.triggerHandler.removeMessages(0);
            this.triggerHandler.sendEmptyMessageDelayed(0, this.autoRestoreDelay);
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "onTouch(MotionEvent arg0)");
        }

    }

    /**
     * Shorthand that always schedules the relock when unlocking.
     */
    void setCarLock2(boolean locked) {
        this.setCarLockWithRestore(locked, true);
    }

    /**
     * Central lock switch. Even while hidden, it sets the side panel's visibility before returning
     * early. Otherwise it stores the state, tells the listener the mode (0 locked, 1 unlocked) on
     * every call, manages the relock timer and swaps the lock-dependent widgets. The listener's
     * boolean callback fires only on an actual change while not hidden.
     */
    void setCarLockWithRestore(boolean locked, boolean autoRestore) {
        try {
            if (this.naviViewListener != null && this.isCarLocked != locked && !this.isHidden) {
                this.naviViewListener.O000000o(locked);
            }

            // In landscape the side panel appears only while unlocked; in portrait it always stays
            // visible.
            if (this.isLandscape) {
                if (locked) {
                    this.sideInfoLayout.setVisibility(View.GONE);
                } else {
                    this.sideInfoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                this.sideInfoLayout.setVisibility(View.VISIBLE);
            }

            // This return happens inside try and skips the requestLayout at the end of the method.
            if (this.isHidden) {
                return;
            }

            this.isCarLocked = locked;
            if (this.naviViewListener != null) {
                if (locked) {
                    this.naviViewListener.O000000o(0);
                } else {
                    this.naviViewListener.O000000o(1);
                }
            }

            // Dropping the pending relock first means locking cancels any countdown, and unlocking
            // restarts it instead of stacking a second one.
            this.triggerHandler.removeMessages(0);
            if (locked) {
                this.setOverviewChecked(false);
            } else {
                // Unlocking collapses any intersection view layout, which in landscape also
                // removes its map margin.
                this.resetIntersectionLayout();
                if (autoRestore) {
                    this.triggerHandler.sendEmptyMessageDelayed(0, this.autoRestoreDelay);
                }
            }

            this.overlayController.setGuideVisible(locked);
            this.routeInfoFrame.setVisibility(locked ? View.GONE : View.VISIBLE);
            this.bottomPanelFrame.setVisibility(locked ? View.VISIBLE : View.GONE);
            this.zoomButtonView.setVisibility(!locked ? View.VISIBLE : View.GONE);
            if (this.naviParams.O0000O0o()) {
                this.overviewButton.setVisibility(!locked ? View.VISIBLE : View.GONE);
            }

            // The traffic bar is the inverse of the zoom buttons: visible only while locked, and
            // only under the same option and navi-type check as in syncNaviParams.
            if (this.naviParams.O00000oO() && this.naviEngine.getNaviType() == 0) {
                this.trafficBar.setVisibility(!locked ? View.GONE : View.VISIBLE);
            }
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "setCarLock(boolean isLock, boolean autoRestore)");
        }

        // Runs after the catch, so a failure above still leads to a re-layout; only the hidden
        // early return skips it.
        this.naviView.requestLayout();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            if (R.string.hms_update_message_new == view.getId()) {
                this.O0000o0();
            }

            if (R.string.cube_ptr_hours_ago == view.getId()) {
                this.triggerHandler.sendEmptyMessage(1);
            }

            // The exit dialog is posted only when a listener exists and its O00000o0() returns
            // false.
            if (R.string.hms_downloading == view.getId() && this.naviViewListener != null && !this.naviViewListener.O00000o0()) {
                this.triggerHandler.sendEmptyMessage(2);
            }

            if (R.string.abc_searchview_description_voice == view.getId() && this.naviViewListener != null) {
                this.naviViewListener.O00000o();
            }

            if (this.northDirectionView.equals(view)) {
                this.resetCameraZoom();
            }

            if (this.carDirectionView.equals(view)) {
                this.resetCameraZoom();
            }

            if (this.updateMessageText.equals(view) && this.naviViewListener != null) {
                this.naviViewListener.O00000oO();
            }

            // Counts taps on the next-turn view; when the count passes 2, that is on the third
            // tap, it is reset and the route overlay is refreshed.
            if (this.nextTurnTipView.equals(view)) {
                ++this.clickCount;
                if (this.clickCount > 2) {
                    this.clickCount = 0;
                    this.refreshOverlay();
                }
            }
        } catch (Throwable e) {
            O0OOO0.O000000o(e);
            OO0o000.O00000Oo(e, "AMapNaviView", "onClick(View v)");
        }

    }

    /**
     * Animates a zoomBy(0) camera update, then unlocks the car and restarts the relock countdown
     * in the same way a map touch does.
     */
    private void resetCameraZoom() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(0.0F);
        this.mapController.animateCamera(cameraUpdate);
        this.triggerHandler.sendEmptyMessage(4);
        this.triggerHandler.removeMessages(0);
        this.triggerHandler.sendEmptyMessageDelayed(0, this.autoRestoreDelay);
    }

    /**
     * Flips based on the map's current traffic state rather than a stored flag, updates both the
     * built-in and the external traffic button, then applies the new state.
     */
    private void toggleTraffic() {
        boolean flag = this.mapController.isTrafficEnabled();
        this.trafficButton.setIsTrafficOpen(!flag);
        if (this.O0000oo() != null) {
            this.O0000oo().setIsTrafficOpen(!flag);
        }

        this.O00000Oo(!flag);
    }

    @Override
    public void O00000Oo(boolean enable) {
        this.mapController.setTrafficEnabled(enable);
        if (this.overlayController != null) {
            this.overlayController.setNightMode(enable);
        }

    }

    private void refreshOverlay() {
        if (this.overlayController != null) {
            this.overlayController.refreshRoute();
        }

    }

    @Override
    public void O000000o(ViewListener listener) {
        this.naviViewListener = listener;
    }

    /**
     * Enters the loading state. isHidden stays true until showAllViews, and setCarLockWithRestore
     * stops early meanwhile.
     */
    public void showLoadingState() {
        this.isHidden = true;
        this.loadingFrame.setVisibility(View.VISIBLE);
        this.routeInfoFrame.setVisibility(View.GONE);
        this.secondLoadingImage.setVisibility(View.GONE);
        this.footerImageView.setVisibility(View.GONE);
        this.bottomBarLayout.setVisibility(View.GONE);
        this.bottomPanelFrame.setVisibility(View.GONE);
        this.trafficBar.setVisibility(View.GONE);
        this.trafficButton.setVisibility(View.GONE);
        this.remainDistanceText.setVisibility(View.GONE);
        this.overviewButton.setVisibility(View.GONE);
        this.remainTimeText.setVisibility(View.GONE);
    }

    /**
     * Leaves the loading state. isHidden is cleared first, so the applyFullscreenLayout call at
     * the end can run the full setCarLockWithRestore, which corrects the lock-dependent widgets
     * set here to a baseline.
     */
    void showAllViews() {
        this.isHidden = false;
        this.loadingFrame.setVisibility(View.GONE);
        this.footerImageView.setVisibility(View.VISIBLE);
        this.secondLoadingImage.setVisibility(View.VISIBLE);
        this.bottomBarLayout.setVisibility(View.VISIBLE);
        this.routeInfoFrame.setVisibility(View.GONE);
        this.remainDistanceText.setVisibility(View.VISIBLE);
        this.bottomPanelFrame.setVisibility(View.VISIBLE);
        this.trafficButton.setVisibility(View.VISIBLE);
        this.trafficBar.setVisibility(View.VISIBLE);
        this.zoomButtonView.setVisibility(View.GONE);
        this.overviewButton.setVisibility(View.GONE);
        this.applyFullscreenLayout(this.isLandscape);
    }

    @Override
    public boolean O0000o() {
        return this.isIntersectionShown;
    }

    @Override
    public boolean O0000oO0() {
        return this.isLandscape;
    }

    @Override
    public void O000000o(boolean changed, int left, int top, int right, int bottom) {
        try {
            if (this.isMapSizeChanged()) {
                this.refreshMapSize();
                if (this.driveWayView != null) {
                    this.driveWayView.setDefaultTopMargin(this.remainDistanceText.getHeight());
                    this.driveWayView.invalidate();
                }

                if (this.trafficBar != null) {
                    // The offset 55 goes through O0OOO0.O000000o with the context before being
                    // passed to the traffic bar.
                    int barOffset = O0OOO0.O000000o(this.context, 55);
                    this.trafficBar.O000000o(this.naviView.getWidth(), this.naviView.getHeight(), this.screenHeight, barOffset, this.O0000oO0());
                    this.updateTrafficBar();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            OO0o000.O00000Oo(e, "AMapNaviView", "onLayout(boolean changed, int left, int top, int right,\n                            int bottom)");
        }

    }

    private boolean isMapSizeChanged() {
        return this.mapHeight != this.mapView.getHeight() || this.mapWidth != this.mapView.getWidth();
    }

    /**
     * Stores the new size, re-applies the pivot centre only when both sizes are non-zero, and then
     * calls pauseGuideMap on the overlay controller.
     */
    private void refreshMapSize() {
        this.mapHeight = this.mapView.getHeight();
        this.mapWidth = this.mapView.getWidth();
        if (this.mapHeight != 0 && this.mapWidth != 0) {
            this.mapController.setPointToCenter((int) ((double) this.mapWidth * this.mapPivotX), (int) ((double) this.mapHeight * this.mapPivotY));
        }

        this.overlayController.pauseGuideMap();
    }

    /**
     * Removes the bar and adds it back with fresh margins, so repeated layout passes never leave
     * it attached twice; removeView does nothing if the bar is not yet a child. Horizontal
     * position comes from the bar's background X.
     */
    private void updateTrafficBar() {
        if (this.trafficBar == null) {
            this.trafficBar = new TrafficBarView(this.context);
        }

        this.trafficBarContainer.removeView(this.trafficBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        int top = 0;
        // The bar's displayed bitmap must already exist, because its height drives the vertical
        // offset.
        int barHeight = this.trafficBar.getDisplayingBitmap().getHeight();
        // Vertically centre the bar within its background (two thirds of it in landscape)
        if (this.O0000oO0()) {
            // Subtraction binds tighter than >>, so this is half the gap plus the background's Y.
            // For example, background height 300, bar 200 and Y 40 give 50 + 40 = 90 in portrait,
            // and 300*2/3 = 200 gives 0 + 40 = 40 in landscape.
            top = (this.trafficBar.getTmcBarBgHeight() * 2 / 3 - barHeight >> 1) + this.trafficBar.getTmcBarBgPosY();
        } else {
            top = (this.trafficBar.getTmcBarBgHeight() - barHeight >> 1) + this.trafficBar.getTmcBarBgPosY();
        }

        params.setMargins(this.trafficBar.getTmcBarBgPosX(), top, 0, 0);
        this.trafficBarContainer.addView(this.trafficBar, params);
    }

    /**
     * Replaces all four map margins, leaving only the bottom one, so it also clears a left margin
     * set for the intersection view. A 0 margin always applies, even when the options disallow
     * margins.
     */
    private void setBottomMargin(int margin) {
        if (this.isMarginAllowed || margin == 0) {
            android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) this.mapView.getLayoutParams();
            params2.setMargins(0, 0, 0, this.dpToPx(margin));
            this.mapView.setLayoutParams(params2);
        }

    }

    /**
     * The gate checks only the bottom value. Landscape intersection margins pass 0 as bottom, so
     * they apply even when margins are disallowed.
     */
    private void setMapMargins(int left, int top, int right, int bottom) {
        if (this.isMarginAllowed || bottom == 0) {
            android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) this.mapView.getLayoutParams();
            params2.setMargins(this.dpToPx(left), this.dpToPx(top), this.dpToPx(right), this.dpToPx(bottom));
            this.mapView.setLayoutParams(params2);
        }

    }

    /**
     * Not gated by isMarginAllowed; applies the dp margins to the overview container every time.
     */
    private void setOverviewMargins(int left, int top, int right, int bottom) {
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) this.overviewContainer.getLayoutParams();
        params.setMargins(this.dpToPx(left), this.dpToPx(top), this.dpToPx(right), this.dpToPx(bottom));
        this.overviewContainer.setLayoutParams(params);
    }

    /**
     * The option shows or hides four panels together. The map bottom margin becomes 40dp only when
     * panels are shown in portrait, and 0 otherwise.
     */
    private void setPortraitLayout(boolean visible) {
        this.isMarginAllowed = visible;
        if (!this.isMarginAllowed) {
            this.settingsLayout.setVisibility(View.GONE);
            this.overviewContainer.setVisibility(View.GONE);
            this.searchLayout.setVisibility(View.GONE);
            this.topBarLayout.setVisibility(View.GONE);
            this.setBottomMargin(0);
        } else {
            this.settingsLayout.setVisibility(View.VISIBLE);
            this.overviewContainer.setVisibility(View.VISIBLE);
            this.searchLayout.setVisibility(View.VISIBLE);
            this.topBarLayout.setVisibility(View.VISIBLE);
            if (!this.isLandscape) {
                this.setBottomMargin(40);
            } else {
                this.setBottomMargin(0);
            }
        }

    }

    /**
     * The only place that writes isOverviewMode, so the flag and the built-in button cannot drift
     * apart.
     */
    private void setOverviewChecked(boolean b) {
        this.isOverviewMode = b;
        this.overviewButton.setChecked(b);
    }

    @Override
    public DriveWayView O0000oO() {
        return this.driveWayOverlay;
    }

    @Override
    public void O000000o(DriveWayView driveWayView) {
        this.driveWayOverlay = driveWayView;
    }

    @Override
    public ZoomInIntersectionView O0000oOO() {
        return this.intersectionOverlay;
    }

    @Override
    public void O000000o(ZoomInIntersectionView zoomInIntersectionView) {
        this.intersectionOverlay = zoomInIntersectionView;
    }

    @Override
    public TrafficBarView O0000oOo() {
        return this.trafficBarOverlay;
    }

    @Override
    public void O000000o(TrafficBarView trafficBarView) {
        this.trafficBarOverlay = trafficBarView;
    }

    @Override
    public DirectionView O0000oo0() {
        return this.directionOverlay;
    }

    @Override
    public void O000000o(DirectionView directionView) {
        this.directionOverlay = directionView;
        this.directionOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                O0O0OO0.this.resetCameraZoom();
            }
        });
    }

    @Override
    public TrafficButtonView O0000oo() {
        return this.trafficButtonOverlay;
    }

    @Override
    public void O000000o(TrafficButtonView trafficButtonView) {
        this.trafficButtonOverlay = trafficButtonView;
        this.trafficButtonOverlay.setOnClickListener(this.trafficClickListener);
    }

    @Override
    public NextTurnTipView O0000ooO() {
        return this.nextTurnTipOverlay;
    }

    @Override
    public void O000000o(NextTurnTipView nextTurnTipView) {
        this.nextTurnTipOverlay = nextTurnTipView;
    }

    @Override
    public void O0000ooo() {
        this.setCarLock2(false);
        this.mapController.animateCamera(CameraUpdateFactory.zoomIn());
    }

    @Override
    public void O00oOooO() {
        this.setCarLock2(false);
        this.mapController.animateCamera(CameraUpdateFactory.zoomOut());
    }

    @Override
    public void O000000o(ZoomButtonView zoomButtonView) {
        this.zoomButtonOverlay = zoomButtonView;
        if (this.zoomButtonOverlay != null) {
            this.zoomButtonOverlay.getZoomInBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (O0O0OO0.this.naviView != null) {
                        O0O0OO0.this.naviView.O00000oO();
                    }

                }
            });
            this.zoomButtonOverlay.getZoomOutBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (O0O0OO0.this.naviView != null) {
                        O0O0OO0.this.naviView.O00000oo();
                    }

                }
            });
        }

    }

    @Override
    public void O000000o(OverviewButtonView overviewButtonView) {
        this.overviewOverlay = overviewButtonView;
        if (this.overviewOverlay == null) {
            throw new IllegalArgumentException("不能设置null对象");
        } else {
            this.overviewOverlay.setChecked(this.O00oOooo());
            this.overviewOverlay.setOnClickListener(this.overviewToggleListener);
        }
    }

    @Override
    public boolean O00oOooo() {
        return this.isOverviewMode;
    }

    /**
     * Holds its owner only weakly, so queued messages do not keep the view object reachable; once
     * the owner is collected, pending messages are ignored.
     */
    static class O000000o extends Handler {
        private WeakReference<O0O0OO0> viewRef;

        O000000o(O0O0OO0 owner) {
            try {
                this.viewRef = new WeakReference<>(owner);
            } catch (Throwable e) {
                e.printStackTrace();
                OO0o000.O00000Oo(e, "AMapNaviView", "MapViewListenerTriggerHandler()");
            }

        }

        // Dispatches the delayed UI actions posted by the navi view
        @Override
        public void handleMessage(Message message) {
            O0O0OO0 owner = this.viewRef.get();
            if (owner != null) {
                try {
                    // Codes: 0 locks the car, 4 unlocks it, 2 shows the exit dialog, and 1, 3 and
                    // 5 call the listener's O000000o, O00000Oo and O0000O0o. Unknown codes are
                    // ignored.
                    switch (message.what) {
                        case 0:
                            owner.setCarLock2(true);
                            break;
                        case 1:
                            if (owner.naviViewListener != null) {
                                owner.naviViewListener.O000000o();
                            }
                            break;
                        case 2:
                            owner.showExitDialog();
                            break;
                        case 3:
                            if (owner.naviViewListener != null) {
                                owner.naviViewListener.O00000Oo();
                            }
                            break;
                        case 4:
                            owner.setCarLock2(false);
                            break;
                        case 5:
                            if (owner.naviViewListener != null) {
                                owner.naviViewListener.O0000O0o();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    O0OOO0.O000000o(e);
                    OO0o000.O00000Oo(e, "AMapNaviView", "MapViewListenerTriggerHandler.handleMessage(android.os.Message msg) ");
                }

            }
        }
    }
}
