// Stand-in for the map SDK (not served): the engine's my-location overlay.
package com.amap.api.col;

import android.location.Location;

public class O000o00 {
    public Location location;
}
