// Stand-in for the map SDK (not served): what the circle, polyline and turn-arrow handles share, a handle over the
// engine's shape delegate.
package com.amap.api.maps.model;

import com.amap.api.col.EngineShape;

import java.util.List;

public abstract class ShapeHandle {
    private final EngineShape delegate;

    ShapeHandle(EngineShape delegate) {
        this.delegate = delegate;
    }

    public void setPoints(List<LatLng> points) {
        delegate.setPoints(points);
    }

    public List<LatLng> getPoints() {
        return delegate.getPoints();
    }

    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    public boolean isVisible() {
        return delegate.isVisible();
    }

    public void setZIndex(float zIndex) {
        delegate.setZIndex(zIndex);
    }

    public void remove() {
        delegate.remove();
    }

    public boolean isRemoved() {
        return delegate.isRemoved();
    }
}
