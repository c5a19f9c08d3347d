/*
 * Zooms the projection by adding a delta to the current zoom, limits the result, sets it, and
 * recalculates.
 */
package com.amap.api.col;

import com.autonavi.amap.mapcore.MapProjection;

public class ZoomStep extends StepBase {

	public float zoomDelta = 0f;

	public ZoomStep(int step, float zoomDelta) {
		super(step);
		this.zoomDelta = zoomDelta;
	}

	@Override
	public void apply(MapProjection projection) {
		float zoom = projection.getMapZoom();

		zoom = zoom + zoomDelta;

		// clamp to [0, 65]; when coming down from above 40, stop at 40
		if (zoom < 0f) {
			zoom = 0f;
		} else if (zoom > 65f) {
			zoom = 65f;
		} else if (projection.getMapZoom() > 40F) {
			// Traced from a current zoom of 50: a delta of -5 gives 45, which is snapped to 40. A
			// delta of -15 gives 35, which is left as is. A delta of +5 gives 55, which is also
			// left as is.
			if (zoom > 40F && projection.getMapZoom() > zoom) {
				zoom = 40F;
			}
		}

		projection.setMapZoom(zoom);
		projection.recalculate();
	}
}
