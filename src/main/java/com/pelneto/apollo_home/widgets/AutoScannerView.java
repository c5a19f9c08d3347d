/*
 * Draws a scan overlay over a camera preview: a see-through mask outside the scan frame, a hint
 * line of text below the frame, four corner brackets and a bitmap line that slides down inside the
 * frame. Nothing is drawn until setCameraManager supplies a CameraManager whose two framing rects
 * are both non-null. Each drawn frame moves the line down by 6 px and posts a redraw of only the
 * frame area 10 ms later, so the animation keeps itself going. scanLineOffset is the only state
 * carried from one frame to the next.
 */
package com.pelneto.apollo_home.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelneto.apollo_home.R;
import com.google.zxing.client.camera.CameraManager;

/**
 * 片匣: Apollo-Home-扫描View
 */

public class AutoScannerView extends View {
    private static final String logTag = AutoScannerView.class.getSimpleName();
    private CameraManager cameraManager;
    /**
     * ARGB colour string; the leading alpha byte makes the mask see-through, not opaque.
     */
    private final int maskColor = Color.parseColor("#60000000");
    private final int cornerColor = Color.parseColor("#59A3FF");
    private final int scanLineColor = Color.parseColor("#59A3FF");
    private final int hintTextColor = Color.parseColor("#CCCCCC");
    /**
     * Field initialisers run after super(), so dpToPx can already read the context's density; at
     * density 2.0 cornerLength is 40 px and cornerWidth is 8 px.
     */
    private final int cornerLength = dpToPx(20);
    private final int cornerWidth = dpToPx(4);
    private final int hintOffset = dpToPx(30);
    /**
     * Pixels from the frame top to the moving line; grows by 6 each frame and drops back to 0 once
     * it passes the frame height minus 10 dp.
     */
    private int scanLineOffset = 0;
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cornerPaint;
    private Paint scanLinePaint;
    private Paint hintPaint;

