/*
 * Marker-specific calls layered on RemoteOverlay. They cover LatLng position, altitude, rotation,
 * priority, stroke color, width and a hit test against a LatLng. Every method declared here throws
 * RemoteException, so each caller must catch or propagate it.
 */
package com.amap.api.col;

import android.os.RemoteException;

import com.amap.api.maps.model.LatLng;

public interface MarkerRemote extends RemoteOverlay {

    void setRotation(float rotation) throws RemoteException;
    void setStrokeColor(int color) throws RemoteException;
    void setAltitude(double altitude) throws RemoteException;
    void setPosition(LatLng position) throws RemoteException;
    boolean containsPoint(LatLng pt) throws RemoteException;
    LatLng getPosition() throws RemoteException;
    void setPriority(int priority) throws RemoteException;

    int getWidth() throws RemoteException;
    float getRotation() throws RemoteException;
    double getAltitude() throws RemoteException;
    int getColor() throws RemoteException;
}
