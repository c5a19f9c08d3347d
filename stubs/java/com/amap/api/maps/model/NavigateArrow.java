// Stand-in for the map SDK (not served): a handle over the engine's shape delegate.
package com.amap.api.maps.model;

import com.amap.api.col.O000o0;

import java.util.List;

public final class NavigateArrow {
    private final O000o0 delegate;

    public NavigateArrow(O000o0 delegate) {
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
