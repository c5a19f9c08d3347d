/*
 * Adds an angle to the map's current rotation. When a pivot is given, the map is first centered on
 * the pivot's geo point, then rotated. The center is then corrected so that the same geo point
 * stays under the pivot on screen. Each projection change is followed by recalculate.
 */
package com.amap.api.col;

import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapProjection;

public class RotateStep extends StepBase {
	public int pivotX = 0;
	public int pivotY = 0;
	public float angle = 0f;

	public RotateStep(int step, float angle, int x, int y) {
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

		// A pivot at (0,0), or with both coordinates non-positive, is treated as no pivot, and the
		// rotation happens about the current center.
		boolean pivoted = false;

		// with a pivot, rotate around it and keep it in place afterwards
		if (pivotX > 0 || pivotY > 0) {
			pivoted = true;
			savedPoint = new IntPoint();
			resultPoint = new IntPoint();
			screenToGeo(projection, x, y, savedPoint);
			projection.setMapCenter(savedPoint.x, savedPoint.y);
		}

		// The angle is relative: a current angle of 30 plus a step angle of 15 gives 45.
		float rotateAngle = angle + projection.getMapAngle();

		projection.setMapAngle(rotateAngle);
		projection.recalculate();

		if (pivoted) {
			screenToGeo(projection, x, y, resultPoint);

			// Reflecting the new geo point through the saved one cancels the drift. For example,
			// saved x 100 and result x 104 give center x 96, which moves the pivot's geo point
			// back by 4.
			projection.setMapCenter(savedPoint.x * 2 - resultPoint.x, savedPoint.y * 2 - resultPoint.y);

			projection.recalculate();
		}
	}
}
