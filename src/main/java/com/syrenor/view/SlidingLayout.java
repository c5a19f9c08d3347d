/*
 * A FrameLayout that lets the user drag its front child (the target) up or down with growing
 * resistance, then animates it back to rest when the finger lifts. onInterceptTouchEvent watches
 * each gesture and takes it over only after the finger passes the touch slop in a direction the
 * target cannot scroll itself. From then on onTouchEvent turns pointer movement into a
 * translationY, damped and clamped by the sliding mode, and reports it to a SlidingListener. The
 * two touch methods share touchDownY, slideStartY, lastTouchY, activePointerId and sliding. All
 * translation reads and writes go through the ViewTranslator singleton.
 */
package com.syrenor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.syrenor.R;

public class SlidingLayout extends FrameLayout {

    /**
     * The view that moves. It is set by setTargetView or picked lazily as the last child, and
     * cleared on detach.
     */
    private View targetView;
    /**
     * Kept at child index 0 so it is drawn beneath the target and shows through as the target
     * slides away.
     */
    private View backgroundView;
    /**
     * Layout resource read from XML; 0 means no background is inflated.
     */
    private int backgroundViewId = 0;

    /**
     * Set once the intercept logic decides to take the gesture, and returned from
     * onInterceptTouchEvent.
     */
    private boolean sliding;
    private float touchDownY;
    /**
     * Origin for the total drag. When a slide starts or the pointer changes it is set to
     * touchDownY plus touchSlop, so the slop distance is not counted as movement.
     */
    private float slideStartY;
    /**
     * Previous pointer Y, used for incremental deltas in touchMode 1.
     */
    private float lastTouchY;
    private int touchSlop;
    private SlidingListener slidingListener;

    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;

    /**
     * Filled by the overridden setOnTouchListener and offered each event first in onTouchEvent; if
     * it returns true, no sliding happens for that event.
     */
    private View.OnTouchListener externalTouchListener;

    /**
     * Multiplier on finger movement: at 0.5 the target moves at most half the finger distance,
     * before the extra distance damping is applied.
     */
    private float slidingOffset = 0.5f;

    /**
     * 0=不限方向
     * 1=广告模式(从上到下)
     * 2=广告模式(从下到上)
     */
    private int slidingMode = 0;

    /**
     * Value 1 follows the highest-index pointer and adds incremental deltas; any other value uses
     * the event's primary Y relative to slideStartY.
     */
    private int touchMode = 1;

    /**
     * 默认-1表示不限
     */
    private int slidingDistance = -1;

