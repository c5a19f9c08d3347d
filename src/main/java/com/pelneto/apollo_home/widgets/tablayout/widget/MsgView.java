/*
 * A TextView whose background is a rounded, stroked GradientDrawable built from a fill color,
 * corner radius, stroke width and stroke color. initAttrs reads the starting values from the
 * MsgView XML attributes. Each setter stores a new value and calls refreshBackground, which
 * restyles the one shared GradientDrawable and installs it as the background. onLayout repeats
 * that refresh after every layout and can set the radius to half the view's height, while
 * onMeasure can force a square size.
 */
package com.pelneto.apollo_home.widgets.tablayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_home.R;

/**
 * 显示消息试图，通过调节GradientDrawable完成圆角、边框、背景色的修改。
 */
public class MsgView extends TextView {
    /**
     * Reused by every refreshBackground call, which resets only its color, radius and stroke, so
     * the same instance backs each new StateListDrawable.
     */
    private GradientDrawable gradientDrawable = new GradientDrawable();
    private int backgroundColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;

    private Context context;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes missing from the XML fall back to transparent colors, zero sizes and false
        // flags; recycle must follow the reads because TypedArray instances are pooled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsgView);
        backgroundColor = a.getColor(R.styleable.MsgView_mv_backgroundColor, Color.TRANSPARENT);
        cornerRadius = a.getDimensionPixelSize(R.styleable.MsgView_mv_cornerRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.MsgView_mv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.MsgView_mv_strokeColor, Color.TRANSPARENT);
        isRadiusHalfHeight = a.getBoolean(R.styleable.MsgView_mv_isRadiusHalfHeight, false);
        isWidthHeightEqual = a.getBoolean(R.styleable.MsgView_mv_isWidthHeightEqual, false);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the size from the previous layout pass, so while width or height is still 0 the
        // parent's specs pass through unchanged; later passes use the larger side as an exact spec
        // for both, e.g. 30x20 becomes 30x30.
        if (isWidthHeightEqual() && getWidth() > 0 && getHeight() > 0) {
            int max = Math.max(getWidth(), this.getHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout so the background follows the current height; half the height is
        // passed through setCornerRadius and so through its dp conversion.
        if (isRadiusHalfHeight()) {
            this.setCornerRadius(this.getHeight() / 2);
        } else {
            this.refreshBackground();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.refreshBackground();
    }

    /**
     * The radius and stroke width setters take dp and store pixels, and the matching getters
     * return those stored pixels.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(cornerRadius);
        this.refreshBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dpToPx(strokeWidth);
        this.refreshBackground();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.refreshBackground();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        this.refreshBackground();
    }

    public void setIsWidthHeightEqual(boolean isWidthHeightEqual) {
        this.isWidthHeightEqual = isWidthHeightEqual;
        this.refreshBackground();
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public boolean isRadiusHalfHeight() {
        return this.isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return this.isWidthHeightEqual;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 3 dp at density 1.5 gives
     * 4.5 + 0.5 = 5.0, stored as 5.
     */
    protected int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void styleDrawable(GradientDrawable drawable, int bgColor, int strokeColor) {
        drawable.setColor(bgColor);
        drawable.setCornerRadius(this.cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
    }

    /**
     * Builds a new StateListDrawable on each call and registers the styled drawable only under the
     * not-pressed state; the SDK check uses setBackground on API 16 and later and
     * setBackgroundDrawable below that.
     */
    public void refreshBackground() {
        StateListDrawable listDrawable = new StateListDrawable();
        styleDrawable(gradientDrawable, this.backgroundColor, this.strokeColor);
        listDrawable.addState(new int[]{-android.R.attr.state_pressed}, gradientDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(listDrawable);
        } else {
            this.setBackgroundDrawable(listDrawable);
        }
    }
}
