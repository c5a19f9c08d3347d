// Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout, not served): keeps the bar in step with a page.
package me.henrytao.smoothappbarlayout.base;

import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class Utils {

    /**
     * Syncs the bar to the scroll of the page's target when the target is the view that moved.
     */
    public static boolean syncOffset(SmoothAppBarLayout layout, View child, int verticalOffset, View target) {
        if (layout == null || target == null || child != target) {
            return false;
        }
        layout.syncOffset(target.getScrollY());
        return true;
    }
}
