// Stand-in for the map SDK (not served): a marker handle; the map stand-in (MapView's engine) keeps the list it sits in.
package com.amap.api.maps.model;

import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.DPoint;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private LatLng position;
    private boolean visible, flat;
    private float rotateAngle;
    private IPoint pixels;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
        position = options.getPosition();
        visible = options.isVisible();
        flat = options.isFlat();
        rotateAngle = options.getRotateAngle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixels = null;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    /** Position in the engine's world coordinates (see MapProjection). */
    public void setGeoPoint(IPoint p) {
        DPoint d = new DPoint();
        MapProjection.geo2LonLat(p.x, p.y, d);
        position = new LatLng(d.y, d.x);
        pixels = null;
    }

    public IPoint getGeoPoint() {
        IPoint p = new IPoint();
        if (position != null) MapProjection.lonlat2Geo(position.longitude, position.latitude, p);
        return p;
    }

    /** Pins the marker to a screen position instead of a map position. */
    public void setPositionByPixels(int x, int y) {
        pixels = new IPoint(x, y);
    }

    public IPoint getPositionByPixels() {
        return pixels;
    }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
