/*
 * Adds nothing to CityTask; the constructor passes its int and city through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public class CityUpdateTask extends CityTask {

	public CityUpdateTask(int VERSION, CityObject city) {
		super(VERSION, city);
	}
}
