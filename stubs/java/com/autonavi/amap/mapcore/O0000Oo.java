// Stand-in for the map engine (native, not served): the engine's map-element record (obfuscated name kept as the callers write it).
package com.autonavi.amap.mapcore;

public class O0000Oo extends MapElement {
}
