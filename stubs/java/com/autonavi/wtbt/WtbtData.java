// Stand-in for the navigation engine (native, not served): walk-engine data handed to the view, a kind of TbtEvent.
package com.autonavi.wtbt;

public class WtbtData extends TbtEvent {
    public byte[] data;
}
