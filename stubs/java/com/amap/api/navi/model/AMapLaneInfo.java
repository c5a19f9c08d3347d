// Stand-in for the navigation SDK (not served): AMapLaneInfo, a value only passed along.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
