/*
 * Runs the launch screen. When the activity is created as a fresh start, it starts an AppTimer and
 * registers itself as the timer's listener. When timeDownfinish fires, it reads two advertisement
 * URLs from shared preferences and sends the user to the advertisement screen, the guide screen or
 * the home screen, finishing itself in each case. If the intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, it finishes at once and starts no timer. The DiscoveryMvpView
 * callbacks pass straight to empty public handle methods, and the presenter given to the base
 * class is a DiscoveryParams built around this activity.
 */
package com.syrenor.activity;

import apollo.uc.ui.DiscoveryModel;
import apollo.uc.ui.DiscoveryMvpView;
import apollo.uc.ui.DiscoveryParams;

import android.content.Intent;
import android.os.Bundle;

import com.syrenor.R;
import com.syrenor.model.ShareBean;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppStatusManager;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.middleware.basic.BaseMActivity;

public class AppLaucherActivity extends BaseMActivity implements DiscoveryMvpView, AppTimer.TimeDownListener {




    private AppTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(1);

        super.onCreate(savedInstanceState);
        // launched again while the task is already running: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }      else {
            new ShareBean();
            startTimer();
            // The listener is attached right after start(); timeDownfinish below is where control
            // goes when the countdown ends.
            timer.onFinishListener(this);
            hasDialogShow = true;

        }

    }

    @Override
    protected BasePresenter bindPresent() {
        // The DiscoveryParams from createPresenter is what the base class receives as its
        // presenter.
        return createPresenter();
    }

    @Override
    public void onCompleted(DiscoveryModel model) {
        // Each view callback only forwards to the matching handle method, so the behaviour lives
        // in those methods; here they are all empty.
        handleCompleted(model);
    }

    @Override
    public void onError(DiscoveryModel model, int code, String message) {
        handleError(model, code, message);
    }

    @Override
    public void onStartUp(DiscoveryModel model) {
        handleStartUp(model);
    }

    @Override
    public void onSuccess(DiscoveryModel model, Object result) {
        handleSuccess(model, result);
    }

    @Override
    public void setPresenter(DiscoveryParams model) {
        handlePresenter(model);
    }


    public void handleSuccess(DiscoveryModel model, Object result) {
    }

    public void handleError(DiscoveryModel model, int code, String message) {
    }


    public void handleStartUp(DiscoveryModel model) {

    }


    public void handleCompleted(DiscoveryModel model) {

    }

    public void handlePresenter(DiscoveryParams param) {


    }

    protected DiscoveryParams createPresenter() {
        // The activity goes to DiscoveryParams twice: inside a WeakReferenceContext as the
        // context, and directly as the DiscoveryMvpView.
        WeakReferenceContext context = new WeakReferenceContext(this);

        return new DiscoveryParams(context, this);
    }


    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_app_activity_launch;
    }


    private void startTimer() {
        // An existing timer is reused, so a second call restarts the same instance instead of
        // creating another one.
        if (timer == null) {
            timer = new AppTimer(this, 3000L);
        }
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On the brought-to-front path no timer was created, so cancelTimer sees null and does
        // nothing.
        cancelTimer();
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes later calls to cancelTimer no-ops, for example the one in
            // onDestroy after timeDownfinish has already cancelled.
            timer = null;
        }
    }

    @Override
    public void timeDownfinish() {


        String sereverImageUrl = (String) SPUtils.get("advertisement",this,"advertisement_url","");
        String sereverImageBigUrl = (String) SPUtils.get("advertisement",this,"advertisement_big_url","");
        LogUtils.e("timeDownfinishsereverImageUrl====="+sereverImageUrl);
        LogUtils.e("timeDownfinishsereverImageBigUrl===="+sereverImageBigUrl);

        // Either stored URL is enough to open the advertisement screen. With advertisement_url
        // empty and advertisement_big_url set, the first test is true and the guide/home branch is
        // skipped.
        if (!StringUtils.isEmpty(sereverImageBigUrl) || !StringUtils.isEmpty(sereverImageUrl)) {
            openAdvertisement();
        } else {
            // The flag is read under key "2.6.0" in the "isNeedGuide" file with default true, so
            // when nothing is stored yet the guide screen opens.
            boolean isFirstInApp = (boolean) SPUtils.get("isNeedGuide", this, "2.6.0", true);
            if (isFirstInApp) {

                Intent intent = new Intent(AppLaucherActivity.this, AppGuideActivity.class);
                startActivity(intent);
                finish();
            } else {
                openHome();
            }
        }
        // Each branch has already called finish(), so the timer is cancelled on the way out of
        // this callback.
        cancelTimer();


    }

    @Override
    public void lastSecond(long sec) {

    }

    // 打开广告页
    private void openAdvertisement() {
        Bundle bundle = new Bundle();

        Intent intent = new Intent(AppLaucherActivity.this, AppAdvertisementActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void openHome() {

        Bundle bundle = new Bundle();
        // Only the home screen gets an extra ("from" = "launch"); the advertisement screen gets an
        // empty bundle.
        bundle.putString("from", "launch");

        Intent intent = new Intent(AppLaucherActivity.this, AppHomeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


}