    public SlidingLayout(Context context) {
        this(context, null);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Reads the four SlidingLayout attributes by index 0 to 3: background layout, sliding mode,
     * touch mode and maximum distance in pixels. Each falls back to the field's current default.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayout);
        backgroundViewId = array.getResourceId(0, backgroundViewId);
        slidingMode = array.getInteger(1, slidingMode);
        touchMode = array.getInteger(2, touchMode);
        slidingDistance = array.getDimensionPixelSize(3, slidingDistance);
        array.recycle();
        if (backgroundViewId != 0) {
            setBackgroundView(inflate(getContext(), backgroundViewId, null));
        }
        // The slop is scaled to screen density and decides when a move counts as a drag.
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Replaces any earlier background, and inserts the new one at index 0 so it stays behind the
     * target.
     */
    public void setBackgroundView(View backgroundView) {
        if (this.backgroundView != null) {
            removeView(this.backgroundView);
        }
        this.backgroundView = backgroundView;
        addView(backgroundView, 0);
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    /**
     * Sets the pixel cap on downward slide used only in mode 1; -1 disables the cap.
     */
    public void setSlidingDistance(int slidingDistance) {
        this.slidingDistance = slidingDistance;
    }

    public float getSlidingOffset() {
        return slidingOffset;
    }

    public void setSlidingOffset(float slidingOffset) {
        this.slidingOffset = slidingOffset;
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    /**
     * Once children are laid out, picks the target if none was set.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) return;
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) return;
    }

    /**
     * Picks the last child, which FrameLayout draws on top. With no children the target stays null
     * and later calls try again.
     */
    private void findTargetView() {
        if (targetView == null) {
            int childCount = getChildCount();
            View child = null;
            View lastChild = getChildAt(childCount - 1);
            child = lastChild;
            targetView = child;
        }
    }

    /**
     * 设置实际显示View
     */
    public void setTargetView(View targetView) {
        // Adds the new target at the end, making it the last child, the same one findTargetView
        // would pick.
        if (this.targetView != null) {
            removeView(this.targetView);
        }
        this.targetView = targetView;
        addView(targetView);
    }

    /**
     * super is not called, so the listener is never installed on the view itself; onTouchEvent
     * calls it instead.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.externalTouchListener = l;
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * 获取滑动距离
     */
    public float getSlidingDistance() {
        // Returns the target's current translationY (0 when there is no target), not the cap set
        // by setSlidingDistance.
        return getInstrument().getTranslationY(getTargetView());
    }

    public ViewTranslator getInstrument(){
        return ViewTranslator.getInstance();
    }

    /**
     * On down it records pointer 0 and its Y. On move it starts a slide once the displacement
     * exceeds touchSlop and the target cannot scroll that way. Example: slop 16, down at 100, move
     * to 120 gives 20 > 16; if the target is at its top, slideStartY becomes 116 and this returns
     * true, so later events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        // The canScroll checks below need a target, so it is resolved here before any layout pass.
        findTargetView();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                sliding = false;
                final float downY = getPointerY(event, activePointerId);
                // -1 from getPointerY means the pointer id is not in this event.
                if (downY == -1) {
                    return intercept;
                }
                touchDownY = downY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return intercept;
                }
                final float moveY = getPointerY(event, activePointerId);
                if (moveY == -1) {
                    return intercept;
                }
                // Finger moving down pulls the content down; this is allowed only when the target
                // cannot scroll further toward its top.
                if (moveY > touchDownY) {
                    final float absSlideDistance = moveY - touchDownY;
                    if (absSlideDistance > touchSlop && !sliding) {
                        if (!canScrollUp()) {
                            slideStartY = touchDownY + touchSlop;
                            lastTouchY = slideStartY;
                            sliding = true;
                        }
                    }
                } else if (moveY < touchDownY) {
                    final float absSlideDistance = touchDownY - moveY;
                    if (absSlideDistance > touchSlop && !sliding) {
                        if (!canScrollDown()) {
                            slideStartY = touchDownY + touchSlop;
                            lastTouchY = slideStartY;
                            sliding = true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                activePointerId = -1;
                break;
        }
        // Stays false until a slide starts, so taps and normal scrolling still reach the children.
        return sliding;
    }

    /**
     * Maps a pointer id to its current index; returns -1 if the id is absent.
     */
    private float getPointerY(MotionEvent event, int pointId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(event, pointId);
        return pointerIndex < 0 ? -1 : MotionEventCompat.getY(event, pointerIndex);
    }

    /**
     * 向上滚动是否可用
     */
    public boolean canScrollUp() {
        boolean canscroll = false;
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                //适配4.0以前Android版本AbsListView的canScrollVertically
                final AbsListView absListView = (AbsListView) targetView;
                canscroll = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else if (ViewCompat.canScrollVertically(targetView, -1) || targetView.getScrollY() > 0) {
                //适配4.0以前Android版本的非AbsListView的canScrollVertically.
                canscroll = true;
            }
        } else {
            canscroll = ViewCompat.canScrollVertically(targetView, -1);
        }
        return canscroll;
    }

    /**
     * 向下滚动是否可用
     */
    public boolean canScrollDown() {
        boolean canScrollDown = false;
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                //适配4.0以前Android版本AbsListView的canScrollVertically
                final AbsListView absListView = ((AbsListView) targetView);
                canScrollDown = absListView.getChildCount() > 0
                        && absListView.getAdapter() != null
                        && (absListView.getLastVisiblePosition() < absListView.getAdapter().getCount() - 1 || absListView.getChildAt(absListView.getChildCount() - 1).getBottom() < absListView
                        .getPaddingBottom());
            } else if (ViewCompat.canScrollVertically(targetView, 1) || targetView.getScrollY() > 0) {
                //适配4.0以前Android版本的非AbsListView的canScrollVertically.
                canScrollDown = true;
            }
        } else {
            canScrollDown = ViewCompat.canScrollVertically(targetView, 1);
        }
        return canScrollDown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        return super.dispatchTouchEvent(event);
    }

