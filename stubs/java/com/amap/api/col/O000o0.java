// Stand-in for the map SDK (not served): the engine's turn-arrow delegate.
package com.amap.api.col;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class O000o0 extends EngineShape {
    public O000o0(List<EngineShape> owner, List<LatLng> points) {
        super(owner, points);
    }
}
