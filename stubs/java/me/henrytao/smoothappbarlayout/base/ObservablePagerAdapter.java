// Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout, not served): a pager adapter of observable pages.
package me.henrytao.smoothappbarlayout.base;

public interface ObservablePagerAdapter {
    ObservableFragment getObservableFragment(int position);
}
