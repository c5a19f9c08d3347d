package com.pelneto.apollo_uc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;

/**
 * Draws its text along a straight path centred in the view. Direction 0 runs top to bottom, 1
 * bottom to top, 2 left to right and 3 right to left.
 */
public class VerticalTextView extends TextView {

    Rect textBounds = new Rect();
    private int direction;

    /**
     * Without attributes the direction stays 0, meaning vertical, top to bottom.
     */
    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.verticaltextview);
        // An unset attribute defaults to 0, the same as the one-argument constructor.
        direction = a.getInt(R.styleable.verticaltextview_direction, 0);
        a.recycle();

        // Force the view to be redrawn to picked up the influence of our custom paramaters.
        requestLayout();
        invalidate();
    }

    public void setDirection(int direction) {
        this.direction = direction;

        // Force the view to be redrawn to picked up the influence of our custom paramaters.
        requestLayout();
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Grab the on-screen text bounds using our paint object.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);

        if (direction == 2 || direction == 3) { //horizontal
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else if (direction == 0 || direction == 1) { //vertical
            // For vertical text the axes swap: the view's width comes from the text height and its
            // height from the text width.
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }

    }

    private int measureHeight(int measureSpec) {
        int measuredHeight;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // We were told how big we should be or our size is fixed.
        if (specMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = specSize;

            // Otherwise our height is based on content.
        } else {
            // Tight glyph bounds are used, not the font's line height, so the result can be
            // slightly smaller than a plain TextView.
            measuredHeight = textBounds.height() + getPaddingTop() + getPaddingBottom();

            // Respect AT_MOST value if that was what is called for by MeasureSpec mode
            if (specMode == View.MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, specSize);
            }
        }
        return measuredHeight;
    }

    private int measureWidth(int measureSpec) {

        int measuredWidth;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // We were told how big we should be or our size is fixed.
        if (specMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = specSize;

            // Otherwise our width is based on content.
        } else {
            measuredWidth = textBounds.width() + getPaddingLeft() + getPaddingRight();

            // Respect AT_MOST value if that was what is called for by MeasureSpec mode
            if (specMode == View.MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, specSize);
            }
        }
        return measuredWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The path is rebuilt on every draw, so a change to the direction or the size takes effect
        // on the next frame.
        Path path = new Path();

        if (direction == 0) { //up to down
            // Shift binds looser than minus, so this is (width - textHeight) / 2. With a width of
            // 100 and a text height of 20, lx is 40. The path runs along one edge of the centred
            // text box, and the glyphs sit on it as their baseline.
            int lx = getWidth() - textBounds.height() >> 1;
            int ly = getHeight() - textBounds.width() >> 1;
            int rx = getWidth() - textBounds.height() >> 1;
            int ry = getHeight() + textBounds.width() >> 1;

            path.moveTo(lx, ly);
            path.lineTo(rx, ry);
        } else if (direction == 1) { //down to up
            // The mirrored edge for upward text: with a width of 100 and a text height of 20, lx
            // is 60, and the path starts at the bottom.
            int lx = getWidth() + textBounds.height() >> 1;
            int ly = getHeight() + textBounds.width() >> 1;
            int rx = getWidth() + textBounds.height() >> 1;
            int ry = getHeight() - textBounds.width() >> 1;

            path.moveTo(lx, ly);
            path.lineTo(rx, ry);
        } else if (direction == 2) { //left to right
            int lx = getWidth() - textBounds.width() >> 1;
            // The baseline is placed below the centre line by half the text height, so the glyphs
            // sit vertically centred.
            int ly = getHeight() + textBounds.height() >> 1;
            int rx = getWidth() + textBounds.width() >> 1;
            int ry = getHeight() + textBounds.height() >> 1;

            path.moveTo(lx, ly);
            path.lineTo(rx, ry);
        } else if (direction == 3) { //right to left
            int lx = getWidth() + textBounds.width() >> 1;
            // The path runs right to left above the centre, so the text is drawn upside down and
            // still centred.
            int ly = getHeight() - textBounds.height() >> 1;
            int rx = getWidth() - textBounds.width() >> 1;
            int ry = getHeight() - textBounds.height() >> 1;

            path.moveTo(lx, ly);
            path.lineTo(rx, ry);
        }

        // The paint is recoloured to the current state color because drawing bypasses TextView's
        // own text rendering.
        getPaint().setColor(getCurrentTextColor());
        canvas.drawTextOnPath(getText().toString(), path, 0.0f, 0.0f, getPaint());

        canvas.restore();
    }
}
