// Stand-in for the navigation SDK (not served): a traffic facility on the route.
package com.amap.api.navi.model;

import com.autonavi.tbt.TrafficFacilityData;

public class AMapNaviTrafficFacilityInfo {
    public final TrafficFacilityData data;

    public AMapNaviTrafficFacilityInfo(TrafficFacilityData data) {
        this.data = data;
    }
}
