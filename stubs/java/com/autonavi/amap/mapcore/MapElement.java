// Stand-in for the map engine (native, not served): a map element found at a screen point (its world position).
package com.autonavi.amap.mapcore;

public class MapElement extends IntPoint {
}
