/*
 * Events a swipeable row reports: open, closed, drag started and foreground tapped.
 */
package com.pelneto.mpush.widget.slide;

import android.view.View;

public interface SlideStateListener<T extends SlideItem> {

    void onSlideOpen(T slideItem);

    void onSlideClose(T slideItem);

    void onSlideStart(T slideItem);

    void onSlideClick(T slideItem, View backgoundView);
}
