/*
 * Runs the name-and-ID verification form. Submit is enabled only when the name is non-empty and
 * the ID field holds exactly 18 characters. A click checks the fields again before asking the
 * RealNamePresent to verify. A CERTIFICATION2 result with code "1" triggers a GETUSERINFO request,
 * and that response caches the user, starts the HKE SDK and shows the success panel. A failed or
 * errored CERTIFICATION2 shows the failure panel instead. Both result panels reuse one empty view
 * and hide the form container.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.LoanRecordView;
import apollo.uc.ui.RealNamePresent;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCertification2Bean;
import com.pelneto.apollo_uc.bean.UCGetInfoBean;
import com.pelneto.apollo_uc.widget.UCVerificationInfoEmptyView;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import apollo.uc.ui.KeyboardUtil;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCCertificationActivity extends BaseMActivity implements LoanRecordView,View.OnClickListener {


    @BindView(R2.id.apollo_uc_id_certification_name_et)
    TextInputEditText mNameEt;
    @BindView(R2.id.apollo_uc_id_certification_certno_et)
    TextInputEditText mCertnoEt;
    @BindView(R2.id.apollo_uc_id_certification_commit_btn)
    Button mCommmitBtn;

    @BindView(R2.id.apollo_uc_id_certification2_emptyview)
    UCVerificationInfoEmptyView mEmptyView;

    @BindView(R2.id.apollo_uc_id_certification2_content)
    LinearLayout mContentView;


    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_certification2;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Disabled until both text watchers see valid input, so an empty form cannot be submitted.
        mCommmitBtn.setEnabled(false);

        mCommmitBtn.setOnClickListener(this);


        mNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text plus the other field's current text, because
                // either field can change last. For example, typing the 18th ID character while
                // the name is still empty leaves the button disabled.
                if(s.length()>0 && mCertnoEt.getText().length()==18){
                    mCommmitBtn.setEnabled(true);
                }else{
                    mCommmitBtn.setEnabled(false);
                }
            }
        });

        mCertnoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher: the ID must be exactly 18 characters, so 17 or 19 both
                // disable submit.
                if(s.length()==18 && mNameEt.getText().length()>0){
                    mCommmitBtn.setEnabled(true);
                }else{
                    mCommmitBtn.setEnabled(false);
                }
            }
        });

    }



    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The presenter holds this activity through a WeakReferenceContext and reports results back
     * through the LoanRecordView callbacks below.
     */
    protected RealNamePresent createPresenter() {
        return new RealNamePresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The button can only be enabled with valid input, but the checks run again here and show
        // a toast for the first rule that fails, in order: empty name, empty ID, then ID length
        // other than 18. Only when all pass is realAuth called with the raw field text.
        if(view.getId() == R.id.apollo_uc_id_certification_commit_btn){
            KeyboardUtil.hideKeyboard(view);
            if(TextUtils.isEmpty(mNameEt.getText().toString())){
                ToastUtils.showToast(this,"请输入姓名",false);
            }else if(TextUtils.isEmpty(mCertnoEt.getText().toString())){
                ToastUtils.showToast(this,"请输入身份证号码",false);
            }else if(mCertnoEt.getText().toString().length()!=18){
                ToastUtils.showToast(this,"您输入的身份证号码格式不正确",false);
            }else{
                ((RealNamePresent) present).realAuth(mNameEt.getText().toString(),mCertnoEt.getText().toString());
            }

        }
    }

    /**
     * Swaps the form for the empty view, filled with success texts. Its upper button just closes
     * the screen. Its lower button opens bank-card binding and then closes this screen, so Back
     * does not return to the form.
     */
    private void showVerifySuccess(){
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mEmptyView.setEmptyImage(R.drawable.apollo_uc_certification_success);
        mEmptyView.setEmptyTitleText(R.string.apollo_uc_string_cetification_success_warn);
        mEmptyView.setEmptyText(R.string.apollo_uc_string_cetification_success_hint);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_string_cetification_success_btn);
        mEmptyView.setEmptyBelowBtn(R.string.apollo_uc_string_cetification_bindcard_btn);

        mEmptyView.setOnEmptyBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                UCCertificationActivity.this.finish();
            }
        });
        mEmptyView.setOnEmptyBelowBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                //跳转到绑卡页面
                UCCertificationActivity.this.startActivity(new Intent(UCCertificationActivity.this, UCBindBankCardActivity.class));
                UCCertificationActivity.this.finish();
            }
        });
    }
    /**
     * Swaps the form for the failure state. The upper button restores the form with the earlier
     * input still in place, so the user can retry. The lower button closes the screen.
     */
    private void showVerifyFailed(){
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        mEmptyView.setEmptyImage(R.drawable.apollo_uc_certification_no_pass);
        mEmptyView.setEmptyTitleText(R.string.apollo_uc_string_cetification_failed_warn);
        mEmptyView.setEmptyText(R.string.apollo_uc_string_cetification_failed_hint);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_string_cetification_failed_btn);
        mEmptyView.setEmptyBelowBtn(R.string.apollo_uc_string_cetification_failed_below_btn);
        mEmptyView.setOnEmptyBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                //重新认证
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            }
        });
        mEmptyView.setOnEmptyBelowBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                //取消
                UCCertificationActivity.this.finish();
            }
        });
    }

    @Override
    public void setPresenter(RealNamePresent presenter) {

    }

    @Override
    public void onSuccess(ActionType action, Object response) {

        // A null bean or any result code other than "1" counts as failure. On success, user info
        // is requested only when a uid is stored; with no uid nothing further happens and the form
        // stays visible.
        if(action == ActionType.CERTIFICATION2){
            UCCertification2Bean bean = (UCCertification2Bean) response;
            if(bean!= null && bean.resultCode.equals("1")){
               //查询用户信息
                if(!TextUtils.isEmpty(BZConfigStore.getInstance(this).getUid())){
                    ((RealNamePresent) present).getUserInfo();
                }
            }else{
                showVerifyFailed();
            }
        }else if(action == ActionType.GETUSERINFO){
               // The cached user is replaced and the HKE SDK started before the success panel
               // appears.
               UCGetInfoBean infoBean = (UCGetInfoBean) response;
                BZConfigStore.getInstance(this).setmUserBean(infoBean.user);
                HKEUtils.startHkeSdk(this,null,null);
                showVerifySuccess();
        }
    }

    @Override
    public void onError(ActionType action, int errCode, String errMsg) {
     // Errors from GETUSERINFO are ignored, so a verified user whose info request fails keeps
     // seeing the form.
     if(action == ActionType.CERTIFICATION2){
         showVerifyFailed();
     }
    }

    @Override
    public void onStartUp(ActionType action) {

    }

    @Override
    public void onCompleted(ActionType action) {

    }
}
