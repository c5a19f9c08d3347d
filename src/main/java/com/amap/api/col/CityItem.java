/*
 * Adds nothing to CityTask; the constructor passes its int and city through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public class CityItem extends CityTask {

	public CityItem(int VERSION, CityObject city) {
		super(VERSION, city);
	}
}
