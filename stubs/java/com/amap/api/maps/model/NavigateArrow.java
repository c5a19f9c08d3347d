// Stand-in for the map SDK (not served): a handle over the engine's shape delegate.
package com.amap.api.maps.model;

import com.amap.api.col.O000o0;

public final class NavigateArrow extends ShapeHandle {
    public NavigateArrow(O000o0 delegate) {
        super(delegate);
    }
}
