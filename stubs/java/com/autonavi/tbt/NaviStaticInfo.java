// Stand-in for the navigation engine (native, not served): the trip summary at the end of guidance.
package com.autonavi.tbt;

public class NaviStaticInfo {
    public int drivenDistance, drivenTime;
}
