/*
 * A single shared helper that reads, sets and animates a view's translationY. It uses the
 * framework property on API 11 and above, and NineOldAndroids ViewHelper and ObjectAnimator on
 * older versions. A null view is ignored, and reading it gives 0.
 */
package com.syrenor.view;

import com.nineoldandroids.view.ViewHelper;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

public class ViewTranslator {

    private static ViewTranslator instance = null;

    /**
     * Created on first call and reused after that.
     */
    public static ViewTranslator getInstance() {
        if (instance == null) {
            instance = new ViewTranslator();
        }
        return instance;
    }

    public float getTranslationY(View child) {
        if (child == null) return 0;
        if (Build.VERSION.SDK_INT >= 11) {
            return child.getTranslationY();
        } else {
            return ViewHelper.getTranslationY(child);
        }
    }

    public void setTranslationY(View child, float translationY) {
        if (null != child) {
            child.clearAnimation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                child.setTranslationY(translationY);
            } else {
                ViewHelper.setTranslationY(child, translationY);
            }
        }
    }


    /**
     * 缓慢复原
     */
    public void animateResetTranslationY(View child, long duration){
        if (null != child) {
            child.clearAnimation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ObjectAnimator.ofFloat(child, "translationY", 0).setDuration(duration).start();
            } else {
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(child, "translationY", new float[]{0}).setDuration(duration).start();
            }
        }
    }

}
