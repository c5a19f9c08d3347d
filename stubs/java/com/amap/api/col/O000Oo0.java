// Stand-in for the map SDK (not served): the engine's circle delegate.
package com.amap.api.col;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class O000Oo0 extends EngineShape {
    public O000Oo0(List<EngineShape> owner, List<LatLng> points) {
        super(owner, points);
    }
}
