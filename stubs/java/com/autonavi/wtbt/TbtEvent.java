// Stand-in for the navigation engine (native, not served): a raw walk-engine event.
package com.autonavi.wtbt;

public class TbtEvent {
    public int type;
}
