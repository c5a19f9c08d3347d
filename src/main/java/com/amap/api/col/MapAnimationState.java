/*
 * Records which camera changes (tilt, rotation, scale, zoom) a map request carries. Each request
 * method sets a flag and configures a lazily created animation object that is reused across calls.
 * isAnimating and isSameStateAs read only those flags.
 */
package com.amap.api.col;

import com.autonavi.amap.mapcore.MapRequest;

public class MapAnimationState extends MapRequest {
  boolean flinging;
  
  boolean zooming;
  
  boolean zoomLocked;
  
  int zoomStep;
  
  boolean scaled;
  
  boolean rotated;
  
  boolean tilted;
  
  RotateAnimation zoomAnimation = null;
  
  RotateAnimation secondaryZoomAnimation = null;
  
  ScaleAnimation scaleAnimation = null;
  
  RotateAnimation rotateAnimation = null;
  
  RotateAnimation tiltAnimation = null;
  
  /**
   * reset() sets state to 0, so the state must be assigned after that call.
   */
  public MapAnimationState(int state) {
    reset();
    this.state = state;
  }
  
  public void reset() {
    this.pending = false;
    this.flinging = false;
    this.zooming = false;
    this.scaled = false;
    this.scaleAnimation = null;
    this.rotated = false;
    this.rotateAnimation = null;
    this.tilted = false;
    this.zoomLocked = false;
    this.state = 0;
    if (this.rotateAnimation != null)
      this.rotateAnimation.reset(); 
    if (this.scaleAnimation != null)
      this.scaleAnimation.reset(); 
    if (this.zoomAnimation != null)
      this.zoomAnimation.reset(); 
    if (this.secondaryZoomAnimation != null)
      this.secondaryZoomAnimation.reset(); 
    if (this.tiltAnimation != null)
      this.tiltAnimation.reset(); 
  }
  
  /**
   * Only the tilt, rotation, scale and zoom flags count; flinging does not.
   */
  @Override
  public boolean isAnimating() {
    return (this.tilted || this.rotated || this.scaled || this.zooming);
  }
  
  public void rotate(float angle, int duration) {
    // Float remainder keeps the sign, so 450 becomes 90 and -30 stays -30.
    angle %= 360.0F;
    this.rotated = true;
    if (this.rotateAnimation == null)
      this.rotateAnimation = new RotateAnimation(); 
    this.rotateAnimation.reset();
    this.rotateAnimation.setDuration(duration, 1.0F);
    this.rotateAnimation.setTarget(angle);
  }
  
  public void scale(int width, int height, int duration) {
    // If either dimension is zero or negative, nothing is configured and the scaled flag keeps its
    // previous value.
    if (width > 0 && height > 0) {
      this.scaled = true;
      if (this.scaleAnimation == null)
        this.scaleAnimation = new ScaleAnimation(); 
      this.scaleAnimation.reset();
      this.scaleAnimation.setDuration(duration, 1.0F);
      this.scaleAnimation.setTarget(width, height);
    } 
  }
  
  public void startZoom(float zoom, int duration) {
    this.zooming = true;
    this.zoomStep = 0;
    this.zoomLocked = false;
    // Out-of-range targets clear the flag again; for example, 21 configures no animation and
    // leaves zooming false.
    if (isZoomInRange(zoom)) {
      addZoom(zoom, duration);
    } else {
      this.zooming = false;
    } 
  }
  
  public void tilt(float angle, int duration) {
    // Clearing the flag first means an out-of-range angle such as 75 cancels any earlier tilt
    // request. Only 0 to 60 inclusive is accepted.
    this.tilted = false;
    if (angle <= 60.0F && angle >= 0.0F) {
      this.tilted = true;
      if (this.tiltAnimation == null)
        this.tiltAnimation = new RotateAnimation(); 
      this.tiltAnimation.reset();
      this.tiltAnimation.setDuration(duration, 1.0F);
      this.tiltAnimation.setTarget(angle);
    } 
  }
  
  /**
   * Both bounds are inclusive, so 3.0 and 20.0 pass.
   */
  public static boolean isZoomInRange(float zoom) {
    return (zoom >= 3.0F && zoom <= 20.0F);
  }
  
  private void addZoom(float zoom, int duration) {
    if (this.zoomAnimation == null)
      this.zoomAnimation = new RotateAnimation(); 
    this.zoomAnimation.reset();
    this.zoomAnimation.setDuration(duration, 1.0F);
    this.zoomAnimation.setTarget(zoom);
  }
  
  /**
   * Compares only the four request flags. Targets and durations are ignored, so two zooms to
   * different levels count as the same.
   */
  public boolean isSameStateAs(MapAnimationState other) {
    return (this.tilted == other.tilted && this.rotated == other.rotated && this.zooming == other.zooming && this.scaled == other.scaled);
  }
}
