// Stand-in for SmoothAppBarLayout (me.henrytao.smoothappbarlayout, not served): its scroll view is the support one.
package me.henrytao.smoothappbarlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NestedScrollView extends android.support.v4.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
