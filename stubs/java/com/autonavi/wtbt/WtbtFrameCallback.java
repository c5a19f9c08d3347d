// Stand-in for the navigation engine (native, not served): the frame side of WtbtFrameListener.
package com.autonavi.wtbt;

public interface WtbtFrameCallback extends WtbtFrameListener {
}
