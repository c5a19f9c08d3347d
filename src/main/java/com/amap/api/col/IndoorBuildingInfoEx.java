/*
 * Adds a public, mutable IntPoint field named mapInfo to IndoorBuildingInfo.
 */
package com.amap.api.col;

import com.amap.api.maps.model.IndoorBuildingInfo;
import com.autonavi.amap.mapcore.IntPoint;

public class IndoorBuildingInfoEx extends IndoorBuildingInfo {

	public IntPoint mapInfo;
}
