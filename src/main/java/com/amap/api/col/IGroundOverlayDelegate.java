/*
 * Declares the controls for an image overlay laid on the map: setting its picture, its place by a
 * point or by bounds, its size, bearing, transparency and z-order, and reading most of these back.
 * Every method but destroy2 may throw RemoteException.
 */
package com.amap.api.col;

import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public interface IGroundOverlayDelegate extends RemoteOverlay {
    public void setDimensions(float f, float f2) throws RemoteException;

    public void setImage(BitmapDescriptor bitmapDescriptor) throws RemoteException;

    public void setPosition(LatLng latLng) throws RemoteException;

    public void setPositionFromBounds(LatLngBounds latLngBounds) throws RemoteException;

    public void setBearing(float f) throws RemoteException;

    public void setTransparency(float f) throws RemoteException;

    /**
     * This interface declares no getter for the z-index.
     */
    public void setZIndex(float f) throws RemoteException;

    public LatLng getPosition() throws RemoteException;

    public float getBearing() throws RemoteException;

    public LatLngBounds getBounds() throws RemoteException;

    public float getWidth() throws RemoteException;

    public float getHeight() throws RemoteException;

    public float getTransparency() throws RemoteException;

    /**
     * This is the only member that declares no RemoteException.
     */
    public void destroy2();
}
