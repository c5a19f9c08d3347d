package com.pelneto.apollo_uc.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class ScreenUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 预览比例：屏幕长边与短边之比，用来挑选形状最接近的相机预览尺寸
     */
    public static float getPreviewScale(Context context) {
        Point p = getScreenSize(context);
        return (float) Math.max(p.x, p.y) / Math.min(p.x, p.y);
    }
}
