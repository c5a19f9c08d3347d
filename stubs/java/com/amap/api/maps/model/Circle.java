// Stand-in for the map SDK (not served): a handle over the engine's shape delegate.
package com.amap.api.maps.model;

import com.amap.api.col.O000Oo0;

public final class Circle extends ShapeHandle {
    public Circle(O000Oo0 delegate) {
        super(delegate);
    }
}
