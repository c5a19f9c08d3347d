/*
 * Holds a target LatLng; applyTransform writes nothing, so advancing this animation only drives
 * timing and listener callbacks.
 */
package com.amap.api.col;

import com.amap.api.maps.model.LatLng;

public class MoveAnimation extends BaseAnimation {
	public LatLng position;
	public MoveAnimation(LatLng latlng){
		position = latlng;
	}
	@Override
	protected void applyTransform(float interpolatedTime, TransformValues dest){
	}
}
