/*
 * Lets a vertical ScrollView sit inside a parent that also reacts to vertical drags by deciding,
 * on each move, which of them gets the gesture. Both touch hooks record the down point and return
 * false for moves that are more horizontal than vertical. For other moves they let the parent
 * intercept only while the content is scrolled to the top.
 */
package com.pelneto.apollo_home.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 处理父布局与scrollview上下滑动的事件冲突
 */

public class HomeScrollView extends ScrollView {

    /**
     * Shared by both touch hooks; each resets them on ACTION_DOWN.
     */
    private float downX =0,downY = 0;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(x - downX);
                float diffY = Math.abs(y - downY);
                // Example: down at (100, 200) and a move to (130, 210) give diffX 30 and diffY 10,
                // so the move counts as horizontal and is not intercepted; a tie counts as
                // vertical.
                if(diffX > diffY){
                    return false;
                }
                else {
                    // At scroll position 0 the parent may take the drag; once scrolled, the parent
                    // is blocked so the content itself scrolls.
                    if(getScrollY()==0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(x - downX);
                float diffY = Math.abs(y - downY);
                // Returning false leaves a horizontal move unconsumed instead of scrolling.
                if(diffX > diffY){
                    return false;
                }
                else {
                    if(getScrollY()==0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else{
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

}
