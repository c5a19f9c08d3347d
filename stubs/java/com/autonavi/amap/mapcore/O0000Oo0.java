// Stand-in for the map engine (native, not served): the engine's query point type (obfuscated name kept as the callers write it).
package com.autonavi.amap.mapcore;

public class O0000Oo0 extends IntPoint {
}
