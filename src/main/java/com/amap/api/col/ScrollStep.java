package com.amap.api.col;

import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapProjection;

/**
 * Adds an angle to the projection's camera angle. When a pivot is given, the map is centered on
 * the pivot's geo point before the change. The center is then corrected so that the same geo point
 * stays under the pivot on screen, as RotateStep does for the map angle.
 */
public class ScrollStep extends StepBase {
	public float angle = 0f;
	public int pivotX = 0;
	public int pivotY = 0;

	public ScrollStep(int step, float angle, int x, int y) {
		super(step);
		this.angle = angle;
		this.pivotX = x;
		this.pivotY = y;
	}

	@Override
	public void apply(MapProjection projection) {

		IntPoint savedPoint = null;
		IntPoint resultPoint = null;

		int x = pivotX;
		int y = pivotY;

		boolean pivoted = false;

		// with a pivot, change the angle around it and keep it in place afterwards
		if (pivotX > 0 || pivotY > 0) {
			pivoted = true;
			savedPoint = new IntPoint();
			resultPoint = new IntPoint();
			screenToGeo(projection, x, y, savedPoint);
			projection.setMapCenter(savedPoint.x, savedPoint.y);
		}

		// The camera angle is relative: a current angle of 20 plus a step angle of 10 gives 30.
		float angle = this.angle + projection.getCameraAngle();

		projection.setCameraAngle(angle);
		projection.recalculate();

		if (pivoted) {
			screenToGeo(projection, x, y, resultPoint);

			// This uses the same reflection as the rotation step: saved y 200 and result y 190
			// give center y 210, which shifts the pivot's geo point back onto y 200.
			projection.setMapCenter(savedPoint.x * 2 - resultPoint.x, savedPoint.y * 2 - resultPoint.y);

			projection.recalculate();
		}

	}
}
