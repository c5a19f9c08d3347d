/*
 * Shows a splash advertisement for a countdown of 3000 and then sends the user on to the guide or
 * the home screen. onCreate wires two click handlers, starts an AppTimer whose callbacks
 * (lastSecond, timeDownfinish) update the skip label and later route onward, and loads a locally
 * stored ad image chosen by screen width. The guide-or-home choice reads the isNeedGuide flag
 * stored under the 2.6.0 key, which AppGuideActivity sets to false when its enter button is
 * tapped. Tapping the image opens AdConfig.url in AppWebViewActivity instead, and onDestroy
 * cancels and drops the timer.
 */
package com.syrenor.activity;

import apollo.uc.ui.AdConfig;
import apollo.uc.ui.DiscoveryModel;
import apollo.uc.ui.DiscoveryMvpView;
import apollo.uc.ui.DiscoveryParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.R;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.DateUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.HashMap;

import ly.count.android.sdk.O0000Oo;

/**
 * 创建描述: 启动页广告类
 */
public class AppAdvertisementActivity extends BaseMActivity
        implements DiscoveryMvpView, AppTimer.TimeDownListener {

    /**
     * 广告页面背景
     */
    private ImageView adImage;

    /**
     * 倒计时监听
     */
    private AppTimer splashTimer;

    /**
     * 跳过按钮
     */
    private TextView skipText;

    /**
     * @param savedInstanceState 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipText = (TextView) findViewById(R.id.app_start_skip_count_down);
        adImage = (ImageView) findViewById(R.id.apollo_app_img_advertisement);
        // Tapping the image opens the ad page only when AdConfig.url is non-empty, but the click
        // is reported to O0000Oo.O000000o in every case, with a count of 1, the click time as
        // yyyy-MM-dd HH:mm:ss and the ad URL.
        adImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        jumpToAdvertisementWeb();
                        HashMap<String,String> segmentation = new HashMap<>();
                        segmentation.put("pic_clk_time", DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                        segmentation.put("pic_clk_page",AdConfig.url);
                        O0000Oo.O000000o("pic_clk", segmentation, 1);
                    }
                }
        );

        // The timer is created and started before the finish listener is attached on the next
        // line; startTimer creates it when null, so splashTimer is non-null here.
        startTimer();
        splashTimer.onFinishListener(this);

        skipText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Skipping takes the same route as the countdown finishing: the guide
                        // while isNeedGuide is still true, which is also the default when nothing
                        // is stored, otherwise home. The timer is not cancelled here; onDestroy
                        // cancels it after finish.
                        final boolean isNeedGuide =
                                (boolean) SPUtils.get("isNeedGuide", AppAdvertisementActivity.this,
                                        "2.6.0", true);
                        //判断是否需要显示功能引导界面
                        if (isNeedGuide) {
                            // 首次显示跳入引导界面
                            Intent intent = new Intent(AppAdvertisementActivity.this,
                                    AppGuideActivity.class);
                            startActivity(intent);
                        } else {
                            goHome();
                        }
                        finish();
                        //统计跳过按钮的点击
                        HashMap<String,String> segmentation = new HashMap<>();
                        segmentation.put("jump_clk_time", DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                        O0000Oo.O000000o("jump_clk", segmentation, 1);
                    }
                }
        );

        // Picks the image by pixel width: a screen 1080 wide or narrower uses advertisement_url,
        // while a 1440-wide screen uses advertisement_big_url. When the chosen key is empty
        // nothing is loaded and the ImageView keeps what the layout gives it.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (screenWidth <= 1080) {
            if (!StringUtils.isEmpty((String) SPUtils.get("advertisement", this,
                    "advertisement_url", ""))) {
                loadAdImage((String) SPUtils.get("advertisement", this,
                        "advertisement_url", ""));
            }
        } else {
            if (!StringUtils.isEmpty((String) SPUtils.get("advertisement", this,
                    "advertisement_big_url", ""))) {
                loadAdImage((String) SPUtils.get("advertisement", this,
                        "advertisement_big_url", ""));
            }
        }
    }

    /**
     * 跳转到广告页面
     */
    private void jumpToAdvertisementWeb() {
        // With an empty AdConfig.url the tap does nothing and the countdown carries on; otherwise
        // the web screen receives the URL under webView_url with from=advertisement, and this
        // screen finishes so back does not return to the ad.
        if (!StringUtils.isEmpty(AdConfig.url)) {
            Intent intent = new Intent(AppAdvertisementActivity.this, AppWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("webView_url", AdConfig.url);
            bundle.putString("from", "advertisement");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 根据广告页的图片地址进行加载
     *
     * @param url 图片地址
     */
    private void loadAdImage(final String url) {
        // Only the last path segment of the URL is used, as a file name inside the app's private
        // files directory: for a/b/ad.png it loads filesDir/ad.png. A URL without a slash gives
        // lastIndexOf -1, so the whole string becomes the name. The splash drawable is passed for
        // both fallback image slots.
        MImageLoaderHelper.getInstance().loadImage(context,
                new File(getFilesDir().getAbsolutePath(),
                        url.substring(url.lastIndexOf(
                                "/") + 1)),
                R.drawable.apollo_app_splash,
                R.drawable.apollo_app_splash,
                adImage);
    }

    /**
     * @return 发现Presenter控制处理
     */
    protected DiscoveryParams createPresenter() {

        // The presenter reaches this activity through a WeakReferenceContext and also gets it as
        // its view callback.
        return new DiscoveryParams(new WeakReferenceContext(this), this);
    }

    /**
     * @return 是否有Title布局
     */
    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    /**
     * @return 标题
     */
    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * @return 主体布局
     */
    @Override
    protected int setContentViewBody() {

        return R.layout.apollo_app_activity_advertisement;
    }

    /**
     * 启动倒计时
     */
    private void startTimer() {
        if (splashTimer == null) {
            // Created only once; a second call starts the same instance again.
            splashTimer = new AppTimer(this, 3000);
        }
        splashTimer.start();
    }

    /**
     * 跳转销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancelTimer checks for null, so it is harmless here even after timeDownfinish has
        // already cleared the timer.
        cancelTimer();
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {

        if (splashTimer != null) {
            splashTimer.cancel();
            splashTimer = null;
        }
    }

    /**
     * 倒计时器完成
     */
    @Override
    public void timeDownfinish() {

        // Same routing as the skip button, driven by the timer instead of a tap; the timer is
        // cancelled and dropped at the end.
        skipText.setText("跳过1");
        final boolean isNeedGuide = (boolean) SPUtils.get("isNeedGuide",
                this, "2.6.0", true);
        if (isNeedGuide) {
            Intent intent = new Intent(this, AppGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            goHome();
            finish();
        }
        cancelTimer();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Paired with the no-argument O0000Oo.O000000o call in onStop; here it runs after
        // super.onStart, there before super.onStop.
        O0000Oo.O000000o(this);
    }

    @Override
    public void onStop() {

        O0000Oo.O000000o();
        super.onStop();
    }

    /**
     * 广告快到时间的时候
     */
    @Override
    public void lastSecond(long millisUntilFinished) {

        // The label shows the value passed by the timer plus one, so a millisUntilFinished of 1
        // displays 跳过2.
        skipText.setText("跳过" + (1 + millisUntilFinished));
    }

    /**
     * 跳转首页
     */
    private void goHome() {

        Bundle bundle = new Bundle();
        bundle.putString("from", "launch");
        Intent intent = new Intent(AppAdvertisementActivity.this, AppHomeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected BasePresenter bindPresent() {
        // Each call builds a new presenter through createPresenter.
        return createPresenter();
    }

    @Override
    public void onSuccess(DiscoveryModel domain, Object view) {

        // The view callbacks only delegate to the handle hooks at the end of the class, which have
        // empty bodies here.
        handleSuccess(domain, view);
    }

    @Override
    public void onError(DiscoveryModel domain, int errorNumber, String errorMsg) {

        handleError(domain, errorNumber, errorMsg);
    }

    @Override
    public void onStartUp(DiscoveryModel domain) {

        handleStartUp(domain);
    }

    @Override
    public void onCompleted(DiscoveryModel domain) {

        handleCompleted(domain);
    }

    @Override
    public void setPresenter(DiscoveryParams presenter) {

        handlePresenter(presenter);
    }

    public void handleSuccess(DiscoveryModel domain, Object view) {
    }

    public void handleError(DiscoveryModel domain, int errorNumber, String errorMsg) {
    }

    public void handleStartUp(DiscoveryModel domain) {
    }

    public void handleCompleted(DiscoveryModel domain) {
    }

    public void handlePresenter(DiscoveryParams presenter) {
    }
}
