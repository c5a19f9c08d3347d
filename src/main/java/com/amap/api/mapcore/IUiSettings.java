/*
 * Declares the contract for reading and toggling a map's UI flags: gestures (rotate, scroll, zoom,
 * tilt), on-screen controls (scale, logo, compass) and the logo position. Every method declares
 * RemoteException. Most flags come as a setter and getter pair, but location and indoor state can
 * only be read and the logo position can only be written.
 */
package com.amap.api.mapcore;

import android.os.RemoteException;

public interface IUiSettings {

    public abstract boolean isLocationEnabled() throws RemoteException;

    public abstract void setRotateEnabled(boolean paramBoolean) throws RemoteException;

    public abstract void setScrollEnabled(boolean paramBoolean) throws RemoteException;

    public abstract void setZoomEnabled(boolean paramBoolean) throws RemoteException;

    public abstract void setTiltEnabled(boolean paramBoolean) throws RemoteException;

    public abstract void setScaleControlsEnabled(boolean scaleControlsEnabled) throws RemoteException;

    public abstract void setLogoEnabled(boolean logoEnabled) throws RemoteException;

    public abstract void setTiltGesturesEnabled(boolean tiltGesturesEnabled) throws RemoteException;

    public abstract void setCompassEnabled(boolean compassEnabled) throws RemoteException;

    /**
     * Takes the position as a bare int code; UiSettingsImpl stores it and passes the same value
     * straight to its MapDelegate.
     */
    void setLogoPosition(int paramInt) throws RemoteException;

    public abstract boolean isRotateEnabled() throws RemoteException;

    public abstract boolean isScrollEnabled() throws RemoteException;

    public abstract boolean isZoomEnabled() throws RemoteException;

    public abstract boolean isTiltEnabled() throws RemoteException;

    public abstract boolean isScaleControlsEnabled() throws RemoteException;

    public abstract boolean isLogoEnabled() throws RemoteException;

    public abstract boolean isTiltGesturesEnabled() throws RemoteException;

    public abstract boolean isCompassEnabled() throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;
}
