/*
 * Abstract base for the pan, zoom, rotate and scroll projection updates. Each carries an int step
 * that is set at construction and read through getStep.
 */
package com.amap.api.col;

import com.autonavi.amap.mapcore.ProjectionUpdate;

public abstract class StepBase extends ProjectionUpdate {

	private int step = 0;

	public StepBase(int step) {
		this.step = step;
	}

	public int getStep() {
		return step;
	}
}
