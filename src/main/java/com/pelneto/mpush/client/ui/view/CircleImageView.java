/*
 * Draws the view's image as a filled circle, with an optional stroked ring border, and can paint
 * centered text over it. Each setImage* call keeps a Bitmap copy of the image (rasterizing
 * non-bitmap drawables) and calls updateShader. updateShader builds a BitmapShader, the border
 * paint, both radii and a center-crop shader matrix from the current view size, and onSizeChanged
 * runs it again. Calls that reach updateShader before initialize has set ready only raise
 * needsSetup, and initialize replays them once. With circle off, onDraw falls back to ordinary
 * ImageView drawing.
 */
package com.pelneto.mpush.client.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pelneto.mpush.client.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * getScaleType always reports this and setScaleType rejects anything else; updateShaderMatrix
     * does the crop itself for the circle.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

    /**
     * Format of the bitmaps that drawableToBitmap rasterizes from non-bitmap drawables.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Area the image circle fills: the whole view, inset by borderWidth on each side unless
     * borderOverlay is set.
     */
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * Kept so setText can read its text size from resources.
     */
    private Context context;

    private Bitmap image;
    private BitmapShader shader;

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private int imageWidth;
    private int imageHeight;

    /**
     * circleRadius bounds the image circle; borderRadius is the stroke's center line. For a
     * 100x100 view with border 4: borderRadius = (100-4)/2 = 48, so the stroke spans 46..50, and
     * the inset 92x92 rect gives circleRadius 46, where the inner edge of the ring meets the
     * image.
     */
    private float circleRadius;
    private float borderRadius;

    private ColorFilter colorFilter;

    private boolean circle = true;
    /**
     * ready turns true only in initialize; needsSetup records an updateShader call that was
     * deferred before that.
     */
    private boolean ready;
    private boolean needsSetup;
    /**
     * When true the image covers the whole view and the border is stroked over its edge.
     */
    private boolean borderOverlay;

    private String text;
    private float textSize;
    private Paint textPaint;

    public CircleImageView(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);

        // Defaults to 0, which skips drawing the border entirely.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);

        // The TypedArray must be recycled once the values have been read.
        a.recycle();

        initialize();
    }

    /**
     * Delegates to the three-argument constructor, so initialize runs only once.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void initialize() {
        // The override of setScaleType only validates, so the superclass is called to actually
        // apply the type.
        super.setScaleType(defaultScaleType);
        ready = true;
        if (needsSetup) {
            updateShader();
            needsSetup = false;
        }
        // setText and setTextColor both rely on this paint, which is created here.
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
    }

    public void setText(String data){
        text = data;
        // The size always comes from the R.dimen.x30 resource and is read again on each call.
        textSize = context.getResources().getDimension(R.dimen.x30);
        invalidate();
    }

    public void setTextColor(int color){
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only CENTER_CROP passes; initialize has already applied it, so nothing else is stored.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Passing false is accepted and has no effect.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
        }

        if (circle) {
            // The shader in imagePaint fills this circle with the cropped bitmap; the center uses
            // integer division of the view size.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
            if (borderWidth != 0)
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        } else {
            // Non-circle mode draws the drawable through ImageView under CENTER_CROP.
            super.onDraw(canvas);
        }

        if (text != null) {
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centers the font's top-to-bottom box vertically. With height 100, top -30, bottom 8:
            // (100 - 8 - 30) / 2 + 30 = 61, so the box spans 31..69, leaving 31 px above and
            // below.
            int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // With left alignment, starting at half the width minus half the measured text width
            // centers the string horizontally.
            canvas.drawText(text, (getMeasuredWidth() / 2) - (bounds.width() / 2), baseline, textPaint);
        }
    }

    /**
     * Takes effect on the next draw.
     */
    public void setCircle(boolean c) {
        circle = c;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and the shader matrix depend on the view size, so they are rebuilt here.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // Color affects only the paint, not the geometry, so invalidate is enough and updateShader
        // isn't needed.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // Width changes both radii and the image inset, so the full setup is rerun.
        this.borderWidth = borderWidth;
        updateShader();
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        // Overlay mode decides whether imageRect is inset, so the geometry is recomputed.
        this.borderOverlay = borderOverlay;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is stored as given and becomes the shader's source.
        image = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        System.out.println("setImageDrawable -- setup");
        updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        // The superclass resolves the resource, so the drawable is read back through getDrawable
        // before it is converted.
        image = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        image = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);
        invalidate();
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new bitmap. A
     * null drawable, or running out of memory, yields null, which updateShader treats as no image.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            // A ColorDrawable, or a drawable with no intrinsic size, goes into a 2x2 bitmap it
            // fills completely; the shader matrix then scales it up to the circle.
            Bitmap bitmap = drawable instanceof ColorDrawable
                    || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ?
                    Bitmap.createBitmap(2, 2, bitmapConfig)
                    : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * With no bitmap this clears the image shader and returns early; the other paints stay in use.
     */
    private void updateShader() {
        // Before initialize, the size and paints are not set up yet, so the work is deferred
        // through needsSetup.
        if (!ready) {
            needsSetup = true;
            return;
        }

        if (image == null) {
            imagePaint.setShader(null);
            invalidate();
            return;
        }

        // CLAMP repeats edge pixels wherever the scaled bitmap does not cover the circle.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        // Subtracting the full border width before halving keeps the whole stroke, centered on
        // this radius, inside the view.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(viewRect);
        if (!borderOverlay) {
            imageRect.inset(borderWidth, borderWidth);
        }
        circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Center-crops the bitmap into imageRect: it scales by the axis that fills the rect and
     * centers the overflow on the other. The aspect ratios are compared by cross-multiplying. A
     * 200x100 image in a 92x92 rect gives 200*92 > 92*100, so scale = 92/100 = 0.92, the scaled
     * width is 184, and dx = (92-184)/2 = -46. The cast of dx + 0.5 turns that into -45, which is
     * then offset by imageRect.left.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        shaderMatrix.set(null);

        if (imageWidth * imageRect.height() > imageRect.width() * imageHeight) {
            scale = imageRect.height() / (float) imageHeight;
            dx = (imageRect.width() - imageWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = imageRect.width() / (float) imageWidth;
            dx = 0;
            dy = (imageRect.height() - imageHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(
                (int) (dx + 0.5f) + imageRect.left,
                (int) (dy + 0.5f) + imageRect.top);

        // Maps bitmap pixels into view coordinates for every draw that uses imagePaint.
        shader.setLocalMatrix(shaderMatrix);
    }

}
