package apollo.uc.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Animation drawable built from decoded frames and stepped manually.
 */
public class FrameAnimationDrawable extends AnimationDrawable {

    /**
     * Index into the frames added in the constructor; advanced only by nextFrame, independent of
     * the index AnimationDrawable keeps for its own start/run cycle.
     */
    private int frameIndex = 0;

    private OnFrameListener listener;

    public interface OnFrameListener {

        void onFrameChanged();
    }

    /**
     * Every frame and the drawable itself get fixed 56x56 bounds, so getSize and draw in
     * AnimatedSpan always see that size whatever the decoded bitmap size.
     */
    public FrameAnimationDrawable(InputStream in, OnFrameListener listener) {
        this.listener = listener;
        FrameDecoder decoder = new FrameDecoder();
        decoder.load(in);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            Bitmap frame = decoder.getFrame(i);
            BitmapDrawable drawable = new BitmapDrawable(frame);
            drawable.setBounds(0, 0, 56, 56);
            addFrame(drawable, decoder.getFrameDelay(i));
            if (i == 0) {
                setBounds(0, 0, 56, 56);
            }
        }
    }

    /**
     * Go to the next frame and notify the listener.
     */
    public void nextFrame() {
        // Wraps to 0 after the last frame, e.g. with 4 frames: 0,1,2,3,0. With no frames the
        // modulo divides by zero and throws ArithmeticException.
        frameIndex = (frameIndex + 1) % getNumberOfFrames();
        if (listener != null) {
            listener.onFrameChanged();
        }
    }

    public int getFrameDuration() {
        return getDuration(frameIndex);
    }

    public Drawable getCurrentFrame() {
        return getFrame(frameIndex);
    }
}
