package com.pelneto.core.service_component.widget.photoview;

/**
 * Reports each incremental scale step with its focal point, not the total zoom.
 */
public interface OnScaleChangedListener {

  /**
   * Callback for when the scale changes
   *
   * @param scaleFactor the scale factor
   * @param focusX      focal point X coordinate
   * @param focusY      focal point Y coordinate
   */
  void onScaleChange(float scaleFactor, float focusX, float focusY);
}
