/*
 * ImageView overlay that dims everything outside a rectangle and outlines the rectangle itself.
 * setCenterRect stores the rectangle and requests a redraw, and onDraw then paints four gray bands
 * around it and a faint blue border on it. The bands use the screen size read once at
 * construction, not the view's own size.
 */
package com.pelneto.apollo_uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.pelneto.apollo_uc.utils.ScreenUtils;

public class MaskView extends ImageView {

    private Paint strokePaint;

    private Paint fillPaint;

    // 中间的框
    private Rect centerRect = null;

    private Context context;

    // 屏幕的宽，高
    int screenWidth;
    int screenHeight;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        this.context = context;
        Point p = ScreenUtils.getScreenSize(this.context);
        screenWidth = p.x;
        screenHeight = p.y;
    }

    private void initPaints() {

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        // Alpha is set after the color because setColor replaces the alpha too; 30 of 255 keeps
        // the border faint.
        strokePaint.setAlpha(30);


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(180);
    }

    public void setCenterRect(Rect rect) {
        Log.i("dev_user", "setCenterRect...");
        // The rectangle is kept by reference, so later changes to the same Rect show on the next
        // redraw; postInvalidate may be called off the UI thread.
        this.centerRect = rect;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i("dev_user", "onDraw...");
        // Example on a 1080x1920 screen with rect (100, 200, 500, 600): the top band covers y 0 to
        // 200 and the bottom band y 601 to 1920; the left band covers x 0 to 99 and the right band
        // x 501 to 1080, both for y 200 to 601.
        if (centerRect != null) {
            // 上
            canvas.drawRect(0, 0, screenWidth, centerRect.top, fillPaint);
            // 下
            canvas.drawRect(0, centerRect.bottom + 1, screenWidth, screenHeight , fillPaint);
            // 左
            canvas.drawRect(0, centerRect.top, centerRect.left - 1, centerRect.bottom + 1, fillPaint);
            // 右
            canvas.drawRect(centerRect.right + 1, centerRect.top, screenWidth, centerRect.bottom + 1, fillPaint);
            // 边框
            canvas.drawRect(centerRect, strokePaint);
            super.onDraw(canvas);
        }
    }
}
