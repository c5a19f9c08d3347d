// Stand-in for the navigation SDK (not served): one step (manoeuvre to manoeuvre) of a route, plain data.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviStep {
    private int chargeLength, time, length, startIndex, endIndex;
    private List<NaviLatLng> coords;
    private List<AMapNaviLink> links;

    public int getChargeLength() { return chargeLength; }
    public void setChargeLength(int chargeLength) { this.chargeLength = chargeLength; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
    public int getEndIndex() { return endIndex; }
    public void setEndIndex(int endIndex) { this.endIndex = endIndex; }
    public List<NaviLatLng> getCoords() { return coords; }
    public void setCoords(List<NaviLatLng> coords) { this.coords = coords; }
    public List<AMapNaviLink> getLinks() { return links; }
    public void setLinks(List<AMapNaviLink> links) { this.links = links; }
}
