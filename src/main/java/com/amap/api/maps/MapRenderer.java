/*
 * Names a GLSurfaceView.Renderer type for the map without adding any methods.
 */
package com.amap.api.maps;

import android.opengl.GLSurfaceView;

public interface MapRenderer extends GLSurfaceView.Renderer {



}
