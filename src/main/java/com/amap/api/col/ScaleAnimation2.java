/*
 * Scales along each axis: applyTransform interpolates the x and y factors linearly between their
 * from and to values and writes them to dest.scaleX and dest.scaleY.
 */
package com.amap.api.col;

public class ScaleAnimation2 extends BaseAnimation {
	private int anchorX = 0;
	private int anchorY = 0;
	private int anchorOffsetX = 0;
	private int anchorOffsetY = 0;
	private float fromScaleX;
	private float toScaleX;
	private float fromScaleY;
	private float toScaleY;
	private float pivotOffsetX = 0;
	private float pivotOffsetY = 0;
	  public ScaleAnimation2(float fromX, float toX, float fromY, float toY) {
	    this.fromScaleX = fromX;
	    this.toScaleX = toX;
	    this.fromScaleY = fromY;
	    this.toScaleY = toY;

	    this.pivotOffsetX = (0.0F);
	    this.pivotOffsetY = (0.0F);
	  }

	  @Override
	  protected void applyTransform(float it, TransformValues dest) {
	    float speed = getSpeed();
	    float scaleX=1;
	    float scaleY=1;
	    
	    // An axis going from 1 to 1 stays exactly 1. Otherwise, for example from 0.5 to 1.5 at it
	    // 0.5, the factor is 0.5 + 1.0 × 0.5 = 1.0.
	    if (this.fromScaleX == 1.0F && this.toScaleX == 1.0F) {
	    	scaleX=1;
	    }
	    else {
	      scaleX = this.fromScaleX + (this.toScaleX - this.fromScaleX) * it;
	    }

	    if (this.fromScaleY == 1.0F && this.toScaleY == 1.0F) {
	    	scaleY=1;
	    }
	    else {
	      scaleY = this.fromScaleY + (this.toScaleY - this.fromScaleY) * it;
	    }

	    if ((this.pivotOffsetX == 0.0F) && (this.pivotOffsetY == 0.0F)) {
	      dest.scaleX=(scaleX);
	      dest.scaleY=(scaleY);
	    }
	    else {
	      dest.scaleX=(scaleX);
	      dest.scaleY=(scaleY);
	    }
	  }
	}
