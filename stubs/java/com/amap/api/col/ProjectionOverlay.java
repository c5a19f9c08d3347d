// Stand-in for the map SDK (not served): the camera-update message as CameraUpdate holds it; the same type as the engine's ooooOO00.
package com.amap.api.col;

public class ProjectionOverlay extends ooooOO00 {
    ProjectionOverlay(Type type) {
        this.type = type;
    }
}
