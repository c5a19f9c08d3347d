package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.LoanRecordView;
import apollo.uc.ui.RealNamePresent;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Result page after binding a bank card; its only action is the confirm button, which closes the
 * page.
 */
public class ApolloUCBindBankCardResultActivity extends BaseMActivity implements LoanRecordView {

    @BindView(R2.id.apollo_uc_ic_bankcard_result_ok_bt)
    Button mBankCardCompleteBtn;


    @Override
    protected RealNamePresent bindPresent() {
        // The presenter holds this activity through a weak reference wrapper.
        return new RealNamePresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        // A null title is passed to the base activity for this page.
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_bind_bank_card_result_layout;
    }

    @OnClick
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.apollo_uc_ic_bankcard_result_ok_bt) {
            this.finish();
        }
    }

    /**
     * The view callbacks are empty, so presenter results never change this screen.
     */
    @Override
    public void onSuccess(ActionType action, Object data) {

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
    public void setPresenter(RealNamePresent present) {

    }
}
