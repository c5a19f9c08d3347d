package com.amap.api.col;

import android.os.RemoteException;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Polygon contract adding fill, stroke and a LatLng vertex list; each call declares
 * RemoteException.
 */
public interface PolygonRemote extends RemoteOverlay {
    void setFillColor(int color) throws RemoteException;
    void setPoints(List<LatLng> latLngs) throws RemoteException;
    void setStrokeWidth(float width) throws RemoteException;
    void setStrokeColor(int color) throws RemoteException;
    float getStrokeWidth() throws RemoteException;
    int getStrokeColor() throws RemoteException;
    List<LatLng> getPoints() throws RemoteException;
    int getPointCount() throws RemoteException;
}
