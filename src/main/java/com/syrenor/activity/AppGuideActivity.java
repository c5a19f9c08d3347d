/*
 * Runs a three-page swipe guide and, when the user taps the enter button on the last page, clears
 * the isNeedGuide flag and opens the home screen. onInitView builds one ImageView per guideImages
 * entry for the ViewPager and binds the dot indicators; onPageSelected moves the filled dot
 * through selectPage and shows the enter button only on page 2. Each onResume asks the
 * PermissionsChecker for location, phone-state and storage permissions, with this activity
 * registered as its IPermission callback. permissionGranted gets the map manager every time but
 * sets the IMEI and calls initCountly only once per instance.
 */
package com.syrenor.activity;

import apollo.uc.ui.ViewPagerAdapter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrenor.ApolloApplication;
import com.syrenor.R;
import com.pelneto.core.func_component.Amap.AmapManager;
import com.pelneto.core.service_component.envir.Debug;
import com.pelneto.core.service_component.envir.PermissionsChecker;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.PhoneInfoUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ly.count.android.sdk.O0000Oo;

/**
 * <p>引导
 */

public class AppGuideActivity extends BaseMActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, PermissionsChecker.IPermission {

    //显示的引导图片
    private static final int[] guideImages = new int[]
            {
                    R.drawable.apollo_app_guide_1,
                    R.drawable.apollo_app_guide_2,
                    R.drawable.apollo_app_guide_3
            };

    private ViewPager viewPager;//引导图片切换

    private ViewPagerAdapter pagerAdapter;//适配器

    private Button enterButton;//进入主界面按钮

    private List<View> pageViews;

    private PermissionsChecker permissionsChecker;

    /**
     * Dot indicator views taken from the R.id.ll layout, one per guide image, each tagged with its
     * index.
     */
    private ImageView[] pointViews;

    /**
     * Index of the page whose dot is drawn as selected; starts at 0 and changes only in
     * selectPage.
     */
    private int currentPage;

    /**
     * Guards the one-time IMEI and initCountly work in permissionGranted, which can be reached
     * after every onResume check.
     */
    private AtomicBoolean permissionHandled = new AtomicBoolean(false);

    @Override
    protected void onInitView() {
        try {
            O0000Oo.O000000o("HW");
        } catch (Exception e) {
            // 统计失败不影响引导页
        }
        hasDialogShow = true;
        // This activity is both the context and the IPermission callback of the checker.
        permissionsChecker = new PermissionsChecker(this, this);
        pageViews = new ArrayList<View>();

        // One wrap-content LayoutParams object is shared by all pages.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        enterButton = (Button) findViewById(R.id.btn_enter_home);
        enterButton.setOnClickListener(this);

        //初始化引导页面列表
        for (int i = 0; i < guideImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(mParams);
            // Each guide drawable is set as the view's background rather than its image source.
            image.setBackground(getResources().getDrawable(guideImages[i]));
            pageViews.add(image);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        //初始化适配器
        pagerAdapter = new ViewPagerAdapter(pageViews);
        //将适配器装载到ViewPager中
        viewPager.setAdapter(pagerAdapter);
        // Page changes go to onPageSelected; initPointViews follows so the dots exist before any
        // selection change arrives.
        viewPager.setOnPageChangeListener(this);

        initPointViews();
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_app_activity_guide;
    }

    /**
     * @describe 初始化下方导航点
     */
    private void initPointViews() {
        LinearLayout mLinearLayout;
        ImageView image;
        // The layout must hold at least guideImages.length ImageView children under R.id.ll, in
        // page order; a missing child leaves pointViews[i] null and the following call on it
        // throws.
        mLinearLayout = (LinearLayout) findViewById(R.id.ll);
        pointViews = new ImageView[guideImages.length];

        for (int i = 0; i < guideImages.length; i++) {
            image = (ImageView) mLinearLayout.getChildAt(i);
            pointViews[i] = image;
            pointViews[i].setEnabled(true);
            pointViews[i].setOnClickListener(this);
            //由于使用的int可以使用postion来判断
            pointViews[i].setTag(i);
        }

        // Page 0 starts selected, and its dot is disabled while the others stay enabled.
        currentPage = 0;
        pointViews[currentPage].setEnabled(false);
    }

    /**
     * @describe 根据position判断选定
     */
    private void selectPage(int position) {
        // Out-of-range positions and reselecting the current page are ignored, so the dot images
        // change only on a real move.
        if (position < 0 || position > guideImages.length - 1 || currentPage == position) {
            return;
        }

        // The dot row is hidden on the last page, index 2 with three images, and shown again when
        // swiping back.
        if (position == guideImages.length - 1) {
            findViewById(R.id.ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll).setVisibility(View.VISIBLE);
        }

        // Moving from page 0 to 1 fills dot 1, empties dot 0 and sets currentPage to 1; the
        // enabled states set in initPointViews are left as they are.
        pointViews[position].setImageResource(R.drawable.apollo_app_shixin_point);
        pointViews[currentPage].setImageResource(R.drawable.apollo_app_kongxin_point);
        currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 当前滑动的是第几个页from view to view
     * @param position position
     */
    @Override
    public void onPageSelected(int position) {
        selectPage(position);
        // 2 is the last index for the three guide images, so the enter button appears only on the
        // final page.
        if (position == 2) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 响应点击主动导航条
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_enter_home) {
            // The visibility check means a tap counts only while the button is shown. Storing
            // false under isNeedGuide and 2.6.0 makes AppAdvertisementActivity go straight home on
            // later launches.
            if (enterButton.getVisibility() == View.VISIBLE) {
                SPUtils.put("isNeedGuide", this, "2.6.0", false);
                goHome();
            }
        }
    }

    /**
     * @describe 进入首页面
     */
    private void goHome() {
        Bundle bundle = new Bundle();
        // from=launch makes AppHomeActivity run its authentication check; the guide then finishes
        // so back does not return to it.
        bundle.putString("from", "launch");
        Intent intent = new Intent(AppGuideActivity.this, AppHomeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionsChecker != null) {
            // Runs on every resume, so the permissions are checked again whenever the user comes
            // back to this screen.
            permissionsChecker.permissionCheck(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void permissionDenied() {
        if (Debug.isDebug()) {
            LogUtils.e("permissionDenied");
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to the checker that made the request in
        // onResume.
        permissionsChecker.handlePermissionRequest(requestCode, grantResults);
    }

    /**
     * 权限通过的回调
     */
    @Override
    public void permissionGranted() {
        AmapManager.getInstance(getApplicationContext());

        // 加载控制
        if (permissionHandled.compareAndSet(false, true)) {
            ApolloApplication.getInstance().setImei(
                    PhoneInfoUtils.getIMEI());
            ((ApolloApplication) ApolloApplication.getInstance()).initCountly();
        }
    }
}
