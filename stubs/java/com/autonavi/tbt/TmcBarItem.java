// Stand-in for the navigation engine (native, not served): one piece of the traffic bar (length in metres, traffic status).
package com.autonavi.tbt;

public class TmcBarItem {
    public int length;
    public int status;

    public TmcBarItem(int length, int status) {
        this.length = length;
        this.status = status;
    }
}
