// Stand-in for the navigation SDK (not served): the engine's traffic bar piece turned into the public one.
package com.amap.api.navi.model;

import com.autonavi.tbt.TmcBarItem;

public class TrafficStatus {
    public final AMapTrafficStatus trafficStatus;

    public TrafficStatus(TmcBarItem item) {
        trafficStatus = new AMapTrafficStatus(item.length, item.status);
    }
}
