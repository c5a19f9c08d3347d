/*
 * Extends CityRecord directly rather than CityTask, and passes its int and city through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public class CityIndexRecord extends CityRecord {

	public CityIndexRecord(int VERSION, CityObject city) {
		super(VERSION, city);
	}
}
