/*
 * Plays a looping festive animation inside a RelativeLayout: rockets rise from below, burst into
 * fireworks, and coloured strips drift down while a greeting scroll widens and then fades. start()
 * sets each rocket on its own endless cycle of animateSkyStrip, then animateFirework, then
 * fadeFirework, then back to animateSkyStrip for the same index. The first finished burst sets
 * diffuseStarted and sets the falling strips moving. Separately, after three seconds the scroll
 * widens and fades, and only then is the finish listener told. The sky points, strip views,
 * firework views and firework sizes are parallel lists that share the same index.
 */
package com.pelneto.mpush.client.ui.bonusscene;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.mpush.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 鞭炮礼花动画布局
 */
public class NewYearView extends RelativeLayout {
    private int displayWidth;
    private int displayHeight;
    public RollView rollView;

    /**
     * Called once, when the scroll's fade-out ends; the firework and strip loops keep running
     * after that.
     */
    public interface OnFinishListener{
        void onFinish();
    }

    /**
     * Square side lengths in pixels; one is picked at random for each firework and kept in
     * fireworkMargins for later centring.
     */
    private int[] fireworkSizes = {303, 201, 142, 94};
    private int[] fireworkResIds = {R.drawable.mpush_bonus_newyear_fireworks1, R.drawable.mpush_bonus_newyear_fireworks2,
            R.drawable.mpush_bonus_newyear_fireworks3, R.drawable.mpush_bonus_newyear_fireworks4, R.drawable.mpush_bonus_newyear_fireworks5,};

    private int[] stripResIds = {R.drawable.mpush_bonus_newyear_strip1, R.drawable.mpush_bonus_newyear_strip2,
            R.drawable.mpush_bonus_newyear_strip3, R.drawable.mpush_bonus_newyear_strip4, R.drawable.mpush_bonus_newyear_strip5};

    /**
     * Square side lengths for the falling strips, chosen by the same even/odd rule as their
     * drawables in initViews.
     */
    private int[] stripSizes = new int[]{55, 42, 28, 32,74};

    OnFinishListener finishListener;

    Random random = new Random();

    /**
     * Burst points as pixel left/top margins; index i here matches index i in skyStrips, fireworks
     * and fireworkMargins.
     */
    private List<Point> skyPoints = new ArrayList<>();

    private List<SkyStripView> skyStrips;
    private List<FireworksView> fireworks;
    private List<DiffuseStripView> diffuseStrips;
    /**
     * Holds each firework's chosen size, not a margin; animateFirework halves it to centre the
     * burst on its sky point.
     */
    private List<Integer> fireworkMargins;

    public NewYearView(Context context) {
        this(context, null);
    }

    public NewYearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewYearView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The number of points added here fixes how many rocket/firework pairs initViews builds.
        skyPoints.add(new Point(160,152));

