// Stand-in for the navigation engine (native, not served): an engine event for the navigation view.
package com.autonavi.tbt;

public class TbtInfo {
    public int type;
    public String text;
}
