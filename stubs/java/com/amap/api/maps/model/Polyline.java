// Stand-in for the map SDK (not served): a handle over the engine's shape delegate.
package com.amap.api.maps.model;

import com.amap.api.col.O00O000o;

public final class Polyline extends ShapeHandle {
    public Polyline(O00O000o delegate) {
        super(delegate);
    }
}
