// Stand-in for the map SDK (not served): the map engine's record of a drawn line, arrow or circle (points, width, colour,
// texture, visibility, z order); the map stand-in keeps these in its overlay list.
package com.amap.api.col;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class EngineShape {
    private final List<EngineShape> owner;
    private List<LatLng> points = new ArrayList<LatLng>();
    public float width = 10;
    public int color = 0xff000000;
    public BitmapDescriptor texture;
    public boolean dotted;
    private boolean visible = true;
    private float zIndex;

    public EngineShape(List<EngineShape> owner, List<LatLng> points) {
        this.owner = owner;
        setPoints(points);
        owner.add(this);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        owner.remove(this);
    }

    public boolean isRemoved() {
        return !owner.contains(this);
    }
}
