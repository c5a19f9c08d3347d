/*
 * Package-private callbacks for drag distances, a fling's start point and velocity, and scale with
 * focus.
 */
package com.pelneto.core.service_component.widget.photoview;

interface OnGestureListener {

  void onDrag(float dx, float dy);

  void onFling(float startX, float startY, float velocityX,
      float velocityY);

  void onScale(float scaleFactor, float focusX, float focusY);

}
