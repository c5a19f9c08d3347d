// Stand-in for the navigation SDK (not served): the traffic bar beside the map: a vertical bar of the route's traffic, with the
// part already driven marked by the progress it is given.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TrafficBarView extends View {
    private int progress, remaining, barWidth = 20, barHeight = 300, posX, posY;
    private boolean landscape;

    public TrafficBarView(Context context) {
        super(context);
    }

    public TrafficBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void O000000o(boolean landscape) {
        this.landscape = landscape;
    }

    public void O000000o(int width, int height, int screenHeight, int offset, boolean landscape) {
        barWidth = width;
        barHeight = height;
        posY = offset;
        posX = 0;
        this.landscape = landscape;
    }

    /** Progress in percent of the route driven, and the metres still to go. */
    public void update(int progress, int remaining) {
        this.progress = progress;
        this.remaining = remaining;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getRemaining() {
        return remaining;
    }

    public Bitmap getDisplayingBitmap() {
        Bitmap b = Bitmap.createBitmap(Math.max(1, barWidth), Math.max(1, barHeight), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(Color.rgb(0x05, 0xc3, 0x00));
        c.drawRect(0, 0, barWidth, barHeight, p);
        p.setColor(Color.GRAY);
        c.drawRect(0, barHeight - barHeight * progress / 100f, barWidth, barHeight, p);
        return b;
    }

    public int getTmcBarBgHeight() {
        return barHeight;
    }

    public int getTmcBarBgPosX() {
        return posX;
    }

    public int getTmcBarBgPosY() {
        return posY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(getDisplayingBitmap(), 0, 0, null);
    }
}
