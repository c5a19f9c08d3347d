/*
 * Draws an image clipped to a speech-bubble outline: a rounded rectangle with a triangular pointer
 * on the left or right edge. Each image setter turns its input into a bitmap and calls
 * updateShader. updateShader wraps that bitmap in a clamped BitmapShader on a fresh Paint and sets
 * a center-crop matrix from the current view size. onSizeChanged repeats this so the crop follows
 * layout, and onDraw fills the outline path with that paint instead of calling the superclass
 * draw.
 */
package com.pelneto.mpush.client.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pelneto.mpush.client.R;

public class BubbleImageView extends AppCompatImageView {
    /**
     * Config for bitmaps rasterized from non-bitmap drawables; ARGB_8888 keeps an alpha channel,
     * so transparent drawable regions stay transparent.
     */
    private final static Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private int cornerRadius = dpToPx(10);/*圆角角度 默认10dp*/
    /**
     * The path builders use this as an absolute y coordinate, so top padding does not shift the
     * arrow.
     */
    private int arrowTop = dpToPx(40);/*箭头距离顶部距离 默认40dp*/
    private int arrowWidth = dpToPx(20);/*箭头宽度 默认20dp*/
    private int arrowHeight = dpToPx(20);/*箭头高度 默认20dp*/
    /**
     * The tip y is arrowTop - arrowOffset. For example, with arrowTop 40, arrowOffset 5 and
     * arrowHeight 20, the tip sits at 35 while the base spans 40 to 60.
     */
    private int arrowOffset = 0;/*增大此值箭头向上轻微偏移 默认0*/
    private int arrowLocation = 0;/*充当boolean,0为left,!0为right*/

    private Paint paint;
    private Rect viewRect;
    private BitmapShader shader;
    private ColorFilter colorFilter;
    /**
     * Cached from the current bitmap in updateShader and read by updateShaderMatrix.
     */
    private int bitmapWidth,bitmapHeight;
    private Bitmap bitmap;

    /**
     * Reads XML overrides, and each attribute falls back to the value already in its field.
     * getDimension returns pixels, which are truncated to int. Null attrs, as from the
     * one-argument constructor, keep the defaults.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
            cornerRadius = (int) typedArray.getDimension(R.styleable.BubbleImageView_bubble_angle, cornerRadius);
            arrowHeight = (int) typedArray.getDimension(R.styleable.BubbleImageView_bubble_arrowHeight, arrowHeight);
            arrowOffset = (int) typedArray.getDimension(R.styleable.BubbleImageView_bubble_arrowOffset, arrowOffset);
            arrowTop = (int) typedArray.getDimension(R.styleable.BubbleImageView_bubble_arrowTop, arrowTop);
            arrowWidth = (int) typedArray.getDimension(R.styleable.BubbleImageView_bubble_arrowWidth, cornerRadius);
            arrowLocation = typedArray.getInt(R.styleable.BubbleImageView_bubble_arrowLocation, arrowLocation);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            // The rect is the view's own size minus padding, in local coordinates; getRight() -
            // getLeft() is the width.
            RectF rectF = new RectF(0 + getPaddingLeft(), 0 + getPaddingTop(),
                    getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
            Path path = new Path();
            if (arrowLocation == 0) {
                buildLeftArrowPath(rectF, path);
            } else {
                buildRightArrowPath(rectF, path);
            }
            // Because the superclass onDraw is not called, the image appears only through the
            // shader paint filling this path.
            canvas.drawPath(path, paint);
        }
    }


    /**
     * The bubble body spans rectF minus arrowWidth on the right. The arrow tip touches rectF.right
     * at arrowTop - arrowOffset, and its base runs from arrowTop to arrowTop + arrowHeight on the
     * body edge. Each arcTo box is 2 * cornerRadius square, giving corners of radius cornerRadius,
     * traced clockwise from the top edge.
     */
    public void buildRightArrowPath(RectF rectF, Path path) {
        path.moveTo(cornerRadius, rectF.top);
        path.lineTo(rectF.width(), rectF.top);
        path.arcTo(new RectF(rectF.right - cornerRadius * 2 - arrowWidth, rectF.top, rectF.right - arrowWidth, rectF.top + cornerRadius * 2), 270, 90);
        path.lineTo(rectF.right - arrowWidth, arrowTop);
        path.lineTo(rectF.right, arrowTop - arrowOffset);
        path.lineTo(rectF.right - arrowWidth, arrowTop + arrowHeight);
        path.lineTo(rectF.right - arrowWidth, rectF.height() - cornerRadius);
        path.arcTo(new RectF(rectF.right - cornerRadius * 2 - arrowWidth, rectF.bottom - cornerRadius * 2, rectF.right - arrowWidth, rectF.bottom), 0, 90);
        path.lineTo(rectF.left, rectF.bottom);
        path.arcTo(new RectF(rectF.left, rectF.bottom - cornerRadius * 2, rectF.left + cornerRadius * 2, rectF.bottom), 90, 90);
        path.lineTo(rectF.left, rectF.top);
        path.arcTo(new RectF(rectF.left, rectF.top, rectF.left + cornerRadius * 2, rectF.top + cornerRadius * 2), 180, 90);
        path.close();
    }


