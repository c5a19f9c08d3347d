package com.amap.api.col;

import android.os.RemoteException;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base remote contract; setVisible, isEnabled, refresh, isReady and isDestroyed declare no
 * RemoteException, the rest do.
 */
public interface RemoteOverlay {
    void setScale(float scale) throws RemoteException;
    void drawGL(GL10 gl) throws RemoteException;
    void setEnabled(boolean z) throws RemoteException;
    boolean isEnabled();
    boolean isSameRemote(RemoteOverlay remote) throws RemoteException;
    void destroy() throws RemoteException;
    void setVisible(boolean visible);
    float getScale() throws RemoteException;
    String getId() throws RemoteException;
    boolean isVisible() throws RemoteException;
    int getIndex() throws RemoteException;
    void refresh();
    boolean isReady();
    boolean isDestroyed();
}
