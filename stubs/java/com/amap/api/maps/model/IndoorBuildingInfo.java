// Stand-in for the map SDK (not served): indoor building data, plain fields.
package com.amap.api.maps.model;

public class IndoorBuildingInfo {
    public String poiid;
    public String name_cn;
    public int activeFloorIndex;
    public String activeFloorName;
}
