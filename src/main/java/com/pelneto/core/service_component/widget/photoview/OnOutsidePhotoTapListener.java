package com.pelneto.core.service_component.widget.photoview;

import android.widget.ImageView;

/**
 * Fired for taps that land inside the view but off the drawable's bounds.
 */
public interface OnOutsidePhotoTapListener {

  /**
   * A callback for when the user taps outside of the photo.
   *
   * @param imageView - ImageView the user tapped.
   */
  void onOutsidePhotoTap(ImageView imageView);

}
