/*
 * Abstract base for items that are drawn with GL10 on every frame. Each item is ordered by a
 * z-index that its subclass supplies.
 */
package com.amap.api.col;

import com.amap.api.mapcore.MapDelegate;

import javax.microedition.khronos.opengles.GL10;

public abstract class Overlay {

    private MapDelegate overlayHolder;

    public Overlay() {
    }

    public abstract void onDrawFrame(GL10 gl10);

    public abstract int getZIndex();

    public void destroy() {
        if (overlayHolder != null) {
        }
    }
}
