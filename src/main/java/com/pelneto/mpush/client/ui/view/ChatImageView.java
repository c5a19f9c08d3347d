/*
 * Shows an image masked to the shape of a mask resource. Each image setter stores its source as a
 * bitmap. When XML supplied a mask id, drawMaskedBitmap center-crops the source into a view-sized
 * bitmap, cuts it with the mask using DST_IN, and hands the result to the superclass; this reruns
 * on every size change. Without a mask the setters pass straight through. onMeasure separately
 * enlarges a side that falls below minSize, capping growth at maxSize.
 */
package com.pelneto.mpush.client.ui.view;

import apollo.uc.ui.RoomConfigProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.pelneto.mpush.client.R;

public class ChatImageView extends AppCompatImageView {

    /**
     * 0 means no mask. Only the attribute constructor sets this, so a view built with the
     * one-argument constructor never masks.
     */
    private int maskResId;/*自定义的负责掩盖ImageView的图形区域*/
    private Bitmap maskBitmap;
    /**
     * Set only when the decoded mask carries a nine-patch chunk. In that case the mask stretches
     * to the view; otherwise maskBitmap is drawn unscaled at the origin.
     */
    private NinePatchDrawable ninePatchDrawable;
    private Paint maskPaint;

    private int screenWidth;/*屏幕宽度*/
    private float maxSize; /*图片控件最大尺寸*/
    private float minSize;/*图片控件最小尺寸*/

    private Context context;

    private Paint bitmapPaint;//绘制源图片的画笔
    private Bitmap sourceBitmap;//setImageBitmap()/setImageResource()/setImageDrawable()传入的源图片
    //实现类似imageScale属性的效果, 当源图片和掩盖形状不匹配
//时保证image优先填满容器剩余空间
    private Matrix matrix;
    //真正setImage()的那张带掩盖形状区域的Bitmap纸, 生成位置为drawMaskedBitmap()方法当中.
    private Bitmap resultBitmap;

    public ChatImageView(Context context) {
        super(context);
        this.context=context;
        initMask();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, 0, 0);
        if (array != null) {
            maskResId = array.getResourceId(R.styleable.ChatImageView_chat_image_mask, 0);
            array.recycle();
        }
        initMask();
    }

    @SuppressWarnings("deprecation")
    private void initMask() {
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Integer division happens on the pixel width before the result is widened to float; for
        // example, 1080 gives 360.
        maxSize = screenWidth / 3;
        minSize = RoomConfigProvider.dpToPx(context, 60.0F);
        matrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (maskResId > 0) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);

            byte[] chunk = maskBitmap.getNinePatchChunk();
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                ninePatchDrawable = new NinePatchDrawable(getResources(), maskBitmap, chunk, new Rect(), null);
            }
            // At construction there is no source and no size yet, so this call returns without
            // drawing.
            drawMaskedBitmap();
        }
    }

    /**
     * This needs a mask, a source and a laid-out size; until then nothing is drawn, and
     * onSizeChanged performs the first render. The result goes to super.setImageDrawable so that
     * sourceBitmap keeps the original, not the masked copy.
     */
    private void drawMaskedBitmap() {
        if (maskResId > 0 && sourceBitmap != null) {
            int w = getWidth(), h = getHeight();
            if (w > 0 && h > 0) {
                // A freshly created bitmap starts fully transparent, so only a reused one needs
                // the clear below.
                boolean maskChanged = resultBitmap == null || (resultBitmap.getWidth() != w || resultBitmap.getHeight() != h);
                if (maskChanged) {
                    resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(resultBitmap);

                if (!maskChanged) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }

                matrix.reset();
                int srcW = sourceBitmap.getWidth();
                int srcH = sourceBitmap.getHeight();
                float scale, dx, dy;
                // Center-crop trims the overflowing side evenly. For example, a 100x200 source in
                // a 100x100 view fails 10000 > 20000, so scale = 1 and dy = -50, cutting 50 px
                // from the top and the bottom.
                if (srcW * h > w * srcH) {
                    scale = h / (float) srcH;
                    dx = (w - srcW * scale) * 0.5f;
                    dy = 0;
                } else {
                    scale = w / (float) srcW;
                    dy = (h - srcH * scale) * 0.5f;
                    dx = 0;
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

                //将真实原图片贴给画布并预留出掩盖形状区域.
                canvas.save();
                canvas.concat(matrix);
                canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
                canvas.restore();

                //将画布的剩余区域贴上带有特定形状的掩盖.
                if (ninePatchDrawable != null) {
                    // DST_IN keeps the already-drawn image only where the mask has alpha, scaled
                    // by that alpha, so everything outside the shape becomes transparent.
                    ninePatchDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    ninePatchDrawable.setBounds(0, 0, w, h);
                    ninePatchDrawable.draw(canvas);
                } else if (maskBitmap != null) {
                    if (maskPaint == null) {
                        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    }
                    canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                }

                /**将带有掩盖效果的bitmap设置给ImageView**/
                super.setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        sourceBitmap = bm;
        // With no mask, or with a null bitmap, the call goes straight to the superclass.
        if (maskResId > 0 && sourceBitmap != null) {
            drawMaskedBitmap();
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Converted on every call. With a mask, super.setImageResource is skipped, so this
        // resource shows only through the masked result once the view has a size.
        sourceBitmap = drawableToBitmap(getResources().getDrawable(resId));
        if (maskResId > 0) {
            drawMaskedBitmap();
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        // When the drawable wraps the bitmap already held as the source, it is shown as given,
        // with no masking and no re-render.
        if (sourceBitmap == bitmap) {
            super.setImageDrawable(drawable);
        } else {
            sourceBitmap = bitmap;
            if (maskResId > 0) {
                drawMaskedBitmap();
            } else {
                super.setImageDrawable(drawable);
            }
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        //ColorDrawable没有固有尺寸,使用2x2的bitmap
                        bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                    } else {
                        // Drawables without an intrinsic size report -1, which makes createBitmap
                        // throw IllegalArgumentException. The catch turns that, and memory
                        // exhaustion, into null.
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError | IllegalArgumentException e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first point where width and height are known, so the initial masked render usually
        // happens here.
        drawMaskedBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec sizes are read; measure modes are ignored.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        // Tall case. For example, with minSize 120 and maxSize 360: w=40, h=200 gives h = 200 * 3
        // = 600, capped to 360, and w = 120. With w=40, h=50, the else branch gives w = 360 / 50 *
        // 40 = 288 and h = 360.
        if (w <= h) {
            //若高图形
            if (w < minSize) {
                if (h >= minSize) {//若高也够大,微调高度
                    h = (int) (h * (minSize / w));
                    if (h >= maxSize) {
                        h = (int) maxSize;
                    }
                    w = (int) minSize;
                } else {//若高也不够大,以maxSize为高度,微调宽度
                    w = (int) (maxSize / h * w);
                    h = (int) maxSize;
                }
            }
        } else {
            //若宽图形
            if (h < minSize) {
                if (w >= minSize) {//宽够大微调宽度
                    w = (int) (minSize / h * w);
                    if (w >= maxSize) {
                        w = (int) maxSize;
                    }
                    h = (int) minSize;
                } else {//宽也不够大,以maxSize为宽度,微调高度
                    h = (int) (h * (maxSize / w));
                    w = (int) maxSize;
                }
            }
        }
        setMeasuredDimension(w, h);
    }
}
