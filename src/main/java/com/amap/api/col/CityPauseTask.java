/*
 * Adds nothing to CityTask; the constructor passes its int and city through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public class CityPauseTask extends CityTask {

	public CityPauseTask(int VERSION, CityObject city) {
		super(VERSION, city);
	}
}
