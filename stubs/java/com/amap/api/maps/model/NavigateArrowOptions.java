// Stand-in for the map SDK (not served): how a turn arrow is drawn, plain chained options.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class NavigateArrowOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 10;

    public NavigateArrowOptions addAll(Iterable<LatLng> ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public NavigateArrowOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }
}
