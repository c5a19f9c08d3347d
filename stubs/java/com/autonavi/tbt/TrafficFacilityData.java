// Stand-in for the navigation engine (native, not served): a traffic facility (type, position, distance).
package com.autonavi.tbt;

public class TrafficFacilityData {
    public int type, distance, length;
    public double lon, lat;
}
