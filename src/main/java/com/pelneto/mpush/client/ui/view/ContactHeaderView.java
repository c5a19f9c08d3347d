/*
 * Shows an image fit-centered and can paint an overlay drawable in the bottom-right corner inside
 * the padding, moved by right and bottom offsets and sized either at its intrinsic size or at
 * custom dimensions. The overlay follows the view's drawable state. When grayscaleEnabled is set,
 * setImageBitmap rounds the bitmap's corners before display.
 */
package com.pelneto.mpush.client.ui.view;

import apollo.uc.ui.ImageSizeHelper;
import apollo.uc.ui.RoomConfigProvider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ContactHeaderView extends AppCompatImageView implements View.OnClickListener {

    private Drawable overlayDrawable;
    private Drawable backgroundDrawable;
    private boolean markEnabled=true;
    private boolean grayscaleEnabled=true;
    /**
     * Extra pixels between the overlay and the right and bottom padding edges.
     */
    int overlayRightOffset=0;
    int overlayBottomOffset=0;
    /**
     * Values of 0 or less fall back to the overlay's intrinsic size.
     */
    int customOverlayWidth=0;
    int customOverlayHeight=0;

    public ContactHeaderView(Context context) {
        this(context,null);
    }
    public ContactHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ContactHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes pressed and other states to a stateful overlay so it can switch images.
        if (overlayDrawable != null && overlayDrawable.isStateful()) {
            overlayDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    public void setOverlayDrawable(int resid) {
        overlayDrawable =getResources().getDrawable(resid);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image, inside the padding, so it covers the image.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(getPaddingLeft() + 0, getPaddingTop() + 0,
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            backgroundDrawable.draw(canvas);
        }
        // Overlays with zero intrinsic size are skipped, even when custom dimensions are set.
        if (markEnabled && overlayDrawable != null
                && overlayDrawable.getIntrinsicWidth() != 0
                && overlayDrawable.getIntrinsicHeight() != 0) {
            overlayDrawable.setBounds(0, 0, getOverlayWidth(), getOverlayHeight());
            // The saved count lets the translation be undone exactly after the overlay draws.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // draw the overlay in the bottom-right corner, shifted by the configured offsets
            canvas.translate(getWidth() - getOverlayWidth() - getPaddingRight()- overlayRightOffset,
                    getHeight() - getOverlayHeight() - getPaddingBottom()-overlayBottomOffset);
            overlayDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only forwards the click to VdsAgent.
        VdsAgent.onClick(this, v);
    }

    /**
     * Reads overlayDrawable without a null check, so it depends on onDraw having checked it first.
     */
    public int getOverlayWidth(){
        return customOverlayWidth<=0?overlayDrawable.getIntrinsicWidth():customOverlayWidth;
    }
    public int getOverlayHeight(){
        return customOverlayHeight<=0?overlayDrawable.getIntrinsicHeight()
                :customOverlayHeight;
    }
    public void setMarkEnable(boolean enable){
        markEnabled=enable;
    }
    public void setOverlyRightOffset(int offset){
        overlayRightOffset=offset;
    }
    public void setOverlyBottomOffset(int offset){
        overlayBottomOffset=offset;
    }
    @Override
    public void setImageBitmap(Bitmap bm) {

        // Rounds the corners with a 5 dp radius converted to pixels; otherwise the bitmap passes
        // through unchanged.
        bm=grayscaleEnabled?ImageSizeHelper.getRoundedCornerBitmap(bm, RoomConfigProvider.dip2px(getContext(),5.0F)):bm;
        super.setImageBitmap(bm);
    }
    public void setHasGrayscaleOverlay(boolean has){
        // Redraws only when the flag changes, and the new value only affects later setImageBitmap
        // calls.
        if(grayscaleEnabled!=has)
            invalidate();
        this.grayscaleEnabled=has;
    }

}
