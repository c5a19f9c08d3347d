/*
 * Callbacks a list receives when a swipeable row, or a registered child view of that row, is
 * clicked.
 */
package com.pelneto.mpush.widget.slide;

import android.view.View;

public interface SlideActionListener {

    void onItemSlideClick(SlideItem item, View view, int position);

    void onItemClick(SlideItem item, View view, int position);
}
