/*
 * Pans the map by a screen offset. It looks up the map point at the screen center minus the
 * offset, makes that point the new center, and then recalculates the projection.
 */
package com.amap.api.col;

import com.autonavi.amap.mapcore.MapElement;
import com.autonavi.amap.mapcore.MapProjection;

public class PanStep extends StepBase {

	public float offsetX = 0f;
	public float offsetY = 0f;

	public PanStep(int step, float offsetX, float offsetY) {
		super(step);
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void apply(MapProjection projection) {
		// Casting to int truncates the offsets, so an offset of 2.7 moves the map by 2.
		int x = (int) offsetX;
		int y = (int) offsetY;

		// The shift halves the size. For example, width 800 gives a center of 400, and an offset
		// of 100 then makes screen x 300 the new center.
		float mapCenterX = (mapWidth >> 1);
		float mapCenterY = (mapHeight >> 1);

		MapElement element = new MapElement();

		// the screen point opposite to the offset becomes the new center
		projection.screenToMap((int) (mapCenterX - x), (int) (mapCenterY - y), element);

		projection.setMapCenter(element.x, element.y);
		projection.recalculate();
	}
}
