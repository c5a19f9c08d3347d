/*
 * Implements a SmartRefreshLayout header that only swaps between two loading images, with no text
 * shown. The layout calls onInitialized with the measured height and onStateChanged as the pull
 * moves between states. It calls onStartAnimator when refreshing starts and onFinish when it ends.
 * These callbacks toggle the rotate image shown while pulling and the refreshing image shown while
 * refreshing or loading. Both images carry the loading drawable started once at construction, and
 * the movement callbacks are empty, so pull distance has no effect on the header.
 */
package com.pelneto.apollo_home.widgets;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelneto.apollo_home.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class HomeRefreshHeader extends RelativeLayout implements RefreshHeader{

    /**
     * Public and mutable, so changes affect every later instance; of these only lastUpdateFormat
     * is read, when dateFormat is built.
     */
    public static String pullDownText = "下拉可以刷新";
    public static String refreshingText = "正在刷新...";
    public static String loadingText = "正在加载...";
    public static String releaseToRefreshText = "释放立即刷新";
    public static String refreshCompleteText = "刷新完成";
    public static String refreshFailedText = "刷新失败";
    public static String lastUpdateFormat = "上次更新 M-d HH:mm";
    public static String releaseToSecondFloorText = "释放进入二楼";

    protected RefreshKernel refreshKernel;
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    /**
     * Translate makes the header move down together with the content while pulling.
     */
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Built once per instance from lastUpdateFormat as it stands at construction time.
     */
    protected DateFormat dateFormat = new SimpleDateFormat(lastUpdateFormat, Locale.CHINA);
    protected int animationDuration = 500;
    protected int paddingTop = 20;
    protected int paddingBottom = 20;
    protected int headerHeight;

    protected boolean enableLastUpdateTime = true;

    private ImageView refreshingView;
    private ImageView rotateView;
    private AnimationDrawable rotateAnimation;
    private AnimationDrawable refreshAnimation;

    public HomeRefreshHeader(Context context) {
        super(context);
        init(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * context and attrs go unused; the layout is inflated through getContext() with this as root,
     * and it is the same layout the classic header uses, supplying both image ids.
     */
    private void init(Context context, AttributeSet attrs) {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.apollo_home_layout_ptr_header, this);
        rotateView = (ImageView) header.findViewById(R.id.ptr_classic_header_rotate_view);
        refreshingView = (ImageView) header.findViewById(R.id.iv_home_refresh_ing);
        startLoadingAnimations();
    }
    /**
     * Leaves both images invisible until onStateChanged or onStartAnimator shows one again.
     */
    private void hideViews() {
        rotateView.clearAnimation();
        rotateView.setVisibility(View.INVISIBLE);
        refreshingView.clearAnimation();
        refreshingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Keeps both drawables so later callbacks can set them back as backgrounds.
     */
    private void startLoadingAnimations() {
        rotateView.setBackgroundResource(com.pelneto.core.R.drawable.core_image_loading);
        rotateAnimation = (AnimationDrawable) (rotateView.getBackground());
        rotateAnimation.start();

        refreshingView.setBackgroundResource(com.pelneto.core.R.drawable.core_image_loading);
        refreshAnimation = (AnimationDrawable) (refreshingView.getBackground());
        refreshAnimation.start();
    }

    /**
     * 初始化
     */
    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int extendHeight) {
        this.refreshKernel = refreshKernel;
        // Asks for the measured height argument, not the headerHeight field. This class never assigns the
        // field, so it stays 0 unless a subclass sets it.
        this.refreshKernel.requestHeaderHeight(height);
    }

    /**
     * 是否支持水平滑动？
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 动画开始（开始刷新或者开始加载动画）
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        // Hides the rotate image and shows only the refreshing image for the duration of the
        // refresh.
        hideViews();
        refreshingView.setVisibility(View.VISIBLE);
        refreshingView.setBackground(refreshAnimation);
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    /**
     * 加载动画结束
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // SmartRefreshLayout treats the returned 10 as a delay in milliseconds before it closes
        // the header.
        hideViews();
        return 10;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onMoving(float percent, int offset, int footerHeight) {
        }

    @Override
    public void onReleasing(float percent, int offset, int footerHeight, int extendFooterHeight) {
    }

    @Override
    public void onReleased(float percent, int offset, int footerHeight, int extendFooterHeight) {
    }

    /**
     * 状态改变事件
     */
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // RefreshReleased and Loading show the same refreshing image as Refreshing.
        // ReleaseToRefresh hides only the refreshing image and leaves the rotate image as it was,
        // and any other state changes nothing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                // Restores the rotate image that hideViews left invisible after the previous
                // refresh.
                rotateView.setVisibility(VISIBLE);
                refreshingView.setVisibility(View.INVISIBLE);
                break;
            case Refreshing:
            case RefreshReleased:
                refreshingView.setVisibility(View.VISIBLE);
                refreshingView.setBackground(refreshAnimation);
                break;
            case ReleaseToRefresh:
               refreshingView.setVisibility(View.INVISIBLE);
                break;
            case Loading:
                refreshingView.setVisibility(View.VISIBLE);
                refreshingView.setBackground(refreshAnimation);
                break;
        }
    }


}
