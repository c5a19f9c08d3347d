/*
 * Net-sign query screen: the query button is enabled only while both the contract number and
 * password fields hold text. A click maps the radio selection to a role code and sends the trimmed
 * inputs to the NetSignPresent. Presenter callbacks arrive through the HomeRequestView methods,
 * which forward to the onQuery methods. Only onQueryResult acts, opening
 * ApolloHomeNetSignResultActivity with the bean when it carries netSign, or showing a toast
 * otherwise.
 */
package com.pelneto.apollo_home.activity;

import apollo.uc.ui.HomeRequestType;
import apollo.uc.ui.HomeRequestView;
import apollo.uc.ui.NetSignPresent;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.R2;
import com.pelneto.apollo_home.model.ApolloHomeQueryBean;
import com.pelneto.apollo_home.widgets.ApolloHomeClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 网签查询界面
 */

public class ApolloHomeNetSignActivity extends BaseMActivity implements HomeRequestView {

    @BindView(R2.id.apollo_home_id_query_bt)
    Button mQueryBt;

    @BindView(R2.id.apollo_home_id_contract_et)
    ApolloHomeClearEditText mContractEt;

    @BindView(R2.id.apollo_home_id_contract_pwd_et)
    ApolloHomeClearEditText mContractPwdEt;

    @BindView(R2.id.apollo_home_id_seller_rb)
    RadioButton mSellerRb;

    @BindView(R2.id.apollo_home_id_buyer_rb)
    RadioButton mBuyerRb;

    @BindView(R2.id.apollo_home_id_query_type_rg)
    RadioGroup mQueryTypeRg;

    //查询结果
    private ApolloHomeQueryBean queryResult;
    //查询类型，角色，1卖方、2买方
    private String queryType;


    @Override
    protected BasePresenter bindPresent() {
        // Supplies the presenter for the base activity, built by createPresenter.
        return createPresenter();
    }

    /**
     * Each HomeRequestView callback is forwarded unchanged to the matching onQuery or
     * onPresenterReady method.
     */
    @Override
    public void onStartUp(HomeRequestType action) {
        onQueryStart(action);
    }

    @Override
    public void onSuccess(HomeRequestType action, Object result) {
        onQueryResult(action, result);
    }

    @Override
    public void onCompleted(HomeRequestType action) {
        onQueryDone(action);
    }

    @Override
    public void onError(HomeRequestType action, int resultCode, String message) {
        onQueryError(action, resultCode, message);
    }

    @Override
    public void setPresenter(NetSignPresent presenter) {
        onPresenterReady(presenter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Registers the watchers that keep the query button's enabled state in step with both
        // input fields.
        bindTextWatchers();
    }

    private void bindTextWatchers() {
        // Each watcher checks its own field plus the other one, so the button turns on only when
        // both are non-empty and turns off as soon as either is cleared.
        mContractEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mContractPwdEt.getText().length() > 0) {
                    mQueryBt.setEnabled(true);
                } else {
                    mQueryBt.setEnabled(false);
                }
            }
        });
        mContractPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mContractEt.getText().length() > 0) {
                    mQueryBt.setEnabled(true);
                } else {
                    mQueryBt.setEnabled(false);
                }
            }
        });
    }

    protected NetSignPresent createPresenter() {
        // The activity is passed both as a weakly referenced context and as the view that receives
        // callbacks.
        return new NetSignPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.apollo_home_string_net_sign);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_home_activity_net_sign;
    }

    public void onQueryResult(HomeRequestType type, Object o) {
        // Results of other request types are ignored here.
        if(type.equals(HomeRequestType.HOME_NET_QUERY)){
            queryResult = (ApolloHomeQueryBean) o;
            // A null bean, or one without netSign, shows the wrong-credentials toast instead of
            // opening the result screen.
            if(queryResult != null && queryResult.netSign != null){
                showQueryResult(queryResult);
            }else{
                ToastUtils.showToast(this,"请输入正确的账号或密码",false);
            }
        }

    }

    /**
     * Errors, start and completion are not acted on.
     */
    public void onQueryError(HomeRequestType type, int code, String msg) {

    }

    public void onQueryStart(HomeRequestType type) {

    }

    public void onQueryDone(HomeRequestType type) {

    }

    public void onPresenterReady(NetSignPresent presenter) {

    }

    @OnClick({R2.id.apollo_home_id_query_bt})
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        // Inputs are trimmed before sending, so leading and trailing spaces are not part of the
        // query.
        if(v.getId() == R.id.apollo_home_id_query_bt){
            // With the buyer button checked, or no button checked, the role code is "2"; only the
            // seller button gives "1".
            if(mQueryTypeRg.getCheckedRadioButtonId() == mSellerRb.getId()){
                queryType = "1";
            }else{
                queryType = "2";
            }
            ((NetSignPresent) present).queryNetSign(mContractEt.getText().toString().trim(),
                    mContractPwdEt.getText().toString().trim(),
                    queryType);
        }
    }

    private void showQueryResult(ApolloHomeQueryBean queryBean){
         Intent intent = new Intent(this,ApolloHomeNetSignResultActivity.class);
         Bundle bundle = new Bundle();
         // The key "qureyResult" must match the one ApolloHomeNetSignResultActivity reads in
         // onInitView; the bean travels as a Serializable.
         bundle.putSerializable("qureyResult",queryBean);
         intent.putExtras(bundle);
         this.startActivity(intent);
    }

}
