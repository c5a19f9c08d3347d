/*
 * Lays out a list row as two stacked children, a background action panel under a foreground panel,
 * and lets the user drag the foreground sideways to reveal the panel. A ViewDragHelper handles the
 * touches. It captures only the foreground and clamps the foreground's left edge between minOffset
 * and maxOffset, which are set in onSizeChanged. On release it snaps the foreground fully open or
 * shut, and computeScroll drives that animation. Reaching the closed or fully open edge, starting
 * a drag and tapping the foreground are all reported to the SlideStateListener. The row position
 * is kept in the background view's tag.
 */
package com.pelneto.mpush.widget.slide;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SlideTouchView extends RelativeLayout implements View.OnClickListener, SlideItem {

    private final String tag = "SlideTouchView";

    private SlideStateListener stateListener;

    private ViewDragHelper dragHelper;

    private View foregroundView;
    private View backgroundView;

    /**
     * Bounds for the foreground's left edge, recomputed from the background width whenever the
     * size changes.
     */
    private float maxOffset, minOffset;
    /**
     * Foreground left edge saved when settling ends, so that onLayout can restore it.
     */
    private int lastLeft;
    private int initialLeft;

    /**
     * Serves both as the missing-position result of getPostion and as the left-swipe direction,
     * where it multiplies the open width.
     */
    private final int noValue = -1;
    private final int defaultSide = 1;

    private int swipeDirection = noValue;

    public SlideTouchView(Context context) {
        super(context);
    }

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A sensitivity of 5.0 divides the helper's touch slop by five, so a drag starts after a
        // short move.
        dragHelper = ViewDragHelper.create(this, 5.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if (!isEnabled())
                    return false;
                return child == foregroundView;
            }

            @Override
            public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(view, left, top, dx, dy);
                if (view == foregroundView) {
                    if ( getParent() != null) {
                        // While the foreground is away from 0, the parent list is asked not to
                        // intercept, so it does not take the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(foregroundView.getLeft()!=0);
                    }
                }
                if (stateListener != null) {
                    // The exact edges are checked: 0 reports closed, and a left edge equal to the
                    // full background width reports open.
                    if (left == 0) {
                        stateListener.onSlideClose(SlideTouchView.this);
                    } else if (Math.abs(left) == backgroundView.getMeasuredWidth()) {
                        stateListener.onSlideOpen(SlideTouchView.this);
                    }
                }

            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets the helper start a horizontal drag even though the
                // foreground consumes clicks.
                return backgroundView.getMeasuredWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (stateListener != null) {
                    // Fires on every drag step, so the manager keeps closing any other open row.
                    stateListener.onSlideStart(SlideTouchView.this);
                }
                return clampOffset(left);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (Math.abs(foregroundView.getLeft()) != 0 || Math.abs(foregroundView.getLeft()) != backgroundView.getMeasuredWidth()) {//correct the position of foreground/backgroundView,ensure only open or close state
                    // Projects the left edge 0.1 s ahead using the fling velocity. For example,
                    // with a background width of 120, a left edge of -50 and xvel -400, finalLeft
                    // is -90; |-90| > 60 opens the row to 120 * -1 = -120.
                    float finalLeft = foregroundView.getLeft() + xvel * 0.1f;
                    boolean toOpen;
                    if (Math.abs(clampOffset(finalLeft)) > backgroundView.getMeasuredWidth() / 2) {
                        toOpen = true;
                    } else
                        toOpen = false;
                    int left = toOpen ? (backgroundView.getMeasuredWidth() * swipeDirection) : 0;

                    dragHelper.smoothSlideViewTo(foregroundView, left, 0);
                    // Starts the computeScroll loop that advances the slide.
                    postInvalidate();
                }
            }
        });
    }

    /**
     * @return ForegroundView
     */
    public View getForegroundView() {
        return foregroundView;
    }

    /**
     * @return BackgroundView
     */
    public View getBackgroundView() {
        return backgroundView;
    }

    /**
     * @param animite show close with or without animation
     */
    @Override
    public void close(boolean... animite) {
        if (isOpen()) {
            View targetView = foregroundView;
            if (animite != null && animite.length > 0 && animite[0]) {
                dragHelper.smoothSlideViewTo(targetView, 0, 0);
            } else {
                // Without animation, any running settle is stopped first so it does not move the
                // view again after it is reset.
                if (dragHelper.continueSettling(true)) {
                    dragHelper.abort();
                }
                // Shifts the foreground by minus its left edge, which puts it back at 0.
                targetView.offsetLeftAndRight(-targetView.getLeft());
            }
            postInvalidate();
        }
    }

    /**
     * @return if slideItem was opened
     */
    public boolean isOpen() {
        // Counts as open once past half the width; with a width of 120, a left edge of -61 is open
        // and -60 is not.
        return Math.abs(foregroundView.getLeft()) > backgroundView.getMeasuredWidth() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With direction noValue the foreground moves left, from 0 down to minus the width. For
        // example, with a width of 120, clampOffset(-150) returns -120 and clampOffset(30) returns
        // 0.
        if (swipeDirection == noValue) {
            minOffset = -backgroundView.getMeasuredWidth();
            maxOffset = 0f;
        } else {
            minOffset = 0f;
            maxOffset = backgroundView.getMeasuredWidth();
        }
    }

    private int clampOffset(float value) {
        value = value < minOffset ? minOffset : value;
        return (int) (value > maxOffset ? maxOffset : value);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("must contain only two child view");
        }
        // Child 0 is the background and child 1 the foreground, which RelativeLayout draws on top.
        foregroundView = getChildAt(1);
        backgroundView = getChildAt(0);
        if (!(foregroundView instanceof ViewGroup) || !(backgroundView instanceof ViewGroup)) {
            throw new IllegalArgumentException("ForegroundView and BackgoundView must be a subClass of ViewGroup");
        }
        LayoutParams lp = (LayoutParams) backgroundView.getLayoutParams();
        // The background sits on the side that the foreground uncovers, sized to its content so
        // its width is the open distance.
        lp.addRule(swipeDirection == noValue ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        lp.width = LayoutParams.WRAP_CONTENT;

        // Only foreground taps reach onClick from this class.
        foregroundView.setOnClickListener(this);
        initialLeft = foregroundView.getLeft();
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing until the helper finishes settling, then records where the foreground
        // stopped.
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        } else {
            lastLeft = foregroundView.getLeft();
        }

    }

    @Override
    public void setOnSlideStateListener(SlideStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!isEnabled())
            return;
        // Tapping an open row closes it with animation instead of reporting a click.
        if (v == foregroundView && isOpen()) { //1.open-touch-close
            close(true);
        } else { // 2.callBack forground-touch-state
            if (stateListener != null) {
                if (v == foregroundView) {
                    stateListener.onSlideClick(this, v);
                }
            }
        }
    }

    @Override
    public void setPostion(int position) {
        // The position is stored as the background view's tag, and getPostion returns -1 when no
        // Integer tag is set.
        backgroundView.setTag(position);
    }

    @Override
    public int getPostion() {
        Object tag = backgroundView.getTag();
        if (tag != null && tag instanceof Integer) {
            return ((int) tag);
        }
        return noValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // RelativeLayout's layout puts children back at their layout positions, so when the bounds
        // did not change, the saved offset is reapplied to keep an open row open.
        if (!changed) {
            foregroundView.offsetLeftAndRight(lastLeft);
        }
    }
}
