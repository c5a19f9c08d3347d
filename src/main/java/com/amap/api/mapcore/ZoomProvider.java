/*
 * Supplies a zoom scale per integer level; may throw RemoteException.
 */
package com.amap.api.mapcore;

import android.os.RemoteException;

public abstract interface ZoomProvider
{
    public abstract float getZoomScale(int level)
            throws RemoteException;
}
