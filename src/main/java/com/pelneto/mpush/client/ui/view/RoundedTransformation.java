/*
 * A Glide BitmapTransformation that copies a bitmap into one of the same size with rounded corners
 * and an optional border stroke. The constructor converts sizes given in dp into pixels once,
 * using the system display density. transform passes the source to roundBitmap and ignores the
 * requested output size. The corner radius also forms part of the cache id.
 */
package com.pelneto.mpush.client.ui.view;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.pelneto.core.service_component.utils.LogUtils;

/**
 * 图片切圆角处理
 */
public class RoundedTransformation extends BitmapTransformation {

    private float radius = 0f;
    private int borderColor = Color.BLACK;
    private float borderWidth = 0f;


    /**
     * Example: radius 10 and borderWidth 2 at density 3 become 30 px and 6 px.
     */
    public RoundedTransformation(Context context, final int radius, final int borderColor, final int borderWidth) {
        super(context);
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = radius * density;
        this.borderColor = borderColor;
        this.borderWidth = density * borderWidth;
    }


    /**
     * Uses a corner radius of 90 dp.
     */
    public RoundedTransformation(Context context, final int borderColor, final int width) {
        this(context, 90, borderColor, width);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap b, int outWidth, int outHeight) {
        Bitmap avatar = roundBitmap(pool, b);
        return avatar;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap b) {
        if (b == null)
            return null;
        Bitmap bitmap = null;
        try {
            // Reuses a pooled bitmap of the source size when one is available; otherwise a new one
            // is allocated.
            bitmap = pool.get(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // bitmap就是裁剪得到的要显示的图像
            Canvas canvas = new Canvas(bitmap);
            // paint就是画笔哪个
            Paint paint = new Paint();
            // CLAMP tiling with a rectangle the size of the bitmap means each pixel inside the
            // rounded rectangle is copied straight from the source.
            BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // 把定义的"画笔"用setShader关联到bitmapShader
            paint.setShader(shader);
            paint.setAntiAlias(true);

            canvas.drawRoundRect(new RectF(0f, 0f, b.getWidth(), b.getHeight()), radius, radius, paint);
            if (borderWidth != 0) {
                Paint borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                // The stroke is centred on a rectangle inset by borderWidth, so it covers from
                // half to one and a half border widths in from the edge; for example, 6 px covers
                // pixels 3 to 9.
                RectF border = new RectF(borderWidth, borderWidth, b.getWidth() - borderWidth, b.getHeight() - borderWidth);
                canvas.drawRoundRect(border, radius, radius, borderPaint);
            }

            return bitmap;
        } catch (Throwable e) {
            LogUtils.e("Glide Round Transform Error!", e);
            return null;
        }
    }


    @Override
    public String getId() {
        // Example: a radius of 180.0 px gives the class name followed by 180.
        return getClass().getName() + Math.round(radius);
    }
}
