/*
 * Declares the operations a map implementation offers its callers: adding and removing overlays
 * such as circles, polylines, navigation arrows and markers, moving, zooming and scrolling the
 * camera, touch handling, the location layer, UI controls, lifecycle callbacks and queries into
 * the map engine at screen points. Only the contract is given here. Many methods declare Android's
 * checked RemoteException, so every caller must catch or rethrow it. Camera values come back both
 * as a CameraPosition and as the mutable CameraState whose setters and updateState drive change
 * detection.
 */
package com.amap.api.mapcore;

import apollo.uc.ui.MarkerWrapper;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.col.O000Oo0;
import com.amap.api.col.O000o0;
import com.amap.api.col.O000o00;
import com.amap.api.col.O00O000o;
import com.amap.api.col.ooooOO00;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.MapCore;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.ArrayList;
import java.util.List;

public abstract interface MapDelegate
{
    public abstract O000Oo0 addCircle(CircleOptions circleOptions)
            throws RemoteException;

    public abstract O000o0 addNavigateArrow(NavigateArrowOptions navigateArrowOptions)
            throws RemoteException;

    public abstract O00O000o addPolyline(PolylineOptions polylineOptions)
            throws RemoteException;

    /**
     * Markers come back as the public Marker type, while circles, arrows and polylines return the
     * types named in their signatures.
     */
    public abstract Marker addMarker(MarkerOptions markerOptions)
            throws RemoteException;

    public abstract MapCore getMapCore();

    /**
     * Batch form of addMarker: takes the whole option list in one call and returns the created
     * markers as an ArrayList, with a boolean moveToCenter flag whose effect is up to the
     * implementation.
     */
    public abstract ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> optionsList, boolean moveToCenter)
            throws RemoteException;

    public abstract void setZoomLevel(float zoom);

    /**
     * The engine point type taken here is also the last argument of moveCamera, scrollBy and
     * moveCameraAnimated.
     */
    public abstract void zoomBy(float first, float second, com.autonavi.amap.mapcore.O000O0o0 point);

    public abstract void moveCamera(double first, double second, com.autonavi.amap.mapcore.O000O0o0 point);

    public abstract void setMapType(int mapType)
            throws RemoteException;

    public abstract void setViewSize(int width, int height)
            throws RemoteException;

    /**
     * requestMapCallback and queryMap take screen x and y with an O0000Oo0; requestMapElement and
     * queryMapElement take the element type that getMapElements returns as an array.
     */
    public abstract void requestMapCallback(int x, int y, com.autonavi.amap.mapcore.O0000Oo0 point);

    public abstract void requestMapElement(int x, int y, com.autonavi.amap.mapcore.O0000Oo element);

    public abstract void scrollBy(int x, int y, com.autonavi.amap.mapcore.O000O0o0 point);

    public abstract void setMyLocation(Location location)
            throws RemoteException;

    public abstract void addLocationOverlay(O000o00 overlay)
            throws RemoteException;

    public abstract void removeOverlay(ooooOO00 overlay)
            throws RemoteException;

    public abstract void animateOverlay(ooooOO00 overlay, long duration, com.amap.api.maps.AMap.AnimateCallback callback)
            throws RemoteException;

    public abstract void setCameraChangeListener(com.amap.api.maps.AMap.CameraChangeListener listener);

    public abstract void setTrafficEnabled(boolean enabled);

    /**
     * Returns a boolean, unlike onMotionEvent, which returns nothing, so only this one can report
     * a result back to the view's touch dispatch.
     */
    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void setMyLocationEnabled(boolean enabled)
            throws RemoteException;

    public abstract float getMaxZoomLevel();

    public abstract float getMinZoomLevel();

    public abstract int getMapWidth();

    public abstract int getMapHeight();

    public abstract float getCameraRotation();

    public abstract float getCameraSkew();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onLowMemory();

    public abstract void onMotionEvent(MotionEvent event);

    public abstract boolean onSingleTap(MotionEvent event);

    public abstract boolean onScroll(MotionEvent event);

    public abstract void removeOverlayItem(ooooOO00 overlay)
            throws RemoteException;

    public abstract void clear()
            throws RemoteException;

    public abstract void setBuildingsEnabled(boolean enabled)
            throws RemoteException;

    public abstract void setCompassEnabled(boolean enabled);

    public abstract Location getMyLocation()
            throws RemoteException;

    public abstract int getMyLocationType()
            throws RemoteException;

    /**
     * Declares RemoteException, whereas getCameraPosition takes a boolean flag and declares no
     * checked exception.
     */
    public abstract CameraPosition getCameraState()
            throws RemoteException;

    public abstract int getAngle();

    public abstract void postInvalidate();

    public abstract void invalidate();

    public abstract float getRotation();

    public abstract float getCameraHeight();

    public abstract CameraPosition getCameraPosition(boolean current);

    public abstract ZoomProvider getZoomProvider()
            throws RemoteException;

    public abstract boolean isMyLocationEnabled()
            throws RemoteException;

    public abstract List<Marker> getMapMarkers()
            throws RemoteException;

    /**
     * Same signature as ZoomProvider.getZoomScale, which getZoomProvider hands out, but without
     * the checked RemoteException.
     */
    public abstract float getZoomScale(int level);

    public abstract void stopAnimation();

    public abstract Point getMapCenter();

    public abstract void recycle();

    public abstract void setMapLanguage(int language);

    public abstract void setZoomControlsEnabled(boolean enabled);

    public abstract void setRotateGesturesEnabled(boolean enabled);

    public abstract void setTiltGesturesEnabled(boolean enabled);

    public abstract void setLogoPosition(int position);

    public abstract void setLogoBottomMargin(int margin);

    public abstract IUiSettings getUiSettings()
            throws RemoteException;

    public abstract void removeMessages();

    public abstract Handler getMainHandler();

    public abstract boolean isMapDragging();

    public abstract boolean isMapLoaded();

    public abstract int addBitmap(BitmapDescriptor bitmapDescriptor);

    public abstract View getMapView();

    public abstract View getView()
            throws RemoteException;

    public abstract boolean removeMapFile(String fileName)
            throws RemoteException;

    public abstract void reloadMap();

    public abstract void destroy();

    public abstract int getLogoPosition();

    /**
     * Takes four int insets and two LatLng points and returns a Float paired with a LatLng.
     */
    public abstract Pair<Float, LatLng> getDistanceAndPoint(int left, int right, int top, int bottom, LatLng first, LatLng second);

    /**
     * Returns the same array type that CameraState.getMapElements holds and shares with its
     * backup.
     */
    public abstract com.autonavi.amap.mapcore.O0000Oo[] getMapElements();

    public abstract void setScaleControlsEnabled(boolean enabled);

    public abstract void moveCameraAnimated(double first, double second, com.autonavi.amap.mapcore.O000O0o0 point);

    public abstract void queryMap(int x, int y, com.autonavi.amap.mapcore.O0000Oo0 point);

    public abstract void queryMapElement(int x, int y, com.autonavi.amap.mapcore.O0000Oo element);

    public abstract int getTileIndex(MarkerWrapper marker, Rect rect);

    public abstract int getMapScale();

    public abstract MapProjection getProjection();

    /**
     * Returns the mutable CameraState rather than a CameraPosition; code that sets values on it
     * must call its updateState for version and change flags to move.
     */
    public abstract CameraState getMapState();

    public abstract void onTimerUpdate(int value);

    public abstract int getCurTileCount();

    public abstract void setIndoorEnable(boolean enabled)
            throws RemoteException;
}
