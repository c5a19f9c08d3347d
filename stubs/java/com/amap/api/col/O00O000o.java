// Stand-in for the map SDK (not served): the engine's polyline delegate.
package com.amap.api.col;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class O00O000o extends EngineShape {
    public O00O000o(List<EngineShape> owner, List<LatLng> points) {
        super(owner, points);
    }
}
