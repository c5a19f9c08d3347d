// Stand-in for the map engine (native, not served): the engine's float point type (obfuscated name kept as the callers write it).
package com.autonavi.amap.mapcore;

public class O000O0o0 {
    public float x;
    public float y;
}
