// Stand-in for the navigation engine (native, not served): the manoeuvre at the end of a route segment.
package com.autonavi.tbt;

public class SegNaviAction {
    public int actionCode;

    public SegNaviAction(int actionCode) {
        this.actionCode = actionCode;
    }
}