    /**
     * Paints are built once here so that onDraw, which runs roughly every 10 ms, does not create
     * them on each frame.
     */
    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(cornerColor);
        // A stroke is centred on its path, so the corner paths below are inset by cornerWidth / 2
        // to keep the whole bracket inside the frame.
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setStyle(Paint.Style.STROKE);

        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setColor(scanLineColor);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(hintTextColor);
        hintPaint.setTextSize(dpToPx(14));
    }

    /**
     * Stores the manager and forces a first draw, which starts the self-rescheduling redraw loop
     * in onDraw; with null, the next draw paints nothing and posts no further redraw.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the manager or either rect is missing, nothing is drawn and no redraw is posted, so
        // the loop pauses until something else invalidates the view.
        if (cameraManager != null) {
            Rect scanRect = cameraManager.getFramingRect();
            // previewRect serves only as a guard, so drawing waits until the manager can report
            // this rect as well.
            Rect previewRect = cameraManager.getFramingRectInPreview();
            if (scanRect != null && previewRect != null) {
                // The four mask rects below tile the canvas around scanRect; the side strips end
                // at bottom + 1 and the right and lower strips start at right + 1 and bottom + 1,
                // so the bottom and right edge rows stay unmasked.
                int width = canvas.getWidth();
                int height = canvas.getHeight();

                //绘制扫描框之外的遮罩区域
                //上部遮罩区域
                canvas.drawRect(0, 0, width, scanRect.top, maskPaint);
                //左侧遮罩区域
                canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom + 1, maskPaint);
                //右侧遮罩区域
                canvas.drawRect(scanRect.right + 1, scanRect.top, width, scanRect.bottom + 1, maskPaint);
                //下部遮罩区域
                canvas.drawRect(0, scanRect.bottom + 1, width, height, maskPaint);

                //绘制扫描焦点提示文字
                String hintText = "将二维码放入框内，即可自动扫描";
                // Centres the text by measuring it: on a 1080 px canvas with 600 px of text, x =
                // (1080 - 600) / 2 = 240; y is the text baseline, hintOffset below the frame
                // bottom.
                float hintTextWidth = hintPaint.measureText(hintText);
                canvas.drawText(hintText, (width - hintTextWidth) / 2, scanRect.bottom + hintOffset, hintPaint);

                //绘制扫描框4个角的路径
                Path leftTopPath = new Path();
                // Each corner is an L of two arms, cornerLength long, inset by cornerWidth / 2
                // (integer division); with cornerWidth 8 px the strokes run at left + 4 and top +
                // 4, so their outer edges lie on the frame edge.
                leftTopPath.moveTo(scanRect.left + cornerLength, scanRect.top + cornerWidth / 2);
                leftTopPath.lineTo(scanRect.left + cornerWidth / 2, scanRect.top + cornerWidth / 2);
                leftTopPath.lineTo(scanRect.left + cornerWidth / 2, scanRect.top + cornerLength);
                canvas.drawPath(leftTopPath, cornerPaint);

                Path rightTopPath = new Path();
                // Mirror of the top-left corner, with x measured back from scanRect.right.
                rightTopPath.moveTo(scanRect.right - cornerLength, scanRect.top + cornerWidth / 2);
                rightTopPath.lineTo(scanRect.right - cornerWidth / 2, scanRect.top + cornerWidth / 2);
                rightTopPath.lineTo(scanRect.right - cornerWidth / 2, scanRect.top + cornerLength);
                canvas.drawPath(rightTopPath, cornerPaint);

                Path leftBottomPath = new Path();
                // Starts on the vertical arm and turns right along the bottom edge.
                leftBottomPath.moveTo(scanRect.left + cornerWidth / 2, scanRect.bottom - cornerLength);
                leftBottomPath.lineTo(scanRect.left + cornerWidth / 2, scanRect.bottom - cornerWidth / 2);
                leftBottomPath.lineTo(scanRect.left + cornerLength, scanRect.bottom - cornerWidth / 2);
                canvas.drawPath(leftBottomPath, cornerPaint);

                Path rightBottomPath = new Path();
                // Mirror of the bottom-left corner, measured back from scanRect.right.
                rightBottomPath.moveTo(scanRect.right - cornerLength, scanRect.bottom - cornerWidth / 2);
                rightBottomPath.lineTo(scanRect.right - cornerWidth / 2, scanRect.bottom - cornerWidth / 2);
                rightBottomPath.lineTo(scanRect.right - cornerWidth / 2, scanRect.bottom - cornerLength);
                canvas.drawPath(rightBottomPath, cornerPaint);

                //绘制扫描线
                if (scanLineOffset > scanRect.bottom - scanRect.top - dpToPx(10)) {
                    // Reset frames draw no line; for a 600 px frame at density 2 the limit is 600
                    // - 20 = 580, so the offset climbs 6, 12 … 582 and then wraps back to 0.
                    scanLineOffset = 0;
                } else {
                    // The offset grows before the draw, so the first visible line sits 6 px below
                    // the top; the speed is 6 px per frame at every density.
                    scanLineOffset += 6;
                    Rect scanLineRect = new Rect();
                    scanLineRect.left = scanRect.left;
                    scanLineRect.top = scanRect.top + scanLineOffset;
                    scanLineRect.right = scanRect.right;
                    // The line band is 10 dp tall and spans the full frame width.
                    scanLineRect.bottom = scanRect.top + scanLineOffset + dpToPx(10);
                    // A null source rect scales the whole bitmap into scanLineRect; the cast needs
                    // the resource to be a BitmapDrawable, else a ClassCastException is thrown
                    // here.
                    canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.apollo_home_scan_line)).getBitmap(), null, scanLineRect, scanLinePaint);
                }

                //开始下个绘制周期
                postInvalidateDelayed(10, scanRect.left, scanRect.top, scanRect.right, scanRect.bottom);
            }
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 14 dp gives (int)
     * 21.5 = 21 px and 10 dp gives (int) 15.5 = 15 px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
