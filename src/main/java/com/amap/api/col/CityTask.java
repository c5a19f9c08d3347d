/*
 * Abstract layer between CityRecord and the concrete city tasks; it passes its int and city
 * through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public abstract class CityTask extends CityRecord {

	public CityTask(int VERSION, CityObject city) {
		super(VERSION, city);
	}
}
