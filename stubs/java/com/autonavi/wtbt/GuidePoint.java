// Stand-in for the navigation engine (native, not served): a point the walk engine guides to.
package com.autonavi.wtbt;

public class GuidePoint {
    public double latitude;
    public double longitude;
}
