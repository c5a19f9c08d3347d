/*
 * Abstracts the GL drawing surface with methods matching GLSurfaceView: renderer, render mode,
 * queued events, render requests, size, visibility.
 */
package com.amap.api.mapcore;

import android.opengl.GLSurfaceView;

public abstract interface SurfaceDelegate {

    void setRenderMode(int mode);

    void queueEvent(Runnable runnable);

    void requestRender();

    int getWidth();

    int getHeight();

    boolean isEnabled();

    void setVisibility(int visibility);

    void setZOrderOnTop(boolean onTop);

    void setRenderer(GLSurfaceView.Renderer render);
}
