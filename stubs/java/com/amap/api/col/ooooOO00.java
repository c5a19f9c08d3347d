// Stand-in for the map SDK (not served): a camera-update message for the engine (obfuscated name as MapDelegate writes it).
// applyTo works out the camera it leads to from the current one and the view size.
package com.amap.api.col;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapProjection;

public class ooooOO00 {
    public enum Type { ZOOM_IN, ZOOM_OUT, ZOOM_TO, ZOOM_BY, POSITION, LATLNG_ZOOM, BOUNDS, GEO_CENTER, BEARING, BEARING_GEO_CENTER, TILT }

    public Type type;
    public float value;
    public CameraPosition position;
    public LatLng latLng;
    public LatLngBounds bounds;
    public int padding;
    public IntPoint geoPoint;

    public static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

    public CameraPosition applyTo(CameraPosition now, int width, int height) {
        LatLng target = now.target;
        float zoom = now.zoom, tilt = now.tilt, bearing = now.bearing;
        switch (type) {
            case ZOOM_IN: zoom += 1; break;
            case ZOOM_OUT: zoom -= 1; break;
            case ZOOM_TO: zoom = value; break;
            case ZOOM_BY: zoom += value; break;
            case POSITION: return position;
            case LATLNG_ZOOM: target = latLng; zoom = value; break;
            case GEO_CENTER: target = toLatLng(geoPoint); break;
            case BEARING: bearing = value; break;
            case BEARING_GEO_CENTER: bearing = value; target = toLatLng(geoPoint); break;
            case TILT: tilt = value; break;
            case BOUNDS:
                IntPoint sw = new IntPoint(), ne = new IntPoint();
                MapProjection.lonLatToGeoPoint(bounds.southwest.longitude, bounds.southwest.latitude, sw);
                MapProjection.lonLatToGeoPoint(bounds.northeast.longitude, bounds.northeast.latitude, ne);
                target = toLatLng(new IntPoint((sw.x + ne.x) / 2, (sw.y + ne.y) / 2));
                double spanX = Math.max(1, ne.x - sw.x), spanY = Math.max(1, sw.y - ne.y);
                double roomX = Math.max(1, width - 2 * padding), roomY = Math.max(1, height - 2 * padding);
                zoom = (float) (20 - Math.log(Math.max(spanX / roomX, spanY / roomY)) / Math.log(2));
                break;
        }
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), tilt, bearing);
    }

    static LatLng toLatLng(IntPoint p) {
        DPoint d = new DPoint();
        MapProjection.geo2LonLat(p.x, p.y, d);
        return new LatLng(d.y, d.x);
    }
}
