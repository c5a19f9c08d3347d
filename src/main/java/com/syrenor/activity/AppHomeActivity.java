/*
 * Hosts the four-tab home screen and hands tab and fragment handling to a DiscoveryParams
 * presenter. onInitView collects the tab views, marks the first tab selected and, when opened from
 * login or launch, checks the stored authentication type to route to a gesture or fingerprint
 * screen. The selected tab survives through the intent: onTabSelected writes its index as the
 * toPage extra, onNewIntent replaces the intent, and onResume reselects the stored tab. Pressing
 * back twice within 2000 ms cancels all notifications and exits the app after a posted delay of
 * 500.
 */
package com.syrenor.activity;

import apollo.uc.ui.DiscoveryModel;
import apollo.uc.ui.DiscoveryParams;
import apollo.uc.ui.DiscoveryMvpView;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.syrenor.R;
import com.pelneto.core.func_component.Amap.AmapManager;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.executer.UiThreadManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import ly.count.android.sdk.O0000Oo;

public class AppHomeActivity extends BaseMActivity implements DiscoveryMvpView, DiscoveryParams.TabListener {

    /**
     * tab
     */
    private View[] tabViews;

    /**
     * 上次按返回键的时间
     */
    private long lastBackPressTime = 0;

    @Override
    protected BasePresenter bindPresent() {

        // The casts of present to DiscoveryParams elsewhere in this class expect the presenter to
        // be of this type.
        return createPresenter();
    }

    /**
     * the onSuccess method is used for success callback
     */
    @Override
    public void onSuccess(DiscoveryModel domain, Object view) {

        // The view callbacks only delegate to the handle hooks in this class, which have empty
        // bodies.
        handleSuccess(domain, view);
    }

    /**
     * the onError method is use for reporting a error
     */
    @Override
    public void onError(DiscoveryModel domain, int errorNumber, String errorMsg) {

        handleError(domain, errorNumber, errorMsg);
    }

    /**
     * the onStartUp method is used before the request stated
     */
    @Override
    public void onStartUp(DiscoveryModel domain) {

        handleStartUp(domain);
    }

    /**
     * the onCompleted method is the end of this invoke process
     */
    @Override
    public void onCompleted(DiscoveryModel domain) {

        handleCompleted(domain);
    }

    @Override
    public void setPresenter(DiscoveryParams presenter) {

        handlePresenter(presenter);
    }