        skyPoints.add(new Point(190,180));
        skyPoints.add(new Point(248,160));
        skyPoints.add(new Point(293,170));
        skyPoints.add(new Point(425,158));
        skyPoints.add(new Point(457,163));
        skyPoints.add(new Point(546,168));
        skyPoints.add(new Point(722,155));
        skyPoints.add(new Point(783,162));
        skyPoints.add(new Point(850,154));
        skyStrips = new ArrayList<>();
        fireworks = new ArrayList<>();
        diffuseStrips = new ArrayList<>();
        fireworkMargins = new ArrayList<>();
        // Must run after skyPoints is filled and the lists exist, because initViews iterates the
        // points and appends to these lists.
        initViews();

    }

    private void initViews(){

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        displayWidth = windowManager.getDefaultDisplay().getWidth();
        displayHeight = windowManager.getDefaultDisplay().getHeight();

        rollView = new RollView(getContext());
        rollView.setBackgroundResource(R.drawable.mpush_bonus_newyear_scroll);
        // Horizontally centred at the top; it stays invisible until three seconds after start().
        LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        addView(rollView, params);
        rollView.setVisibility(INVISIBLE);

        // Vertical spread for the falling strips' random starting offsets.
        int pointGap = 100;

        int size = skyPoints.size();
        for (int i = 0; i < size; i++) {
            Point point = skyPoints.get(i);
            SkyStripView skyStripView = new SkyStripView(getContext());
            skyStripView.setResource(R.drawable.mpush_bonus_newyear_strip0);
            // Each 8x124 rocket starts with its top at the display height, so it rises from the
            // bottom edge of the screen.
            addView(skyStripView, createLayoutParams(point.x, displayHeight, 8, 124));
            skyStrips.add(skyStripView);

            FireworksView fireworksView = new FireworksView(getContext());
            // Even indices cycle through the drawables in order (0, 2, 4, 6, 8 pick entries 0, 2,
            // 4, 1, 3); odd indices pick one at random.
            if (i % 2 == 0) {
                fireworksView.setResource(fireworkResIds[i % fireworkResIds.length]);
            } else {
                fireworksView.setResource(fireworkResIds[random.nextInt(fireworkResIds.length)]);
            }
            int fireworksSize = fireworkSizes[random.nextInt(fireworkSizes.length)];
            fireworkMargins.add(fireworksSize);
            addView(fireworksView, createLayoutParams(point.x, point.y, fireworksSize, fireworksSize));
            // Zero scale hides the burst until animateFirework grows it from 0 to 1.
            fireworksView.setScaleX(0);
            fireworksView.setScaleY(0);
            fireworks.add(fireworksView);

        }

        // Ten strips are created; strip i starts at a random x within the display width and at a
        // top of i*30 plus a random 0 to 99, so strip 3 starts between 90 and 189.
        for (int i = 0; i < 10; i++) {
            DiffuseStripView diffuseStripView = new DiffuseStripView(getContext());
            int size1;
            if (i % 2 == 0) {
                diffuseStripView.setResource(stripResIds[i % stripResIds.length]);
                size1 = stripSizes[i % stripSizes.length];
            } else {
                diffuseStripView.setResource(stripResIds[random.nextInt(stripResIds.length)]);
                size1 = stripSizes[random.nextInt(stripSizes.length)];
            }

            addView(diffuseStripView, createLayoutParams((int) (Math.random() * displayWidth), (int) (Math.random() * pointGap) + i * 30, size1, size1));
            // Kept transparent until animateDiffuseStrip first runs for it.
            diffuseStripView.setAlpha(0);
            diffuseStrips.add(diffuseStripView);
        }

    }

    /**
     * 启动动画
     *
     * @param onFinishListener
     */
    public void start(OnFinishListener onFinishListener) {
        // A null listener starts nothing: neither the rockets nor the scroll.
        if (onFinishListener != null) {
            this.finishListener = onFinishListener;
            for (int i = 0; i < skyStrips.size(); i++) {
                animateSkyStrip(i);
            }
            // The scroll appears three seconds in and widens from 100 to 760 pixels.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    rollView.setVisibility(VISIBLE);
                    expandRoll(false, 760);
                }
            }, 3000);
        }
    }

    /**
     * Set by the first burst to finish. Its only purposes are to start the falling strips once and
     * to restart them on reattach.
     */
    boolean diffuseStarted;

    /**
     * Starts an independent, self-repeating fall for every strip.
     */
    public void startDiffuse() {
        for (int i = 0; i < diffuseStrips.size(); i++) {
            animateDiffuseStrip(i);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the strip animations, so they are restarted here if they had already
        // begun.
        if (diffuseStarted) {
            startDiffuse();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each strip's current AnimatorSet is stored in its tag; cancelling it sets that set's
        // cancelled flag, which stops the restart in its end callback.
        for (DiffuseStripView strip : diffuseStrips) {
            Object tag = strip.getTag();
            if (tag instanceof Animator) {
                ((Animator) tag).cancel();
            }
        }
    }

    /**
     * Drops strip i from where it is to the bottom of this layout, drifting sideways at the same
     * time, then restarts from a random offset.
     */
    private void animateDiffuseStrip(int i) {
        final DiffuseStripView view = diffuseStrips.get(i);
        view.setAlpha(255);
        // Moves up to 499 pixels left or right of the current translation, chosen by a coin flip.
        float translationX = random.nextBoolean() ? view.getTranslationX() + random.nextInt(500) : (view.getTranslationX() - random.nextInt(500));
        // Translation that brings the strip's top down to this layout's bottom edge, whatever its
        // starting top margin.
        float translationY = getHeight() - view.getTop();
        // With a single value, ObjectAnimator animates from the property's current value to this
        // target.
        ObjectAnimator tx = ObjectAnimator.ofFloat(view, "translationX", translationX);
        ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY", translationY);
        AnimatorSet set = new AnimatorSet();
        set.play(tx).with(ty);
        set.addListener(new EmptyAnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animator) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancelled set still reports onAnimationEnd; returning here keeps a detached
                // view from starting another cycle.
                if (cancelled) {
                    return;
                }

                // The next cycle starts within 299 pixels of the strip's laid-out position on each
                // axis.
                view.setTranslationX(random.nextBoolean() ? random.nextInt(300) : random.nextInt(300) * -1);
                view.setTranslationY(random.nextBoolean() ? random.nextInt(300) : random.nextInt(300) * -1);
                animateDiffuseStrip(i);
            }
        });
        // Each fall lasts a random time from 3 to 5 seconds, so the strips drift out of step.
        set.setDuration((long) (3000 + Math.random() * 2000));
        // The tag is overwritten every cycle, so it always holds the set that is currently
        // running, which onDetachedFromWindow cancels.
        view.setTag(set);
        set.start();
    }

    /**
     * Centres firework index on its sky point and grows it from zero to full size over one second,
     * then fades it.
     */
    final void animateFirework(final int index) {
        final FireworksView view = fireworks.get(index);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Shifts the view left and up by half its size; for a 142-pixel firework at point
        // (160,152), this gives margins of 89 and 81. resetFirework undoes the shift.
        layoutParams.leftMargin = view.getLeft() - (fireworkMargins.get(index) / 2);
        layoutParams.topMargin = view.getTop() - (fireworkMargins.get(index) / 2);
        updateViewLayout(view, layoutParams);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Only the first burst to finish starts the strips, so they are never started
                // twice.
                if (!diffuseStarted) {
                    diffuseStarted = true;
                    startDiffuse();
                }
                fadeFirework(index);
            }

        });
        set.playTogether(scaleX, scaleY);
        set.setDuration(1000);
        set.start();
    }

    /**
     * Fades the scroll's view alpha from 1 to 0 over two seconds, then notifies the finish
     * listener stored by start().
     */
    private void fadeOutRoll(){
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1, 0);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                float alpha = (float) updatedAnimation.getAnimatedValue();
                rollView.setAlpha(alpha);
            }
        });
        fadeAnim.addListener(new EmptyAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animator) {
                if(finishListener!=null){
                    finishListener.onFinish();
                }
            }
        });
        fadeAnim.setDuration(2000);
        fadeAnim.start();
    }

    

    /**
     * Fades the firework's image alpha from 255 to 0 over a random 300 to 1300 ms, then resets it
     * and relaunches the same rocket, which closes the loop.
     */
    final void fadeFirework(final int index) {
        final FireworksView view = fireworks.get(index);
        ValueAnimator fadeAnim = ValueAnimator.ofInt(255, 0);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                int animatedValue = (int) updatedAnimation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setImageAlpha(animatedValue);
                } else {
                    view.setAlpha(animatedValue);
                }
            }
        });
        fadeAnim.addListener(new EmptyAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // Puts the view back at its sky point at zero scale before the next rocket, so the
                // next animateFirework centres it from the same origin.
                resetFirework(index);
                animateSkyStrip(index);
                // Once the view is at zero scale, image alpha returns to fully opaque, so the next
                // burst is visible as it grows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setImageAlpha(255);
                } else {
                    view.setAlpha(255);
                }
            }
        });
        fadeAnim.setDuration((long) (300 + (Math.random() * 1000)));
        fadeAnim.start();

    }

    /**
     * Raises rocket index by animating its top margin from the display height up to its sky
     * point's y over one second; the firework then bursts there.
     */
    final void animateSkyStrip(final int index) {
        final SkyStripView view = skyStrips.get(index);

        // For index 0 this runs from the display height down to 152, moving the strip upward.
        final ValueAnimator animator = ValueAnimator.ofInt(displayHeight, skyPoints.get(index).y);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = (int) updatedAnimation.getAnimatedValue();

                if (index == 0)
                    Log.e("h:", updatedAnimation.getAnimatedValue() + "");
                // The margin is changed in place, and updateViewLayout makes the layout use the
                // new value on every frame.
                updateViewLayout(view, layoutParams);

            }
        });
        animator.setDuration(1000);
        animator.addListener(new EmptyAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // Moves the rocket below the screen before the burst, so it disappears while the
                // firework shows.
                resetSkyStrip(index);
                animateFirework(index);
            }
        });

        // A random start delay under 1.5 seconds staggers the rockets on every cycle, not just the
        // first.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, (long) (Math.random() * 1500));
    }

    final void resetSkyStrip(int index) {
        SkyStripView skyStripView = skyStrips.get(index);
        // Places the strip one full strip height (124) below the display height, fully below its
        // starting position.
        updateViewLayout(skyStripView, createLayoutParams(skyPoints.get(index).x, displayHeight + 124, 8, 124));
    }

    /**
     * Undoes the half-size centring from animateFirework and hides the burst again by scaling it
     * to zero.
     */
    final void resetFirework(int index) {
        final FireworksView view = fireworks.get(index);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = skyPoints.get(index).x;
        layoutParams.topMargin = skyPoints.get(index).y;
        updateViewLayout(view, layoutParams);
        view.setScaleX(0);
        view.setScaleY(0);
    }

    /**
     * Animates the scroll's layout width between 100 and size over two seconds, then starts
     * fadeOutRoll. With vertical false the width grows from 100 to size, and with true it shrinks
     * from size to 100.
     */
    final void expandRoll(boolean vertical, int size) {
        ValueAnimator animator = null;
        if (!vertical) {
            animator = ValueAnimator.ofInt(100,size);
        } else {
            animator = ValueAnimator.ofInt(size,100);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rollView.getLayoutParams();
                layoutParams.width = val;
                // Changing the width field alone has no effect until a new layout pass is
                // requested.
                rollView.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fade, and so the finish callback, begins only after the width animation
                // completes.
                fadeOutRoll();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(2000);
        animator.start();

    }

    /**
     * Gives a fixed-size child with left and top margins. No placement rules are added, so the
     * margins position it from this layout's top-left corner.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int leftMargin, int topMargin, int width, int heigh) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, heigh);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }

    /**
     * ImageView stretched with FIT_XY so the drawable fills the exact width and height the layout
     * params give it.
     */
    private static class SkyStripView extends ImageView {
        public SkyStripView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_XY);
        }

        public void setResource(int resId) {
            setImageResource(resId);
        }

    }

    static class FireworksView extends ImageView {
        public FireworksView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_XY);
        }

        public void setResource(int resId) {
            setImageResource(resId);
        }

    }
    static class DiffuseStripView extends ImageView {
        public DiffuseStripView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_XY);
        }

        public void setResource(int resId) {
            setImageResource(resId);
        }

    }

    /**
     * Callbacks that do nothing, so the anonymous listeners above override only the events they
     * need.
     */
    class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * The scroll: its background is set by NewYearView, and it holds one centred single-line white
     * greeting in a TextView.
     */
    public class RollView extends RelativeLayout {

        public RollView(Context context) {
            super(context);
            initText();
        }

        private void initText() {
            TextView textView = new TextView(getContext());
            LayoutParams params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            addView(textView, params);
            textView.setText("新年快乐");
            textView.setTextColor(Color.WHITE);
            // A single-argument setTextSize is in scaled pixels, so the greeting's size follows
            // the user's font scale.
            textView.setTextSize(55);
            textView.setSingleLine();
        }

    }
}
