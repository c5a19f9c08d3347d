package com.pelneto.core.service_component.widget.photoview;

/**
 * Reports raw per-event drag offsets, not a running total.
 */
public interface OnViewDragListener {

  /**
   * Callback for when the view is dragged.
   *
   * @param dx - horizontal drag distance.
   * @param dy - vertical drag distance.
   */
  void onDrag(float dx, float dy);

}
