// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): a header view's callbacks.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    void onRefreshReleased(RefreshLayout layout, int height, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onMoving(float percent, int offset, int height);

    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onReleased(float percent, int offset, int height, int extendHeight);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
