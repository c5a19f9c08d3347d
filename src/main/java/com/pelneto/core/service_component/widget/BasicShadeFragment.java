/*
 * Shows a loading overlay. ButterKnife binds an image, title, message and background layout from
 * core_fragment_shade, and init applies optional overrides from the application's
 * loading-animation map before starting the image's drawable as a looping frame animation. Any
 * failure in that setup is logged rather than thrown. Callers can change the image, title and
 * message through the setters once the views are bound; there is no presenter or page title, and
 * every MVP callback is empty.
 */
package com.pelneto.core.service_component.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.core.R;
import com.pelneto.core.R2;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;
import com.pelneto.core.service_component.utils.LogUtils;

import java.util.Map;

/**
 * 一般弹框样式
 */
public class BasicShadeFragment extends BaseMVPFragment {

    /**
     * Holds the frame animation currently running: init takes it from the image's drawable,
     * runLoadingAnimation from the image's background.
     */
    private AnimationDrawable mAnim;
    @BindView(R2.id.core_shade_imag)
    ImageView core_shade_imag;
    @BindView(R2.id.core_shade_title)
    TextView core_shade_title;
    @BindView(R2.id.core_shade_msg)
    TextView core_shade_msg;
    @BindView(R2.id.core_shade_background)
    RelativeLayout core_shade_layout;


    @Override
    protected String setFragmentTag() {
        return BasicShadeFragment.class.getName();
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.core_fragment_shade;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    /**
     * Only swaps the image resource and returns the view; no animation is started here.
     */
    public ImageView setShadeImag(int anim) {
        core_shade_imag.setImageResource(anim);
        return core_shade_imag;
    }

    public TextView setShadeTitle(String shadeTitle, int titleSize, int titleColor) {
        core_shade_title.setText(shadeTitle);
        // setTextSize treats the int as sp; zero or a negative value keeps the layout's size.
        if (titleSize > 0) {
            core_shade_title.setTextSize(titleSize);
        }
        // A colour of -1 keeps the layout's colour; any other ARGB value is applied.
        if (titleColor != -1) {
            // Because -1 is also opaque white (0xFFFFFFFF), pure white cannot be applied through
            // this parameter.
            core_shade_title.setTextColor(titleColor);
        }
        return core_shade_title;
    }

    /**
     * Follows the same size and colour rules as setShadeTitle, but returns nothing.
     */
    public void setShadeMessage(String shadeMsg, int messageSize, int messageColor) {
        core_shade_msg.setText(shadeMsg);
        if (messageSize > 0)
            core_shade_msg.setTextSize(messageSize);
        if (messageColor != -1)
            core_shade_msg.setTextColor(messageColor);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The try covers both the overrides and the animation start, so a bad resource id or an
        // image drawable that is not an AnimationDrawable ends setup with a log line instead of a
        // crash.
        try {
            Map<String, Integer> loadingAnimation = AndroidApplication.getInstance().getLoadingAnimation();
            // Each key is optional: a positive "anim" id replaces the image, a "needBack" of
            // exactly 0 clears the background, a positive "needWorn" string id becomes the visible
            // title, and a positive "backDrawable" id sets the background.
            if (loadingAnimation != null && loadingAnimation.size() > 0) {
                if (loadingAnimation.get("anim") != null && loadingAnimation.get("anim") > 0) {
                    core_shade_imag.setImageResource(loadingAnimation.get("anim"));
                }
                if (loadingAnimation.get("needBack") != null && loadingAnimation.get("needBack") == 0) {
                    core_shade_layout.setBackground(null);
                }
                if (loadingAnimation.get("needWorn") != null && loadingAnimation.get("needWorn") > 0) {
                    core_shade_title.setText(getResources().getString(loadingAnimation.get("needWorn")));
                    core_shade_title.setVisibility(View.VISIBLE);
                }
                // This is checked after needBack, so when both are given the drawable replaces the
                // cleared background.
                if (loadingAnimation.get("backDrawable") != null && loadingAnimation.get("backDrawable") > 0) {
                    core_shade_layout.setBackground(getResources().getDrawable(loadingAnimation.get("backDrawable")));
                }

            }
            // The cast needs the image's drawable, default or overridden, to be an
            // AnimationDrawable; setOneShot(false) makes it loop until stopped.
            mAnim = (AnimationDrawable) core_shade_imag.getDrawable();
            mAnim.setOneShot(false);
            mAnim.start();
        } catch (Exception e) {
            LogUtils.e("--loadanimationexce---" + e.toString());
        }

    }

    @Override
    public void onSuccess(Object result, Object flag) {
    }

    @Override
    public void onError(Object errCode, int networkError, String msg) {

    }

    @Override
    public void onStartUp(Object flag) {
    }

    @Override
    public void onCompleted(Object flag) {
    }

    @Override
    public void showLoading(boolean flag) {
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Reads the image's background rather than its drawable, so it only works when a frame
     * animation is set as the background; with no try here, any other type throws
     * ClassCastException to the caller.
     */
    public void runLoadingAnimation() {
        mAnim = (AnimationDrawable) core_shade_imag.getBackground();
        mAnim.setOneShot(false);
        mAnim.start();

    }

    private void setAnimation(final int frameCount, final int duration) { //制作动画的函数
        Animation an = AnimationUtils.loadAnimation(getContext(), R.anim.core_anim_loading);//加载动画
        an.setDuration(duration);  //设置动画从头到尾的时间长度
        an.setInterpolator(new Interpolator() {    //根据要动画的帧数设定相应的插值器
            @Override
            public float getInterpolation(float input) {
                // Snaps progress to frameCount steps: with frameCount 12, input 0.55 gives
                // floor(6.6)/12 = 0.5, and input 1.0 gives 1.0, so the animation jumps between
                // discrete positions.
                return (float) Math.floor(frameCount * input) / frameCount;
            }
        });
        core_shade_imag.startAnimation(an);  //开启动画
    }

}
