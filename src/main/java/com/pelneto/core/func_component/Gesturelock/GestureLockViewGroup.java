package com.pelneto.core.func_component.Gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point pattern lock. Points are numbered 1 to 9 row by row; a finger drags through them and,
 * on release, the chosen points are compared with the answer. A pattern of fewer than four points
 * is out of specification; each mismatch costs one of the remaining tries.
 */
public class GestureLockViewGroup extends RelativeLayout {

    private static final int MIN_POINTS = 4;
    private static final int COLOR_IDLE = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_SUCCESS = Color.parseColor("#FF59A3FF");
    private static final int COLOR_ERROR = Color.parseColor("#FFFF3434");

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(boolean matched);

        void onUnmatchedExceedBoundary();

        void onUpToSpecification();
    }

    private final List<Integer> mChoose = new ArrayList<>();
    private int[] mAnswer;
    private int mTryTimes = 5;
    private boolean errorMode;
    private OnGestureLockViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(6f);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    public void setAnswer(int[] answer) {
        mAnswer = answer;
    }

    public void setUnMatchExceedBoundary(int times) {
        mTryTimes = times;
    }

    public int getmTryTimes() {
        return mTryTimes;
    }

    public List<Integer> getmChoose() {
        return mChoose;
    }

    public void changeItemErrorMode() {
        errorMode = true;
        invalidate();
    }

    public void changeItemSuccessMode() {
        errorMode = false;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int id) {
        return (getWidth() - 3 * cellSize()) / 2 + ((id - 1) % 3 + 0.5f) * cellSize();
    }

    private float centerY(int id) {
        return (getHeight() - 3 * cellSize()) / 2 + ((id - 1) / 3 + 0.5f) * cellSize();
    }

    private int pointAt(float x, float y) {
        float radius = cellSize() * 0.35f;
        for (int id = 1; id <= 9; id++) {
            float dx = x - centerX(id), dy = y - centerY(id);
            if (dx * dx + dy * dy <= radius * radius) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mChoose.clear();
                errorMode = false;
                // fall through: the touched point counts
            case MotionEvent.ACTION_MOVE:
                int id = pointAt(event.getX(), event.getY());
                if (id != 0 && !mChoose.contains(id)) {
                    mChoose.add(id);
                    if (listener != null) {
                        listener.onBlockSelected(id);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                finishGesture();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void finishGesture() {
        if (mChoose.isEmpty() || listener == null) {
            return;
        }
        if (mChoose.size() < MIN_POINTS) {
            listener.onUpToSpecification();
            return;
        }
        boolean matched = mAnswer != null && mAnswer.length == mChoose.size();
        for (int i = 0; matched && i < mAnswer.length; i++) {
            matched = mAnswer[i] == mChoose.get(i);
        }
        if (!matched) {
            mTryTimes--;
        }
        listener.onGestureEvent(matched);
        if (!matched && mTryTimes <= 0) {
            listener.onUnmatchedExceedBoundary();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() * 0.3f;
        int active = errorMode ? COLOR_ERROR : COLOR_SUCCESS;
        for (int id = 1; id <= 9; id++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(mChoose.contains(id) ? active : COLOR_IDLE);
            canvas.drawCircle(centerX(id), centerY(id), radius, paint);
            if (mChoose.contains(id)) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), radius / 3, paint);
            }
        }
        paint.setColor(active);
        for (int i = 1; i < mChoose.size(); i++) {
            canvas.drawLine(centerX(mChoose.get(i - 1)), centerY(mChoose.get(i - 1)),
                    centerX(mChoose.get(i)), centerY(mChoose.get(i)), paint);
        }
    }
}
