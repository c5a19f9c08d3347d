/*
 * Custom view that turns a touch into a photo or a timed video recording, drawing two circles and,
 * while recording, a progress arc. A touch-down in IDLE moves to PRESSING and, if recording is
 * allowed, schedules LongPressTask for 500 ms later; releasing first plays a pulse and calls
 * takePictures. If the task runs, the circles grow and recording starts, with ProgressTimer
 * advancing the arc until release or maxDuration, then recordShort or recordEnd. Both outcomes
 * leave RELEASE, where touches are ignored until resetState.
 */
package com.pelneto.mpush.widget.camera;

import apollo.uc.ui.CaptureListener;
import apollo.uc.ui.LogUtil;
import apollo.uc.ui.RecordPermission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拍摄按钮
 */

public class CaptureButton extends View {
    /**
     * Touch state values; only IDLE accepts a new touch-down.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_PRESSING = 2;
    private static final int STATE_LONGPRESS = 3;
    private static final int STATE_RECORDING = 4;
    private static final int STATE_RELEASE = 5;

    // 可拍照 / 可录像 / 两者皆可
    private static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    private static final int BUTTON_STATE_ONLY_RECORDER = 258;
    private static final int BUTTON_STATE_BOTH = 259;

    private int state;

    private int buttonSize;

    private int outerColor = 0xEEDCDCDC;
    private int progressColor = 0xEE16AE16;
    private int innerColor = 0xFFFFFFFF;
    private float centerX;
    private float centerY;

    private Paint paint;
    private float strokeWidth;
    private float outerRadius;
    private float baseRadius;
    private float innerRadius;
    private RectF arcRect;
    /**
     * Progress arc length in degrees, 0 to 360.
     */
    private float sweepAngle;
    private int maxDuration;
    private int minDuration;
    private ProgressTimer progressTimer;
    /**
     * Milliseconds recorded so far, updated only on timer ticks, so it can trail real time by up
     * to one tick.
     */
    private int elapsedTime;
    private CaptureListener captureListener;
    private LongPressTask longPressTask;

    private float touchStartY;
    private int shrinkDistance;
    private int padding;
    private int buttonFeatures;

    public CaptureButton(Context context) {
        super(context);
    }

    /**
     * Every size derives from buttonSize. For 150: baseRadius 75, innerRadius 56.25, strokeWidth
     * 10, padding 30, shrinkDistance 18 (integer division), center 105, and an arc radius of 75 +
     * 30 - 5 = 100, so its 10-pixel stroke spans 95 to 105, matching the outer circle once grown
     * by padding and ending at the 210-pixel view edge.
     */
    public CaptureButton(Context context, int buttonSize) {
        super(context);
        this.buttonSize = buttonSize;
        baseRadius = buttonSize / 2.0f;
        outerRadius = baseRadius;
        innerRadius = baseRadius * 0.75f;

        strokeWidth = buttonSize / 15;
        padding = buttonSize / 5;
        shrinkDistance = buttonSize / 8;

        paint = new Paint();
        paint.setAntiAlias(true);
        sweepAngle = 0;
        longPressTask = new LongPressTask();
        state = STATE_IDLE;
        buttonFeatures = BUTTON_STATE_BOTH;

        LogUtil.log("CaptureButtom start");
        maxDuration = 10000 ;
        LogUtil.log("CaptureButtom end");

        minDuration = 1500;

        centerX = (buttonSize + padding * 2) / 2;
        centerY = (buttonSize + padding * 2) / 2;

        arcRect = new RectF(
                centerX - (baseRadius + padding - strokeWidth / 2),
                centerY - (baseRadius + padding - strokeWidth / 2),
                centerX + (baseRadius + padding - strokeWidth / 2),
                centerY + (baseRadius + padding - strokeWidth / 2)
        );

        // Ticks every maxDuration/360 ms, about one degree of arc per tick: 10000/360 gives 27 ms.
        progressTimer = new ProgressTimer(maxDuration, maxDuration / 360);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints; the padding on each side leaves room for the outer
        // circle to grow during a long press.
        setMeasuredDimension(buttonSize + padding * 2, buttonSize + padding * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //draw outer circle
        paint.setStyle(Paint.Style.FILL);
        // The FILL set just above matters because the progress branch below leaves the shared
        // paint in STROKE from the previous frame.
        paint.setColor(outerColor);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);

        //draw inner circle
        paint.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, innerRadius, paint);

