// Stand-in for the navigation SDK (not served): the traffic on one piece of the route (0 unknown, 1 smooth, 2 slow, 3 jam, 4 heavy jam).
package com.amap.api.navi.model;

public class AMapTrafficStatus {
    private final int length, status;

    public AMapTrafficStatus(int length, int status) {
        this.length = length;
        this.status = status;
    }

    public int getLength() { return length; }
    public int getStatus() { return status; }
}
