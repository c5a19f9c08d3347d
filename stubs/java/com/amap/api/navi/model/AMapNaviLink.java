// Stand-in for the navigation SDK (not served): one link (road piece) of a route step, plain data.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviLink {
    private int length, time, roadClass, roadType;
    private String roadName;
    private boolean trafficLights;
    private List<NaviLatLng> coords;

    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public int getRoadClass() { return roadClass; }
    public void setRoadClass(int roadClass) { this.roadClass = roadClass; }
    public int getRoadType() { return roadType; }
    public void setRoadType(int roadType) { this.roadType = roadType; }
    public String getRoadName() { return roadName; }
    public void setRoadName(String roadName) { this.roadName = roadName; }
    public boolean getTrafficLights() { return trafficLights; }
    public void setTrafficLights(boolean trafficLights) { this.trafficLights = trafficLights; }
    public List<NaviLatLng> getCoords() { return coords; }
    public void setCoords(List<NaviLatLng> coords) { this.coords = coords; }
}
