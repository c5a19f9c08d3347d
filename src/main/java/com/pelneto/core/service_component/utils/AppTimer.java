package com.pelneto.core.service_component.utils;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * 倒计时：每秒回调剩余秒数，结束时回调 timeDownfinish。
 * 界面实现了 TimeDownListener 时即为监听者
 */
public class AppTimer extends CountDownTimer {
    private TimeDownListener mListener;

    public AppTimer(Activity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        if (activity instanceof TimeDownListener) {
            mListener = (TimeDownListener) activity;
        }
    }

    public void onFinishListener(TimeDownListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.lastSecond(millisUntilFinished / 1000);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.timeDownfinish();
        }
    }

    public interface TimeDownListener {
        void timeDownfinish();

        void lastSecond(long second);
    }
}
