/*
 * Extends DLRAnimPtrFrameLayout so that, after a child asks it not to intercept, touches go
 * through dispatchTouchEventSupper instead of the normal pull-to-refresh dispatch.
 */
package com.pelneto.apollo_home.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自行维护事件拦截
 */
public class PtrFrameLayoutWithViewPager extends DLRAnimPtrFrameLayout {

    /**
     * Holds the last value passed in and keeps it until a child calls again, as HomeScrollView
     * does on each vertical move.
     */
    private boolean disallowIntercept = false;

    public PtrFrameLayoutWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        // Still forwarded so the superclass handling of the request also runs.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return disallowIntercept ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
    }


}
