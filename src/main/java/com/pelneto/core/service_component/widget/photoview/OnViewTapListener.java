package com.pelneto.core.service_component.widget.photoview;

import android.view.View;

/**
 * Receives taps anywhere in the view, whether or not they hit the photo.
 */
public interface OnViewTapListener {

  /**
   * A callback to receive where the user taps on a view.
   *
   * @param view - View the user tapped.
   * @param x    - where the user tapped, horizontally.
   * @param y    - where the user tapped, vertically.
   */
  void onViewTap(View view, float x, float y);

}
