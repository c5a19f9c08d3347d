package com.amap.api.col;

import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Polyline contract; the texture, options, hit test, geodesic, clear and alpha calls declare no
 * RemoteException.
 */
public interface PolylineRemote extends RemoteOverlay {
    void setColor(int color) throws RemoteException;
    void setPoints(List<LatLng> latLngs) throws RemoteException;
    void setWidth(float width) throws RemoteException;
    void setCustomTexture(BitmapDescriptor descriptor);
    void setUseTexture(boolean useTexture) throws RemoteException;
    boolean isUseTexture();
    PolylineOptions getOptions();
    /**
     * The hit test takes a geographic LatLng, not a screen point.
     */
    boolean containsPoint(LatLng latLng);
    float getWidth() throws RemoteException;
    int getColor() throws RemoteException;
    boolean isGeodesic();
    void setGeodesic(boolean geodesic);
    List<LatLng> getPoints() throws RemoteException;

    LatLng convertLatLng(LatLng latLng);

    void setOptions(PolylineOptions options);

    void clear();

    void setAlphaValue(float width);

}
