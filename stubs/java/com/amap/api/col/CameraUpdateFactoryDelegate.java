// Stand-in for the map SDK (not served): builds the camera-update messages behind CameraUpdateFactory.
package com.amap.api.col;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.IntPoint;

public class CameraUpdateFactoryDelegate {
    private static ProjectionOverlay of(ooooOO00.Type type, float value) {
        ProjectionOverlay o = new ProjectionOverlay(type);
        o.value = value;
        return o;
    }

    public static ProjectionOverlay zoomIn() {
        return of(ooooOO00.Type.ZOOM_IN, 0);
    }

    public static ProjectionOverlay zoomOut() {
        return of(ooooOO00.Type.ZOOM_OUT, 0);
    }

    public static ProjectionOverlay zoomTo(float zoom) {
        return of(ooooOO00.Type.ZOOM_TO, zoom);
    }

    public static ProjectionOverlay zoomBy(float amount) {
        return of(ooooOO00.Type.ZOOM_BY, amount);
    }

    public static ProjectionOverlay changeTilt(float tilt) {
        return of(ooooOO00.Type.TILT, tilt);
    }

    public static ProjectionOverlay newCameraPosition(CameraPosition position) {
        ProjectionOverlay o = of(ooooOO00.Type.POSITION, 0);
        o.position = position;
        return o;
    }

    public static ProjectionOverlay newLatLngZoom(LatLng latLng, float zoom) {
        ProjectionOverlay o = of(ooooOO00.Type.LATLNG_ZOOM, zoom);
        o.latLng = latLng;
        return o;
    }

    public static ProjectionOverlay newLatLngBounds(LatLngBounds bounds, int padding) {
        ProjectionOverlay o = of(ooooOO00.Type.BOUNDS, 0);
        o.bounds = bounds;
        o.padding = padding;
        return o;
    }

    public static ProjectionOverlay changeGeoCenter(IntPoint p) {
        ProjectionOverlay o = of(ooooOO00.Type.GEO_CENTER, 0);
        o.geoPoint = p;
        return o;
    }

    public static ProjectionOverlay changeBearing(float bearing) {
        return of(ooooOO00.Type.BEARING, bearing);
    }

    public static ProjectionOverlay changeBearingGeoCenter(float bearing, IntPoint p) {
        ProjectionOverlay o = of(ooooOO00.Type.BEARING_GEO_CENTER, bearing);
        o.geoPoint = p;
        return o;
    }
}
