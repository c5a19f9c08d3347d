/*
 * Full contract for a marker-like map overlay. It covers position, info-window text and display,
 * dragging, icons with an int period, anchor, rotation, flat mode, z-index, visibility, alpha and
 * an attached object. It also covers render-side queries used while drawing with GL10 and a
 * MapDelegate, such as readiness, dirtiness, on-screen state, scale, animation and bounds.
 * TextRemote extends this interface with text styling.
 */
package com.amap.api.col;

import android.graphics.Rect;
import android.os.RemoteException;

import com.amap.api.mapcore.MapDelegate;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapElement;

import java.util.ArrayList;

import apollo.uc.ui.MarkerWrapper;

import javax.microedition.khronos.opengles.GL10;

/**
 * overlay修改接口
 *
 */
public interface OverlayDelegate {

    public void setInfoWindowEnabled(boolean enabled) throws RemoteException;

    public void setPosition(LatLng latlng) throws RemoteException;

    public LatLng getPosition() throws RemoteException;

    public String getId() throws RemoteException;

    public void setSnippet(String snippet) throws RemoteException;

    public String getSnippet() throws RemoteException;

    public void setTitle(String title) throws RemoteException;

    public String getTitle() throws RemoteException;

    public void setDraggable(boolean draggable) throws RemoteException;

    public boolean isDraggable() throws RemoteException;

    public void showInfoWindow() throws RemoteException;

    public void hideInfoWindow() throws RemoteException;

    public boolean isInfoWindowShown() throws RemoteException;

    public void setVisible(boolean visible) throws RemoteException;

    public void setAnchor(float u, float v) throws RemoteException;

    /**
     * Takes a whole list of icons, while setIcon sets a single BitmapDescriptor; the period
     * methods carry an int stored alongside these icons.
     */
    public void setIcons(ArrayList<BitmapDescriptor> icons) throws RemoteException;

    public ArrayList<BitmapDescriptor> getIcons() throws RemoteException;

    public void setPeriod(int period) throws RemoteException;

    public int getPeriod() throws RemoteException;

    public void remove() throws RemoteException;

    public boolean isVisible() throws RemoteException;

    public boolean equalsRemote(OverlayDelegate overlay) throws RemoteException;

    public void setFlat(boolean flat) throws RemoteException;

    /**
     * Position appears in two forms in this interface: LatLng through setPosition, getPosition and
     * getLatLng, and IntPoint through setGeoPoint and getGeoPoint. The interface itself does not
     * tie the two together.
     */
    public void setGeoPoint(IntPoint geoPoint);

    public void setIcon(BitmapDescriptor icon) throws RemoteException;

    public void destroy();

    public IntPoint getGeoPoint();

    public int getWidth();

    public int getHeight();

    public void setRotation(float rotation) throws RemoteException;

    /**
     * From here on, no method declares RemoteException, so draw-time code can call these without a
     * try block. Earlier methods other than setGeoPoint, destroy, getGeoPoint, getWidth and
     * getHeight do declare it.
     */
    public void setObject(Object object);

    public Object getObject();

    public int getPriority();

    public void setZIndex(float zIndex);

    public float getZIndex();

    public void setClickable(boolean clickable);

    public float getRotation();

    public void setInfoWindowOffset(int offsetX, int offsetY);

    public int getColorValue();

    /**
     * Unlike isVisible, this check declares no RemoteException.
     */
    public boolean isVisibleInt();

    public void clearState();

    public LatLng getLatLng();

    public boolean isInfoWindowAutoOverturn();

    public void setInfoWindowAutoOverturnEnable(boolean enabled);

    float getAlpha();

    /**
     *  图形绘制接口
     * @param gl10
     * @param mapDelegate
     */
    void drawGL(GL10 gl10, MapDelegate mapDelegate);

    MapElement getGLHolder();

    boolean isInScreen();

    boolean isReady();

    MarkerWrapper getDrawable();

    boolean isRemoved();

    int getMaxLevel();

    boolean isDirty();

    float getScale();

    boolean isAnimating();

    /**
     * Gives access to the animation side, through which a BaseAnimation and its listener are set
     * and the running state is queried.
     */
    AnimatedOverlay getAnimation();

    Rect getRect();
}
