package com.pelneto.core.service_component.widget.photoview;

import android.graphics.RectF;

/**
 * Listeners receive the displayed bounds each time the display matrix is recomputed.
 */
public interface OnMatrixChangedListener {

  /**
   * Callback for when the Matrix displaying the Drawable has changed.
   *
   * @param rect - Rectangle displaying the Drawable's new bounds.
   */
  void onMatrixChanged(RectF rect);

}
