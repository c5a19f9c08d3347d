// Stand-in for the navigation SDK (not served): what the navigation view hands its overlay controller (NaviUiController): the
// guidance widgets it fills and the view settings (zoom, tilt, anchor, mode) the car overlay follows.
// The navigation view's core (O0O0OO0) is one; a plain instance works as a holder of widgets.
package com.amap.api.col;

import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.ZoomInIntersectionView;

public class NaviConfig {
    public TextView distanceText, timeText, nextRoadText, remainDistanceText, totalInfoText, speedLimitText;
    public NextTurnTipView turnIcon;
    public View cameraIcon;
    public DriveWayView laneBar;
    public TrafficBarView trafficBarView, extraTrafficBar;
    public boolean crossEnabled = true, lanesHidden, reroutePending;
    public NextTurnTipView guideView;
    public DriveWayView laneView;
    public ZoomInIntersectionView crossView;
    protected AMapNaviCross cross;
    protected int zoomLevel = 16, tilt = 35, viewMode;
    protected boolean autoZoom, zoomLocked, panelsVisible = true;
    protected float anchorX = 0.5f, anchorY = 0.6666f;

    public ZoomInIntersectionView getCrossView() {
        return crossView;
    }

    public NextTurnTipView getGuideView() {
        return guideView;
    }

    public DriveWayView getLaneView() {
        return laneView;
    }

    public TrafficBarView getTrafficBar() {
        return trafficBarView;
    }

    public NaviConfig getRouteConfig() {
        return this;
    }

    public boolean isAutoReroute() {
        return NaviSettings.rerouteEnabled;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = Math.max(3, Math.min(19, zoomLevel));
    }

    public int getZoom() {
        return zoomLevel;
    }

    public boolean isAutoZoom() {
        return autoZoom;
    }

    public boolean isZoomLocked() {
        return zoomLocked;
    }

    public int getTilt() {
        return tilt;
    }

    public int getViewMode() {
        return viewMode;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setCross(AMapNaviCross cross) {
        this.cross = cross;
    }

    public void hideCross() {
        cross = null;
        if (crossView != null) crossView.setVisibility(View.GONE);
    }

    public void setPanelsVisible(boolean visible) {
        panelsVisible = visible;
    }

    /** Clears the guidance texts. */
    public void resetViews() {
        for (TextView t : new TextView[]{distanceText, timeText, nextRoadText, remainDistanceText, totalInfoText}) {
            if (t != null) t.setText("");
        }
    }

    /** Hides the speed limit, lanes and camera icon. */
    public void clearPanels() {
        if (speedLimitText != null) speedLimitText.setVisibility(View.GONE);
        if (laneBar != null) laneBar.clearLanes();
        if (cameraIcon != null) cameraIcon.setVisibility(View.GONE);
    }

    public void clearRouteView() {
        hideCross();
        clearPanels();
    }
}
