/*
 * Carries one frame's animated values to the caller; NaN marks a field that no animation wrote,
 * and reset puts every field back to NaN.
 */
package com.amap.api.col;

public class TransformValues {
	  
	public double longitude = Double.NaN;	
	public double latitude = Double.NaN;
	public double rotation = Double.NaN;
	public double alpha = Double.NaN;
	public double scaleX = Double.NaN;
	public double scaleY = Double.NaN;
	public void reset(){
	    	 longitude = Double.NaN;	
	    	 latitude = Double.NaN;
	    	 rotation = Double.NaN;
	    	 scaleX = Double.NaN;
	    	 scaleY = Double.NaN;
	    	 alpha = Double.NaN;
	        
	    }
}