        //draw progress bar
        if (state == STATE_RECORDING) {
            paint.setColor(progressColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Starts at -90 degrees, the top, and sweeps clockwise.
            canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("state = " + state) ;
                // Extra fingers, or a touch in any non-idle state including RELEASE, are ignored.
                if (event.getPointerCount() > 1 || state != STATE_IDLE)
                    break;

                touchStartY = event.getY();
                state = STATE_PRESSING;
                // Capture-only buttons never schedule the long press, so a hold of any length
                // still ends as a photo.
                if (buttonFeatures == BUTTON_STATE_ONLY_RECORDER ||
                        buttonFeatures == BUTTON_STATE_BOTH)
                    postDelayed(longPressTask, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                // The zoom distance is positive when the finger moves up: down at y 400 and now at
                // 300 gives 100.
                if (captureListener != null && state == STATE_RECORDING &&
                        (buttonFeatures == BUTTON_STATE_ONLY_RECORDER ||
                                buttonFeatures == BUTTON_STATE_BOTH))
                    captureListener.recordZoom(touchStartY - event.getY());

                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
        }

        // Always consumes the event so the view keeps receiving the move and up events of the
        // gesture.
        return true;
    }

    private void handleTouchUp() {
        // Releasing before 500 ms cancels the pending long press, leaving PRESSING for the photo
        // path.
        removeCallbacks(longPressTask);

        switch (state) {
            case STATE_PRESSING:
                if (captureListener != null &&
                        (buttonFeatures == BUTTON_STATE_ONLY_CAPTURE ||
                                buttonFeatures == BUTTON_STATE_BOTH))
                    playPulseAnimation(innerRadius);
                else
                    state = STATE_IDLE;
                break;
            case STATE_LONGPRESS:
                playResetAnimation();
                // Setting IDLE after playResetAnimation's RELEASE means the still-running grow
                // animation finds no LONGPRESS when it ends, so recording never starts, and the
                // next touch is accepted at once.
                state = STATE_IDLE;
                break;
            case STATE_RECORDING:
                // Cancelling first stops onFinish from calling finishRecord a second time.
                progressTimer.cancel();
                finishRecord();
                break;
        }
    }

    private void finishRecord() {
        if (captureListener != null) {
            // Below minDuration counts as too short: a release at 1200 ms with the default 1500
            // gives recordShort(1200).
            if (elapsedTime < minDuration)
                captureListener.recordShort(elapsedTime);
            else
                captureListener.recordEnd(elapsedTime);
        }
        playResetAnimation();
    }

    private void playResetAnimation() {
        // RELEASE blocks new touches until resetState; the animation's end listener does nothing
        // here because the state is not LONGPRESS.
        state = STATE_RELEASE;
        sweepAngle = 0;
        invalidate();
        playRecordStartAnimation(outerRadius, baseRadius, innerRadius, baseRadius * 0.75f);
    }

    private void playPulseAnimation(float start) {
        // The inner radius dips to 75% and back over 100 ms; for 56.25 that is 56.25, 42.19,
        // 56.25.
        ValueAnimator animator = ValueAnimator.ofFloat(start, start * 0.75f, start);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                captureListener.takePictures();
                state = STATE_RELEASE;
            }
        });

        animator.setDuration(100);
        animator.start();
    }

    /**
     * 内外圆半径动画，长按状态下结束后开始录制
     */
    private void playRecordStartAnimation(float startO, float endO, float startI, float endI) {
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(startO, endO);
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(startI, endI);

        outerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                outerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        innerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                innerRadius = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        // Both radii animate together for 100 ms; recording starts only if the state is still
        // LONGPRESS when they end, so a release during the animation prevents it.
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (state == STATE_LONGPRESS) {
                    if (captureListener != null) captureListener.recordStart();
                    state = STATE_RECORDING;
                    progressTimer.start();
                }
            }
        });

        set.playTogether(outerAnimator, innerAnimator);
        set.setDuration(100);
        set.start();
    }

    /**
     * 处理按压进度条
     *
     * @param millisUntilFinished
     */
    private void updateProgress(long millisUntilFinished) {
        // For maxDuration 10000 with 7500 ms left: elapsed 2500, sweep 360 - 360 * 0.75 = 90
        // degrees; the float cast avoids integer division to 0.
        elapsedTime = (int) (maxDuration - millisUntilFinished);
        sweepAngle = (float) (360f - (360f * (millisUntilFinished / (float)maxDuration)));
        invalidate();
    }

    public void setDuration(int duration) {
        // CountDownTimer fixes its length at construction, so the timer is rebuilt; handleTouchUp
        // cancels only the timer this field holds, so change it while not recording.
        maxDuration = duration;
        progressTimer = new ProgressTimer(duration, duration / 360);
    }

    public void setMinDuration(int duration) {
        minDuration = duration;
    }

    public void setCaptureLisenter(CaptureListener lisenter) {
        captureListener = lisenter;
    }

    /**
     * Accepts 257 for capture only, 258 for record only and 259 for both; with any other value a
     * touch does nothing, as neither the long-press nor the photo branch matches.
     */
    public void setButtonFeatures(int state) {
        buttonFeatures = state;
    }

    /**
     * The only way back from RELEASE to IDLE after a photo or recording; until the owner calls it,
     * touch-downs are ignored.
     */
    public void resetState() {
        state = STATE_IDLE;
    }


    private class LongPressTask implements Runnable {
        @Override
        public void run() {
            state = STATE_LONGPRESS;
            // Any permission state other than 1 returns to IDLE and reports recordError instead of
            // recording.
            if (RecordPermission.getState() != 1) {
                state = STATE_IDLE ;
                if (captureListener != null) {
                    captureListener.recordError();
                    return;
                }
            }

            // Grows the outer circle by padding and shrinks the inner one by shrinkDistance: for
            // size 150, 75 to 105 and 56.25 to 38.25.
            playRecordStartAnimation(outerRadius, outerRadius + padding, innerRadius, innerRadius - shrinkDistance);
        }
    }

    private class ProgressTimer extends CountDownTimer {

        ProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Forces a full 360-degree arc and an elapsedTime of maxDuration, then ends the
            // recording; finishRecord leaves RELEASE, so the later ACTION_UP matches no case and
            // does nothing.
            updateProgress(0);
            finishRecord();
        }
    }
}
