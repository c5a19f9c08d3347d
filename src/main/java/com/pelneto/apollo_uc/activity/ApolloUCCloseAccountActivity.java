/*
 * Shows the account-closing status screen. On init it asks AccountPresent for the status, and the
 * QUERYSTATUS success callback switches between two containers. The confirm button opens
 * ApolloUCCloseAccountConfirmActivity, which carries out the close. The error, start and
 * completion callbacks are empty, so a failed query leaves both containers as the layout declares
 * them.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCDeleteCollectBean;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ApolloUCCloseAccountActivity extends BaseMActivity implements UcView {

    @BindView(R2.id.apollo_uc_id_confirm_close_bt)
    Button mConfirmCloseBtn;
    @BindView(R2.id.apollo_uc_id_close_fail_ll)
    LinearLayout mCloseFailLl;
    @BindView(R2.id.apollo_uc_id_close_success_rl)
    RelativeLayout mCloseSuccessRl;

    @Override
    protected AccountPresent bindPresent() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_close_account);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_close_account_layout;
    }

    @Override
    protected void onInitView() {
        // The status query runs after the base init, and present is cast to AccountPresent, which
        // holds because bindPresent returns one.
        super.onInitView();
        ((AccountPresent) present).queryStatus();
    }

    @OnClick
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the confirm button leads anywhere; the closing itself happens on the next screen.
        if (view.getId() == R.id.apollo_uc_id_confirm_close_bt) {
            Intent intent = new Intent(this, ApolloUCCloseAccountConfirmActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        // Successes for any other action fall through and leave the screen as it is.
        if (action.equals(ActionType.QUERYSTATUS)) {
            // The cast assumes the presenter delivers a UCDeleteCollectBean for QUERYSTATUS.
            UCDeleteCollectBean result = (UCDeleteCollectBean) data;
            // A status of 1 shows the failure block and hides the success block; any other value,
            // such as 0, does the reverse.
            if (result.status == 1) {
                mCloseSuccessRl.setVisibility(View.GONE);
                mCloseFailLl.setVisibility(View.VISIBLE);
            } else {
                mCloseSuccessRl.setVisibility(View.VISIBLE);
                mCloseFailLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
    }

    @Override
    public void onStartUp(ActionType action) {

    }

    @Override
    public void onCompleted(ActionType action) {

    }

    @Override
    public void setPresenter(AccountPresent present) {

    }
}
