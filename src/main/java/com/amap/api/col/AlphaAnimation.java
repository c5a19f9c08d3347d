/*
 * Fades between fromAlpha and toAlpha: applyTransform maps the interpolated time linearly, keeps
 * the result in currentAlpha and writes it to dest.alpha.
 */
package com.amap.api.col;

public class AlphaAnimation extends BaseAnimation {
	  public float fromAlpha = 0.0f;
	  public float toAlpha =1.0f;
	  private float pivotX;
	  private float pivotY;
	  private float offsetX = 0;
	  private float offsetY = 0;
	  public float currentAlpha = 0;
	  public AlphaAnimation(float fromAlpha, float toAlpha,float x, float y,float altitude) {
		  super();
	    this.fromAlpha = fromAlpha;
	    this.toAlpha = toAlpha;
	  }
	  
	  @Override
	  protected void applyTransform(float it, TransformValues dest)
	  {
	    // Example: from 0.2 to 1.0 at it 0.5 gives 0.2 + 0.8 × 0.5 = 0.6.
	    float alpha = this.fromAlpha + (this.toAlpha - this.fromAlpha) * it;
	    float speed = getSpeed();
	    this.currentAlpha = alpha;
	    if ((this.pivotX == 0) && (this.pivotY == 0)) {
	      dest.alpha=(alpha);
	    }
	    else {
	      dest.alpha=(alpha);
	    }
	  }
	}
