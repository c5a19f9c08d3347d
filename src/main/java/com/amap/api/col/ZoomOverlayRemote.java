/*
 * Adds an int level and a float alpha, each with a setter and a getter, to RemoteOverlay.
 */
package com.amap.api.col;

import android.os.RemoteException;

public interface ZoomOverlayRemote extends RemoteOverlay {

    void setLevel(int level) throws RemoteException;
    void setAlpha(float scale) throws RemoteException;
    float getAlpha() throws RemoteException;
    int getLevel() throws RemoteException;
}