    @Override
    protected void onInitView() {

        AmapManager.getInstance(getApplicationContext());

        String from = getIntent().getStringExtra("from");
        // Only the from values login and launch trigger the authentication check; AppGuideActivity
        // and AppAdvertisementActivity both pass launch.
        if (!TextUtils.isEmpty(from) && ("login".equals(from) || "launch".equals(from))) {
            checkAuthentication();
        }

        // Tab positions used by toPage and selectTab follow this array order.
        tabViews = new View[4];
        tabViews[0] = findViewById(R.id.rl_index);
        tabViews[1] = findViewById(R.id.apollo_app_rl_discovery);
        tabViews[2] = findViewById(R.id.rl_im);
        tabViews[3] = findViewById(R.id.rl_mine);

        // The first tab is selected by default until onResume restores a stored toPage.
        tabViews[0].setSelected(true);

        // The header exists because isNeedHeader returns true, but it is hidden here and again on
        // each tab selection.
        getHeaderView().header.setVisibility(View.GONE);
        getHeaderLeftButton().setVisibility(View.GONE);

        ((DiscoveryParams) present).setTabListener(this);
        ((DiscoveryParams) present).setupFragments(getSupportFragmentManager(), tabViews);
        if (!"production".equals("production")) {
            getHeaderTitle().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showEnvSwitchDialog(view);
                    return true;
                }
            });
        }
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

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 根据 toPage 重置选中的tab
         */
        int onLogin = getIntent().getIntExtra("toPage", -1);
        // Both values read the toPage int, once through the intent and once from its extras
        // bundle, and -1 means no stored tab. The tab passed on is onLogin; after onTabSelected
        // stored 2, a later resume reselects tab 2.
        int onLaunch = getIntent().getExtras() != null ? getIntent().getExtras().getInt("toPage", -1) : -1;
        if (onLogin > -1 || onLaunch > -1) {
            ((DiscoveryParams) present).selectTab(onLogin);
        }
    }

    /**
     * 更新 Intent，让 onResume 读取到最新的 toPage
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent and onResume, which
        // runs after onNewIntent, would read a stale toPage.
        setIntent(intent);
    }

    /**
     * the abstract method for success callback
     */
    public void handleSuccess(DiscoveryModel domain, Object view) {

    }

    /**
     * 处理失败
     */
    public void handleError(DiscoveryModel domain, int errorNumber, String errorMsg) {
    }

    /**
     * 处理接口请求动作开始
     */
    public void handleStartUp(DiscoveryModel domain) {
    }

    /**
     * 处理接口请求动作完成
     */
    public void handleCompleted(DiscoveryModel domain) {
    }

    protected DiscoveryParams createPresenter() {

        // The presenter reaches this activity through a WeakReferenceContext and also gets it as
        // its view callback.
        return new DiscoveryParams(new WeakReferenceContext(this), this);
    }

    @Override
    protected boolean isNeedHeader() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_app_activity_home;
    }

    public void checkAuthentication() {
        // AUTHENTICATION_TYPE defaults to -1, so neither branch runs. A value of 1 opens
        // UCSetGestureActivity with source=AthenaApplication and finishes home; 2 opens
        // UCFingerPrintActivity and leaves home running. Both navigate by name through the Router
        // from the current created activity.
        int authType = (int) SPUtils.get("AUTHENTICATION", this, "AUTHENTICATION_TYPE", -1);
        if (authType == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "AthenaApplication");
            Router.getInstance().navigate(ActivityManager.getInstance().getCurrentCreateActivity(),
                    "UCSetGestureActivity", bundle);
            finish();
        } else if (authType == 2) {
            Router.getInstance()
                    .navigate(ActivityManager.getInstance().getCurrentCreateActivity(),
                            "UCFingerPrintActivity");
        }
    }

    @Override
    public void onBackPressed() {
        //处理返回键时间，如果是低于2000毫秒，就退出APP, 否则给个Toast提示
        showLoading(false);
        // With a first press at 10000 ms the toast shows and 10000 is stored; a second press at
        // 11500 differs by 1500 and exits, while one at 12500 differs by 2500 and only shows the
        // toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再点一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // mMapiResult is inherited; when set, a true flag is stored under current_version plus
            // its version before exiting.
            if (mMapiResult != null) {
                SPUtils.put("update", getApplicationContext(),
                        "current_version" + mMapiResult.getVersion(), true);
            }
            /**close all activities*/
            UiThreadManager.postRunnable(new ThreadPoolTask(getClass().getName()) {
                @Override
                public void doTask(Object arg) {
                    // Runs after the posted delay: cancels every notification this app has shown,
                    // then calls AppUtils.exit.
                    NotificationManager notificationManager =
                            (NotificationManager) AppHomeActivity.this.getApplicationContext().getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                    AppUtils.exit();
                }
            }, 500);
        }
    }

    public void handlePresenter(DiscoveryParams presenter) {
    }

    /**
     * 处理点击
     */
    public void onTabClicked(View v) {
        ((DiscoveryParams) present).onTabClick(v);
    }

    /**
     * 处理tab切换
     */
    @Override
    public void onTabSelected(int position) {
        /**重新启动时保存最后的位置*/
        getIntent().putExtra("toPage", position);
        // The stored toPage is what onResume reads, so the last tab is restored on resume; the
        // header is hidden again on every tab change.
        getHeaderView().header.setVisibility(View.GONE);
    }

    //切换环境
    private void showEnvSwitchDialog(View v) {
        // Builds a single-choice list of four environments plus a host field. Confirming maps the
        // checked row to envValues, so row 0 stores 4 and row 3 stores 1, as last_host in the
        // common preferences.
        final CustomerDialogBuilder dialogBuilder = CustomerDialogBuilder.getInstance(this);
        View contentView =
                getLayoutInflater()
                        .inflate(R.layout.apollo_app_debug_switch_environment, null);
        final ListView envListView = (ListView) contentView.findViewById(R.id.app_env_lv);
        final EditText hostEditText = (EditText) contentView.findViewById(R.id.app_ev_et);
        final String[] environment = new String[]{"开发环境", "测试环境", "预生产环境", "生产环境"};
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                        android.R.id.text1, environment);
        envListView.setAdapter(arrayAdapter);
        dialogBuilder.setCustomView(contentView, this);
        dialogBuilder.withBtnCancelText("取消");
        dialogBuilder.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.withBtnConfirmText("确认切换");
        final int envValues[] = new int[]{4, 3, 2, 1};
        dialogBuilder.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // getCheckedItemPosition returns -1 when no row is checked, which leaves last_host
                // unchanged.
                if (envListView.getCheckedItemPosition() != -1) {
                    LogUtils.e(" --env-- " + envListView.getCheckedItemPosition() + " -- " + envValues[envListView.getCheckedItemPosition()]);
                    SPUtils.put("common", AndroidApplication.getInstance().getBaseContext(),
                            "last_host", envValues[envListView.getCheckedItemPosition()]);
                }

                // 保存自定义的host
                if (!TextUtils.isEmpty(hostEditText.getText().toString().trim()) && hostEditText.getText().toString().trim().startsWith("http")) {
                    // A trimmed entry starting with http is stored as input_last_host; anything
                    // else, including an empty field, resets it to an empty string.
                    SPUtils.put("common", AndroidApplication.getInstance().getBaseContext(),
                            "input_last_host", hostEditText.getText().toString().trim());
                } else {
                    SPUtils.put("common", AndroidApplication.getInstance().getBaseContext(),
                            "input_last_host", "");
                }

                dialogBuilder.dismiss();
                // Nothing is applied now; the toast tells the user the stored values take effect
                // after the app is restarted.
                ToastUtils.showToast(AppHomeActivity.this, "退出应用，杀死进程。重启应用生效",true);
            }
        });
        dialogBuilder.show();
    }
}
