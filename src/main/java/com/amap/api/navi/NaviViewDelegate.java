/*
 * Declares the operations a navigation view exposes: switching view and layout modes, attaching
 * map and overlay listeners, plugging in guidance widgets, and reading map scale, zoom, night mode
 * and route type. Widgets are set one by one, and several can be read back through getters. reset,
 * refresh and destroy are declared here, but nothing in this interface fixes the order they are
 * called in.
 */
package com.amap.api.navi;

import android.content.res.Configuration;

import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;

public interface NaviViewDelegate {

	public abstract void setViewMode(int nvView);

	public abstract void onConfigurationChanged2(Configuration paramConfiguration);

	public abstract void setMapListener(MapOverlayListener listen);

	public abstract void setOverlayListener(ViewListener listen);

	/**
	 * Direction, drive way, next turn, traffic bar, traffic button and intersection widgets each
	 * have a getter below; the overview and zoom button widgets have none.
	 */
	public abstract void setDirectionView(DirectionView directionView);

	public abstract void setDriveWayView(DriveWayView driveWayView);

	public abstract void setNextTurnTipView(NextTurnTipView nextTurnTipView);

	public abstract void setOverviewButtonView(OverviewButtonView overviewButtonView);

	public abstract void setTrafficBarView(TrafficBarView trafficBarView);

	public abstract void setTrafficButtonView(TrafficButtonView trafficButtonView);

	public abstract void setZoomButtonView(ZoomButtonView zoomButtonView);

	public abstract void setZoomInIntersectionView(ZoomInIntersectionView intersectionView);

	/**
	 * The boolean comes first, then the four edges in the order left, top, right, bottom.
	 */
	public abstract void setPadding(boolean set, int left, int top, int right, int buttom);

	public abstract double getMapScale();

	public abstract void setCarIconStyle(int style);

	public abstract void setNightMode(boolean nightMode);

	public abstract int getViewMode();

	public abstract int getLayoutMode();

	public abstract void setLayoutMode(int layoutMode);

	public abstract int getRouteType();

	public abstract double getZoom();

	public abstract ViewListener getListener();

	/**
	 * Returns the map object from the AMap maps library, so callers can act on the map directly.
	 */
	public abstract com.amap.api.maps.AMap getMap();

	public abstract void zoomIn();

	public abstract void zoomOut();

	public abstract boolean isNightMode();

	public abstract boolean isDriveWayVisible();

	public abstract boolean isInitialized();

	public abstract void reset();

	public abstract void refresh();

	public abstract void destroy();

	public abstract DriveWayView getDriveWayView();

	public abstract ZoomInIntersectionView getZoomInIntersectionView();

	public abstract TrafficBarView getTrafficBarView();

	public abstract TrafficButtonView getTrafficButtonView();

	public abstract DirectionView getDirectionView();

	public abstract NextTurnTipView getNextTurnTipView();

}
