package com.pelneto.core.service_component.widget.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when a fling event occurs on the View.
 */
public interface OnSingleFlingListener {

  /**
   * A callback to receive a single fling event.
   *
   * @param e1        the MotionEvent that triggered the "down"
   * @param e2        the MotionEvent that triggered the "up"
   * @param velocityX the x velocity of this fling
   * @param velocityY the y velocity of this fling
   * @return true if the listener consumed this event
   */
  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
