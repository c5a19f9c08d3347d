/*
 * About screen that shows the app version, starts an update check from one row, opens a web page
 * from another, and toggles error logging on a long press of a text view. Views are looked up by
 * hand in onInitView, and the activity acts as its own click and long-click listener. The update
 * check goes through CheckVersionPresent. Its CHECKVERSION success either shows that the app is
 * current or opens the update dialog, and any error shows the message.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.CheckVersionPresent;
import apollo.uc.ui.IAccountView;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCUpdateResult;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import ly.count.android.sdk.O0000Oo;

/**
 * 关于页面 */

public class UCAboutBKJKActivity extends BaseMActivity implements IAccountView, View.OnClickListener, View.OnLongClickListener {

    private RelativeLayout aboutLl2;
    private RelativeLayout aboutLl1;
    private TextView versionTextView;

    @Override
    protected CheckVersionPresent bindPresent() {
        return new CheckVersionPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void onInitView() {
        // Looked up by id, not bound by annotation, so these fields are set only after onInitView
        // has run.
        aboutLl2 = (RelativeLayout) findViewById(R.id.app_uc__aboat_ll2);
        aboutLl1 = (RelativeLayout) findViewById(R.id.app_uc__aboat_ll1);
        versionTextView = (TextView) findViewById(R.id.apollo_uc_aboat_version);
        findViewById(R.id.app_uc__aboat_text).setOnLongClickListener(this);
        aboutLl1.setOnClickListener(this);
        aboutLl2.setOnClickListener(this);
        // The version name is shown with a "V" prefix.
        versionTextView.setText("V" + AppUtils.getVersionName(this));
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_aboutus_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.uc_activity_about_app;
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        // Successes for any other action are ignored.
        if (action == ActionType.CHECKVERSION) {
            UCUpdateResult result = (UCUpdateResult) data;
            // When update is false the latest-version message is shown. When update is true and
            // the url is not empty the update dialog opens. A null result, or update true with an
            // empty url, does nothing.
            if (result != null && result.update == false) {
                ToastUtils.showToast(this, getString(R.string.apollo_uc_update_lastest), false);

            } else if (result != null && !StringUtils.isEmpty(result.url) && result.update == true) {
                ((CheckVersionPresent) present).showUpdateDialog(this, result.url);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        O0000Oo.O000000o(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        O0000Oo.O000000o();
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
        // The presenter's message is shown as it is, for any action.
        ToastUtils.showToast(this, msg, false);

    }

    @Override
    public void onStartUp(ActionType action) {

    }

    @Override
    public void onCompleted(ActionType action) {

    }

    @Override
    public void setPresenter(CheckVersionPresent present) {

    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.app_uc__aboat_text) {
            // Each long press flips error logging for the whole process, because allowE is a
            // static field.
            LogUtils.allowE = !LogUtils.allowE;
        }
        // Returning false leaves the long click unconsumed, so a normal click can still follow it.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The first row starts a version check whose answer arrives in onSuccess or onError; the
        // second row hands the web address to whichever app handles the VIEW action.
        if (v.getId() == R.id.app_uc__aboat_ll1) {
            ((CheckVersionPresent) present).checkVersion();
        } else if (v.getId() == R.id.app_uc__aboat_ll2) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://www.company.example/");
            intent.setData(content_url);
            startActivity(intent);
        }
    }
}
