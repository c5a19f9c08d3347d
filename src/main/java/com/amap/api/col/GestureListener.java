/*
 * Receives raw MotionEvents and pause/resume calls, and is notified when an OverlayDelegate is
 * touched; that notification may throw RemoteException.
 */
package com.amap.api.col;

import android.os.RemoteException;
import android.view.MotionEvent;

public interface GestureListener {
    boolean onTouchEvent(MotionEvent motionEvent);
    void onResume();
    void onPause();
    void onOverlayTouched(OverlayDelegate overlayDelegate) throws RemoteException;
}
