// Stand-in for the navigation engine (native, not served): what the car-navigation engine reports to its frame (com.amap.api.col.RouteFrameTbt).
package com.autonavi.tbt;

import com.amap.api.navi.NaviListener;
import com.amap.api.navi.model.NaviInfo;

public interface TbtFrameListener {
    NaviInfo getNaviInfo();

    void setRouteRequestState(int state);

    void initSuccess();

    void initFailure();

    void addAMapNaviListener(NaviListener listener);

    void onGpsOpenStatus(boolean enabled);
}
