/*
 * Abstract base that holds a city id and its CityObject; the constructor sets both, and subclasses
 * can read or change them.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public abstract class CityRecord {

	protected int cityId;
	protected CityObject city;

	public CityRecord(int cityId, CityObject city) {
		this.cityId = cityId;
		this.city = city;
	}
}
