/*
 * Shrinks a TextView's text size until the current text fits the measured width minus horizontal
 * padding, and re-fits whenever the text or the view size changes. A separate Paint copy does the
 * trial measuring. Every fit starts again from the size captured at construction, so the text can
 * grow back when more room appears.
 */
package com.pelneto.apollo_product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ProductAutoFixTextView extends TextView {


    /**
     * Copy of the view's own paint, so trial sizes never alter the paint used for drawing.
     */
    private Paint mMeasurePaint;
    /**
     * Taken after the super constructor has applied the attributes, so it holds the size from the
     * layout or style, in pixels.
     */
    private float mBaseTextSize;

    public ProductAutoFixTextView(Context context) {
        super(context);
        initPaint();
    }

    public ProductAutoFixTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProductAutoFixTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mMeasurePaint = new Paint();
        mMeasurePaint.set(this.getPaint());
        mBaseTextSize = this.getTextSize();
    }


    /*刷新TextSize*/


    public void fitTextSize(String str, int Width) {
        // getMeasuredWidth() is 0 until the first measure pass, so text changes before layout
        // return here without fitting.
        if (Width <= 0) return;
        int targetWidth;
        targetWidth = Width - this.getPaddingLeft() - this.getPaddingRight();
        float mNowTextSize = mBaseTextSize;
        mMeasurePaint.setTextSize(mNowTextSize);
        // Steps down 1px at a time. With width 200 and padding 10 on each side the target is 180,
        // so sizes 40, 39, 38 and so on are tried until the text measures at most 180 or the size
        // reaches 0.
        while (mNowTextSize > 0 && mMeasurePaint.measureText(str) > targetWidth) {
            mNowTextSize = Math.max(0, mNowTextSize - 1);
            mMeasurePaint.setTextSize(mNowTextSize);
        }
        // The base size came from getTextSize(), which is in pixels, so the unit must be PX to
        // avoid scaling the result a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNowTextSize);
        invalidate();
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitTextSize(getText().toString(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTextSize(getText().toString(), getMeasuredWidth());
    }
}
