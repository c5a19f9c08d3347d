/*
 * Logs a user in with a phone number and an SMS verification code, with links to password login,
 * registration and the user protocol. Requesting a code calls the presenter. A successful reply
 * starts a 60-second countdown that disables the get-code text until it ends, and a failure resets
 * that text. The login button is enabled only while the phone field holds exactly 11 characters
 * and the code field is non-empty, which two text watchers keep in sync. A successful login stores
 * the user, then either broadcasts a web reload and closes when opened from a scan, or opens the
 * home screen.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCLoginBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCIdentifyCodeLoginActivity extends BaseMActivity<AccountPresent> implements UcView, AppTimer.TimeDownListener {

    @BindView(R2.id.apollo_uc_code_login_use_username)
    TextView muserNameLoginTv;
    @BindView(R2.id.apollo_uc_code_login_et_phone)
    ClearEditText mLoginPhoneEt;
    @BindView(R2.id.apollo_uc_login_code_et_password)
    ClearEditText mLoginCodeEt;
    @BindView(R2.id.apollo_uc_code_login_get_code)
    TextView mLoginIdentifyCodeTv;
    @BindView(R2.id.apollo_uc_code_login_btn)
    Button mLoginBt;
    @BindView(R2.id.apollo_uc_identify_code_login_goregist)
    TextView mGoRegistTv;
    @BindView(R2.id.apollo_uc_code_login_protocol)
    TextView mLoginProtocolTv;
    /**
     * Created lazily by startTimer and set back to null by cancelTimer, so each countdown after a
     * cancel uses a new instance.
     */
    private AppTimer countDownTimer;
    private boolean mFromScan;
    private String mAction;
    private boolean mFromLogout;


@Override
protected AccountPresent bindPresent() {
        return new AccountPresent( new WeakReferenceContext(this), this);
    }

@Override
protected void onInitView() {
        super.onInitView();
        // These extras come from the launching intent. mFromScan decides both the registration
        // flag and where a successful login goes, and mAction is forwarded to password login only
        // when it is finish.
        mFromLogout = getIntent().getBooleanExtra("uc_login_out", false);
        mFromScan = getIntent().getBooleanExtra("intent_login_scan", false);
        mAction = getIntent().getStringExtra("action");
        getHeaderLeftButton().setBackgroundResource(R.drawable.apollo_uc_login_close);
        getHeaderRightButton().setVisibility(View.GONE);
        getHeaderView().setRightTitleBtText(getString(R.string.apollo_uc_regist));
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Opens registration with the scan flag copied into the bundle, then closes this screen.
        getHeaderRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CertificationTracker.trackRegisterClick();
                Intent intent = new Intent(UCIdentifyCodeLoginActivity.this, UCRegistActivity.class);
                Bundle bundle = new Bundle();
                if (mFromScan) {
                    bundle.putBoolean("intent_authentication_scan", true);
                } else {
                    bundle.putBoolean("intent_authentication_scan", false);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });


        // Both spans are placed from the end of the protocol text, so its last characters must
        // hold the link label. For a 20-character text the color covers indices 12 to 20 and the
        // clickable part 13 to 19, one character in from each side of the colored range.
        SpannableString spannableString = new SpannableString(mLoginProtocolTv.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.apollo_uc_c_59A3FF));
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.apollo_uc_c_59A3FF));
                ds.setUnderlineText(true);
            }

            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                Bundle bundle = new Bundle();
                bundle.putString("webView_url", ConstantsURL.BASE_URL + "/apollo/protocol.html");
                bundle.putString("webview_web_title", context.getString(R.string.apollo_uc_user_protocal));
                Router.getInstance().openWithExtras(context, "AppWebViewActivity", bundle);

            }
        }, spannableString.length() - 7, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the press color on the link, and LinkMovementMethod is
        // what lets the ClickableSpan receive taps.
        mLoginProtocolTv.setHighlightColor(Color.TRANSPARENT);
        mLoginProtocolTv.setText(spannableString);
        mLoginProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        bindTextWatchers();

    }

private void bindTextWatchers() {
        mLoginPhoneEt.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void afterTextChanged(Editable editable) {
        // Exactly 11 characters, not at least 11: a 12th character disables the button again.
        if (editable.length() == 11 && mLoginCodeEt.getText().length() > 0) {
        mLoginBt.setEnabled(true);
        } else {
        mLoginBt.setEnabled(false);
        }
        // Once the phone reaches 11 characters, focus is moved to the code field.
        if (editable.length() == 11 && mLoginCodeEt.isFocusable()) {
        mLoginCodeEt.clearFocus();
        mLoginCodeEt.requestFocus();
        }
        }
        });
        mLoginCodeEt.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

@Override
public void afterTextChanged(Editable editable) {
        // Applies the same rule as the phone watcher, checked from the code side, so editing
        // either field updates the button.
        if (editable.length() > 0 && mLoginPhoneEt.getText().length() == 11) {
        mLoginBt.setEnabled(true);
        } else {
        mLoginBt.setEnabled(false);
        }
        }
        });
        }

@Override
protected String setTitle() {
        return null;
        }

@Override
protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_ucidentify_code_login;
        }