    /**
     * Mirror of buildRightArrowPath: the body is inset by arrowWidth on the left. The arrow is
     * traced upward along the left edge with its tip at rectF.left, and then the top-left corner
     * closes the outline.
     */
    public void buildLeftArrowPath(RectF rectF, Path path) {
        path.moveTo(cornerRadius + arrowWidth, rectF.top);
        path.lineTo(rectF.width(), rectF.top);
        path.arcTo(new RectF(rectF.right - cornerRadius * 2, rectF.top, rectF.right, rectF.top + cornerRadius * 2), 270, 90);
        path.lineTo(rectF.right, rectF.top);
        path.arcTo(new RectF(rectF.right - cornerRadius * 2, rectF.bottom - cornerRadius * 2, rectF.right, rectF.bottom), 0, 90);
        path.lineTo(rectF.left + arrowWidth, rectF.bottom);
        path.arcTo(new RectF(rectF.left + arrowWidth, rectF.bottom - cornerRadius * 2, rectF.left + cornerRadius * 2 + arrowWidth, rectF.bottom), 90, 90);
        path.lineTo(rectF.left + arrowWidth, arrowTop + arrowHeight);
        path.lineTo(rectF.left, arrowTop - arrowOffset);
        path.lineTo(rectF.left + arrowWidth, arrowTop);
        path.lineTo(rectF.left + arrowWidth, rectF.top);
        path.arcTo(new RectF(rectF.left + arrowWidth, rectF.top, rectF.left + cornerRadius * 2 + arrowWidth, rectF.top + cornerRadius * 2), 180, 90);
        path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size changes the center-crop scale and offsets, so the shader matrix must be
        // rebuilt.
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    //将Drawable转换为Bitmap,内存不足时返回null
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        //drawable设置bound为(0,0,1,1)
                        bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
                    } else {
                        // Drawables without an intrinsic size report -1; clamping to 1 keeps
                        // createBitmap from rejecting the size.
                        bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), bitmapConfig);
                    }
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    // Returning null makes updateShader skip its work, so the previous shader and
                    // paint stay in use.
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    private void updateShader() {
        // Does nothing while bitmap is null. A new Paint is built each time so that the stored
        // colorFilter is reapplied together with the new shader.
        if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint = new Paint();
            //应用之前通过setColorFilter保存的滤镜
            if (colorFilter != null) {
                paint.setColorFilter(colorFilter);
            }
            paint.setAntiAlias(true);
            paint.setShader(shader);

            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();

            updateShaderMatrix();
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is only stored, not passed to the superclass. It takes effect when
        // updateShader next builds a paint, that is, on the next image set or size change.
        colorFilter = cf;
    }

    //实现centerCrop效果
    private void updateShaderMatrix() {
        Matrix matrix = new Matrix();

        matrix.set(null);

        // Uses the full view size, not the padded rect that onDraw fills.
        viewRect = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());

        float scale, dx, dy;

        // Compares aspect ratios by cross-multiplying; a bitmap relatively wider than the view is
        // scaled to the view's height and centered horizontally. For example, a 200x100 bitmap in
        // a 100x100 view gives 20000 > 10000, so scale = 1 and dx = -50, trimming 50 px off each
        // side.
        if (bitmapWidth * viewRect.height() > viewRect.width() * bitmapHeight) {
            scale = (float) viewRect.height() / (float) bitmapHeight;
            dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = (float) viewRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;
        }

        //scale时的 (0,0)位置为永久固定的left=0,top=0不变
        // 所以为了让缩放居中需要向右向下位移(dx, dy)
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        shader.setLocalMatrix(matrix);
    }
    public BubbleImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private int dpToPx(int dp){
        // Converts using the display density and truncates to int. Field initializers call this
        // after the superclass constructor has returned, so getContext() is already available.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
