/*
 * Contract for a swipeable row that can be closed, can carry its list position and reports its
 * state changes.
 */
package com.pelneto.mpush.widget.slide;

/**
 * 该Item能够被滑动，能设置点击事件并把操作状态传递出去
 */
public interface SlideItem {

    void setOnSlideStateListener(SlideStateListener stateListener);

    void close(boolean... withAnimate);

    void setPostion(int position);

    int getPostion();
}
