// Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout, not served): a tab page whose scroll drives the bar.
package me.henrytao.smoothappbarlayout.base;

import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public interface ObservableFragment {
    View getScrollTarget();

    boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset);
}
