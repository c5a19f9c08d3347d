// Stand-in for the navigation engine (native, not served): the frame side of TbtFrameListener.
package com.autonavi.tbt;

public interface TbtFrameCallback extends TbtFrameListener {
}
