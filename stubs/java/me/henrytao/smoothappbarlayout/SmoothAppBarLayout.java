// Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout, not served): the support AppBarLayout, whose
// offset syncOffset sets to the scroll of the current tab's content.
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class SmoothAppBarLayout extends AppBarLayout {

    public SmoothAppBarLayout(Context context) {
        super(context);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param offset scroll of the content: 0 opens the bar fully
     */
    public void syncOffset(int offset) {
        setExpanded(offset <= 0, false);
    }
}