    /**
     * Drives the drag: every move recomputes the target's translationY, and up or cancel animates
     * it back to 0. It always returns true, so the layout keeps getting the rest of the stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (externalTouchListener != null && externalTouchListener.onTouch(this, event)) return true;
        // getAction is not masked here, so pointer-down and pointer-up actions match no case and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // All three origins start at the down point, so the first move is measured from
                // there with no slop offset.
                touchDownY = event.getY();
                slideStartY = touchDownY;
                lastTouchY = touchDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float slide = 0;
                float deltaY;
                //跟踪最后按下的手指
                if (touchMode == 1) {
                    // Reads the pointer at the highest index. If its id differs from the tracked
                    // one, tracking moves to it and the origins are rebased so the target does not
                    // jump.
                    int curActivePointerId = MotionEventCompat.getPointerId(event, event.getPointerCount() - 1);
                    if (activePointerId != curActivePointerId) {
                        activePointerId = curActivePointerId;
                        touchDownY = getPointerY(event, activePointerId);
                        slideStartY = touchDownY + touchSlop;
                        lastTouchY = slideStartY;
                        if (slidingListener != null) {
                            slidingListener.onPointerChanged(targetView, activePointerId);
                        }
                    }
                    final float upY = getPointerY(event, activePointerId);
                    // Movement since the previous move event.
                    deltaY = upY - lastTouchY;
                    // Damping shrinks as the view moves away from rest. Example: height 1000,
                    // translation 200, delta 20 gives factor 1 - 220/1000 = 0.78, so slide = 200 +
                    // 20 * 0.5 * 0.78 = 207.8.
                    float slideFactor = 1 - Math.abs(getInstrument().getTranslationY(targetView) + deltaY)
                            / (float) targetView.getMeasuredHeight();
                    slide = getInstrument().getTranslationY(targetView) + (deltaY * slidingOffset * slideFactor);
                    lastTouchY = getPointerY(event, activePointerId);
                    // deltaY is reassigned to the total displacement from slideStartY; the mode
                    // checks below use it for direction.
                    deltaY = getPointerY(event, activePointerId) - slideStartY;
                } else {
                    // Absolute form: slideStartY 100, Y 300, translation 0, height 1000 gives
                    // slide = 200 * 0.5 * 1 = 100.
                    float slideFactor = 1 - Math.abs(getInstrument().getTranslationY(targetView) / (float) targetView.getMeasuredHeight());
                    slide = (event.getY() - slideStartY) * slidingOffset * slideFactor;
                    deltaY = event.getY() - slideStartY;
                }

                // This local holds the current translation and shadows the cap field, which is
                // reached through this.slidingDistance.
                float slidingDistance = getSlidingDistance();
                switch (slidingMode) {
                    case 0:
                        // Mode 0 applies the slide in either direction with no clamp.
                        getInstrument().setTranslationY(targetView, slide);
                        break;
                    case 1://广告模式(从上到下)
                        {
                // Applies when the drag overall is downward or the view already sits below rest.
                // Negative values become 0, and the cap limits the rest: with cap 300, a slide of
                // 350 becomes 300.
                if(deltaY >=0 || slidingDistance>0)                {
                if (slide < 0) {
                    slide = 0;
                }
                if (this.slidingDistance != -1 && !(slide < this.slidingDistance)) {
                    slide = this.slidingDistance;
                }
                getInstrument().setTranslationY(targetView, slide);
            }
                        }
                        break;
                    case 2://广告模式(从下到上)
                        {
                // Mode 2 mirrors mode 1 for upward drags: positive values become 0, and there is
                // no cap.
                if(deltaY <= 0 || slidingDistance <0)                {
                if (slide > 0) {
                    slide = 0;
                }
                getInstrument().setTranslationY(targetView, slide);
            }
                        }
                        break;
                }
                // The listener receives the computed slide even when the mode check left the
                // translation unchanged.
                if (slidingListener != null) {
                    slidingListener.onSlideStateChanged(this, MotionEvent.ACTION_MOVE);
                    slidingListener.onSlide(this, slide);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is reported to the listener as ACTION_UP too.
                if (slidingListener != null) {
                    slidingListener.onSlideStateChanged(this, MotionEvent.ACTION_UP);
                }
                // Returns the target to rest over 200 ms.
                getInstrument().animateResetTranslationY(targetView, 200);
                break;
        }
        return true;
    }

    /**
     * 设置滑动模式
     */
    public void setSlidingMode(int slidingMode) {
        this.slidingMode = slidingMode;
    }

    public int getSlidingMode() {
        return slidingMode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (targetView != null) {
            //如果有动画的情况需要清除
            targetView.clearAnimation();
        }
        // Detaching drops the target reference. After reattaching, the target is found again from
        // the last child.
        targetView = null;
    }


    /**
     * onSlide and onSlideStateChanged receive this layout; onPointerChanged receives the target
     * view and the new pointer id, and fires only in touchMode 1.
     */
    public interface SlidingListener {

        /**
         * 滑动回调
         */
        void onSlide(View view, float slide);

        /*
         * 滑动状态改变回调
    	 */
        void onSlideStateChanged(View view, int actionMode);

        /*
         * 活动手指改变回调
    	 */
        void onPointerChanged(View view, int pointerId);

    }
}
