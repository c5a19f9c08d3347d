/*
 * Adds nothing to CityTask; the constructor passes its id and city through unchanged.
 */
package com.amap.api.col;

import com.amap.api.mapcore.offlinemap.CityObject;

public class CityDownloadTask extends CityTask {

	public CityDownloadTask(int id, CityObject city) {
		super(id, city);
	}
}