@OnClick
@Instrumented
public void onClick(View v) {
    VdsAgent.onClick(this, v);
        if (v.getId() == R.id.apollo_uc_code_login_protocol) {
        openProtocol();
        } else if (v.getId() == R.id.apollo_uc_code_login_get_code) {
        // Only emptiness is checked here, so a phone shorter than 11 characters still reaches the
        // presenter; the number is trimmed only when sent.
        if (!TextUtils.isEmpty(mLoginPhoneEt.getText().toString())) {
        present.sendVerifyCode(mLoginPhoneEt.getText().toString().trim(),"1");
        } else {
        ToastUtils.showToast(this, "请输入正确的手机号", false);
        }
        } else if (v.getId() == R.id.apollo_uc_code_login_btn) {
        // The button is only enabled by the watchers, so this normally runs with an 11-character
        // phone and a non-empty code.
        present.login(mLoginPhoneEt.getText().toString().trim(),mLoginCodeEt.getText().toString().trim(),"2");
        } else if (v.getId() == R.id.apollo_uc_code_login_use_username) {
        Intent intent = new Intent(this, UCLoginActivity.class);
        if (!StringUtils.isEmpty(mAction) && mAction.equals("finish")) {
        intent.putExtra("action", mAction);
        }
        intent.putExtra("intent_login_scan", mFromScan);
        // Request code 1; onActivityResult ignores the request code and closes this screen
        // whenever the result code is 1.
        startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.apollo_uc_identify_code_login_goregist) {
        Intent intent = new Intent(this, UCRegistActivity.class);
        Bundle bundle = new Bundle();
        if (mFromScan) {
        bundle.putBoolean("intent_authentication_scan", true);
        } else {
        bundle.putBoolean("intent_authentication_scan", false);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        }
        }

private void openProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("webView_url", ConstantsURL.BASE_URL + "/apollo/protocol.html");
        bundle.putString("webview_web_title", context.getString(R.string.apollo_uc_user_protocal));
        Router.getInstance().openWithExtras(context, "AppWebViewActivity", bundle);

        }


@Override
public void onCompleted(ActionType action) {

        }

@Override
public void onSuccess(ActionType action, Object data) {
        if (action == ActionType.VERTIFYCODE) {
        UCCheckCodeBean checkCodeBean = (UCCheckCodeBean) data;
        // A resultCode of -1 in the reply is treated as a refusal: its message is shown, any
        // countdown is cancelled and the get-code text is reset. Any other code starts the
        // countdown.
        if("-1".equals(checkCodeBean.resultCode)){
        ToastUtils.showToast(this,checkCodeBean.resultMsg,false);
        cancelTimer();
        mLoginIdentifyCodeTv.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        mLoginIdentifyCodeTv.setClickable(true);
        }else{
        ToastUtils.showToast(this, "获取验证码成功", false);
        startCountDown();
        }
        } else if (action == ActionType.LOGIN) {
        UCLoginBean loginBean = (UCLoginBean) data;
        // Only resultCode 1 counts as success. The common preferences are cleared before the new
        // user is stored, and the HKE SDK is started after either the scan branch or the home
        // branch.
        if ("1".equals(loginBean.resultCode)) {
            CertificationTracker.trackLoginResult("1","");
        SPUtils.clear("common",this);
        BZConfigStore.getInstance(getApplication()).setmUserBean(loginBean.user);
        if (mFromScan) {
            // In the scan flow a local WEBRELOADING broadcast is sent and this screen closes
            // without opening home.
            LocalBroadcastManager.getInstance(UCIdentifyCodeLoginActivity.this).sendBroadcast(new Intent("WEBRELOADING"));
            finish();
        } else {
        goHome();
        }
	  HKEUtils.startHkeSdk(this,null,null);
        } else {
        ToastUtils.showToast(getApplicationContext(), loginBean.resultMsg, true);
            CertificationTracker.trackLoginResult("0",loginBean.resultMsg);
        }

        }
        }

private void goHome() {
        Router.getInstance().open(this,"AppHomeActivity");
        finish();
        }

private void startCountDown() {
        startTimer();
        // The finish listener is registered after start, each time a countdown begins.
        countDownTimer.onFinishListener(this);
        }

private void startTimer() {
        // A timer that was only cancelled, as onError does, is restarted here rather than
        // recreated. cancelTimer nulls it, so the next call builds a new one with 60 * 1000.
        if (countDownTimer == null) {
        countDownTimer = new AppTimer(this, 60 * 1000);
        }
        countDownTimer.start();
        }

private void cancelTimer() {
        if (countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
        }
        }

@Override
public void timeDownfinish() {
        // When the countdown ends, the get-code text is re-enabled with the retry label and the
        // timer is discarded.
        mLoginIdentifyCodeTv.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        mLoginIdentifyCodeTv.setEnabled(true);
        cancelTimer();
        }

@Override
public void lastSecond(long millisUntilFinished) {
        // The text shows millisUntilFinished as given by AppTimer, followed by the resend suffix,
        // and stays disabled while counting.
        mLoginIdentifyCodeTv.setText(millisUntilFinished + "秒后重发");
        mLoginIdentifyCodeTv.setEnabled(false);
        }

@Override
public void onError(ActionType action, int errorCode, String error) {
        // Only the verification-code request has error handling here; a failed login leaves the
        // screen unchanged.
        if (action == ActionType.VERTIFYCODE) {
        if (countDownTimer != null) {
        // Cancelled but not nulled, so the next startTimer reuses this instance.
        countDownTimer.cancel();
        }
        mLoginIdentifyCodeTv.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        mLoginIdentifyCodeTv.setClickable(true);
        }

        }

@Override
public void onStartUp(ActionType action) {

        }

@Override
public void setPresenter(AccountPresent present) {

        }

@Override
protected void onDestroy() {
        super.onDestroy();
        // Stops and discards any running countdown when the screen goes away.
        cancelTimer();
        }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: a result of 1 from any screen started for a result
        // closes this one too.
        if (resultCode == 1) {
        finish();
        }
        }


}
