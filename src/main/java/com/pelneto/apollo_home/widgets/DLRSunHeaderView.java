/*
 * Pull-to-refresh header that inflates its layout into itself and animates a sun image during a
 * refresh. As a PtrUIHandler, it starts the animation when a refresh begins, cancels it when the
 * refresh completes and resets it on UI reset; the prepare and position callbacks do nothing.
 */
package com.pelneto.apollo_home.widgets;

import apollo.uc.ui.SwipeState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelneto.apollo_home.R;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

public class DLRSunHeaderView extends FrameLayout implements PtrUIHandler {
    private ImageView sunImage;
    Animation loadingAnimation;

    public DLRSunHeaderView(Context context) {
        super(context);
        initViews();
    }

    public DLRSunHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout and returns this view, so findViewById
        // searches the inflated children.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.apollo_home_view_ptr_header, this);
        sunImage = (ImageView) headerView.findViewById(R.id.iv_home_img_sun);
        loadAnimation();
    }
    /**
     * Public, so a call replaces loadingAnimation; later callbacks act on the new instance.
     */
    public void loadAnimation() {
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.apollo_home_ptr_loading);
        // Overrides any duration declared in the animation resource with 5 seconds.
        loadingAnimation.setDuration(5000);
    }
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Rewinds the shared animation so that the next refresh starts it from the beginning.
        loadingAnimation.reset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Starts the same Animation instance on every refresh.
        sunImage.startAnimation(loadingAnimation);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stops the running animation when the refresh finishes.
        loadingAnimation.cancel();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, SwipeState ptrIndicator) {

    }
}
