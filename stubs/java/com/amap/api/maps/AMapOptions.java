// Stand-in for the map SDK (not served): the map's start options, plain data.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    public int mapType = 1;
    public CameraPosition camera;
    public boolean rotateGestures = true, scrollGestures = true, tiltGestures = true, zoomControls = true,
            zoomGestures = true, compass, scaleControls, zOrderOnTop;

    public AMapOptions mapType(int type) {
        mapType = type;
        return this;
    }

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean b) {
        rotateGestures = b;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean b) {
        scrollGestures = b;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean b) {
        tiltGestures = b;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean b) {
        zoomControls = b;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean b) {
        zoomGestures = b;
        return this;
    }

    public AMapOptions compassEnabled(boolean b) {
        compass = b;
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean b) {
        scaleControls = b;
        return this;
    }

    public AMapOptions zOrderOnTop(boolean b) {
        zOrderOnTop = b;
        return this;
    }
}
