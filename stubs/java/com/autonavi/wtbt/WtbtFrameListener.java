// Stand-in for the navigation engine (native, not served): what the walk-navigation engine reports to its frame (com.amap.api.col.RouteFrameWtbt).
package com.autonavi.wtbt;

import com.amap.api.navi.NaviListener;

public interface WtbtFrameListener {
    void addAMapNaviListener(NaviListener listener);
}
