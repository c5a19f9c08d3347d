package apollo.uc.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

/**
 * Stylish up the text, specifically the ability to wrap gif animation.
 *
 */
public class AnimatedSpan extends DynamicDrawableSpan {

    private Drawable drawable;

    // Whether the span was drawn since the last frame, and whether frames are being posted.
    private boolean drawn = true;
    private boolean ticking = true;
    private final Handler handler;
    private final Runnable action;

    /**
     * drawable must be a FrameAnimationDrawable; every use casts to it and throws
     * ClassCastException otherwise.
     */
    public AnimatedSpan(Drawable drawable) {
        super();

        this.drawable = drawable;

        // Advances the animation right away, then again after each frame's duration while the
        // span is drawn. A span no longer drawn (its text replaced, its screen gone) stops, so the
        // handler lets it go; its next draw starts it again.
        handler = new Handler();
        action = new Runnable() {
            public void run() {
                if (!drawn) {
                    ticking = false;
                    return;
                }
                drawn = false;
                ((FrameAnimationDrawable) AnimatedSpan.this.drawable).nextFrame();
                handler.postDelayed(this, ((FrameAnimationDrawable) AnimatedSpan.this.drawable).getFrameDuration());
            }
        };
        handler.post(action);
    }

    @Override
    public Drawable getDrawable() {
        return ((FrameAnimationDrawable) drawable).getCurrentFrame();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // Puts the whole drawable height above the baseline with nothing below it, so the line
            // is at least as tall as the frame.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // Width taken from the bounds' right edge, 56 with the bounds set in
        // FrameAnimationDrawable.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawn = true;
        if (!ticking) {
            ticking = true;
            handler.post(action);
        }
        Drawable d = getDrawable();
        canvas.save();
        // Aligns the frame's bottom with the line bottom; for baseline alignment it is raised by
        // the font descent to sit on the baseline.
        int transY = bottom - d.getBounds().bottom;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
