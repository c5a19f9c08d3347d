/*
 * Moves toward a target LatLng by interpolating longitude and latitude linearly and writing the
 * current position to dest.
 */
package com.amap.api.col;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends BaseAnimation {
	/**
	 * The start coordinates are public and default to 0.0; the constructor sets only the target.
	 */
	public double fromLongitude = 0.0;
	public double fromLatitude = 0.0;
	public double toLongitude = 0.0;
	public double toLatitude = 0.0;
	public double currentLongitude = 0.0;
	public double currentLatitude = 0.0;
	public TranslateAnimation(LatLng latlng){
		toLongitude = latlng.longitude;
		toLatitude = latlng.latitude;
	}
	  
	  @Override
	  protected void applyTransform(float it, TransformValues dest)
	  {
	    currentLongitude = fromLongitude;
	    currentLatitude = fromLatitude;
	    // Example: from longitude 10 to 20 at it 0.25 gives 10 + 10 × 0.25 = 12.5.
	    if(fromLongitude!=toLongitude){
	    	currentLongitude = fromLongitude + (toLongitude - fromLongitude) * it;
	    }
	    if(fromLatitude!=toLatitude){
	    	currentLatitude = fromLatitude + (toLatitude - fromLatitude) * it;
	    }
	    dest.longitude = (currentLongitude);
	    dest.latitude = (currentLatitude);
	  }
}
