/*
 * Registration screen where the user enters a phone number, an SMS verification code and a
 * password, and ticks an agreement checkbox. Three text watchers and the checkbox listener decide
 * whether the register button is enabled. Button clicks go through onClick to an AccountPresent,
 * and its answers come back through the UcView callbacks into handleResult or handleError. A sent
 * code starts an AppTimer countdown that locks the phone field until timeDownfinish unlocks it. A
 * successful registration stores the returned user in BZConfigStore. It then either broadcasts a
 * reload and closes (scan flow) or routes to the home screen.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCRegistBean;
import com.pelneto.apollo_uc.utils.PasswordValidator;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @Description: 注册界面
 */

public class UCRegistActivity extends BaseMActivity implements UcView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, AppTimer.TimeDownListener {

    /**
     * These fields are filled by UCRegistActivity_ViewBinding, so they are null until binding has
     * run.
     */
    @BindView(R2.id.apollo_uc_regist_bt)
    Button mRegistBT;
    @BindView(R2.id.apollo_app_et_phone)
    ClearEditText mRegistPhoneEt;
    @BindView(R2.id.apollo_app_tv_getvertifycode)
    TextView mRegistGetCode;
    @BindView(R2.id.apollo_app_et_vertifycode)
    ClearEditText mRegistVertifyEt;
    @BindView(R2.id.apollo_app_et_newpwd)
    ClearEditText mRegistPwdEt;
    @BindView(R2.id.apollo_uc_regist_checkbox)
    CheckBox mReadProtocle;
    @BindView(R2.id.apollo_uc_regist_userProtocal)
    TextView mUserProtocal;
    @BindView(R2.id.apollo_app_tv_hide_show)
    TextView mAppHideShowTV;
    @BindView(R2.id.apollo_uc_password_tv)
    TextView mPasswordTV;
    /**
     * Read from the intent extra "intent_authentication_scan" and defaults to false. It decides
     * where a successful registration leads in handleResult.
     */
    private boolean isFromScan;
    /**
     * Starts false, so the password field is masked until the hide/show label is clicked.
     */
    private boolean passwordVisible = false;
    private SpannableString protocolText;
    /**
     * Null whenever no countdown is active. startTimer creates it lazily and cancelTimer resets it
     * to null.
     */
    private AppTimer countdownTimer;

    /**
     * Delegates to createPresenter, which returns an AccountPresent. onClick relies on that type
     * when it casts present.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType method) {
        handleCompleted(method);
    }

    @Override
    public void onError(ActionType method, int errorCode, String errorMsg) {
        handleError(method, errorCode, errorMsg);
    }

    @Override
    public void onStartUp(ActionType method) {
        handleStart(method);
    }

    @Override
    public void onSuccess(ActionType method, Object object) {
        handleResult(method, object);
    }

    @Override
    public void setPresenter(AccountPresent object) {
        setPresenterCallback(object);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Without extras, isFromScan keeps its default of false and the normal post-registration
        // route is used.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromScan = getIntent().getExtras().getBoolean("intent_authentication_scan", false);
        }

        getHeaderView().setRightTitleBtText(getString(R.string.apollo_uc_login));
        getHeaderRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The login button opens the code-login screen with action "finish" and then
                // closes this one, so the registration screen does not stay on the back stack.
                VdsAgent.onClick(this, v);
                CertificationTracker.trackLoginClick();
                Intent intent = new Intent(UCRegistActivity.this, UCIdentifyCodeLoginActivity.class);
                intent.putExtra("action", "finish");
                startActivity(intent);
                finish();
            }
        });

        this.mRegistBT.setOnClickListener(this);
        this.protocolText = new SpannableString(this.mUserProtocal.getText());
        // Colors the protocol text from character index 6 to its end. For example, a 12-character
        // text gets indices 6–11 colored. The layout text must be at least 6 characters long, or
        // setSpan rejects the range.
        this.protocolText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.apollo_uc_c_59A3FF)), 6,
                this.mUserProtocal.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.mUserProtocal.setText(this.protocolText);
        this.mUserProtocal.setOnClickListener(this);
        this.mReadProtocle.setOnCheckedChangeListener(this);
        // The register button stays disabled until a watcher or the checkbox listener finds every
        // condition met.
        this.mRegistBT.setEnabled(false);
        this.mRegistGetCode.setOnClickListener(this);

        // Sets the label and masking from passwordVisible, using the same logic as the hide/show
        // branch of onClick.
        if (passwordVisible) {
            mAppHideShowTV.setText(getString(R.string.apollo_uc_password_hide));
        } else {
            mAppHideShowTV.setText(getString(R.string.apollo_uc_password_show));
        }

        this.mRegistPwdEt.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod.getInstance());
        this.mRegistPwdEt.setHint(getString(R.string.apollo_uc_input_pwd));
        this.mAppHideShowTV.setOnClickListener(this);
        this.mPasswordTV.setText(getString(R.string.apollo_uc_regist_set_password));
        bindTextWatchers();
    }

    /**
     * Re-checks the register-button condition after each edit in one of the three fields. Every
     * watcher requires the other two fields to be non-empty and the agreement box to be checked.
     */
    private void bindTextWatchers() {
        this.mRegistPhoneEt.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here the phone must be exactly 11 characters. For example, 10 digits keep the
                // button disabled even when every other field is filled.
                if (s.length() == 11 && mRegistPwdEt.getText().toString().length() > 0 && mRegistVertifyEt
                        .getText().toString().length() > 0 && mReadProtocle.isChecked()) {
                    mRegistBT.setEnabled(true);
                } else {
                    mRegistBT.setEnabled(false);
                }
                // Getting a code is allowed only at exactly 11 characters. Any deletion below that
                // disables the get-code label again.
                if (s.length() == 11) {
                    mRegistGetCode.setEnabled(true);
                } else {
                    mRegistGetCode.setEnabled(false);
                }
            }
        });
        this.mRegistPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password watcher and the code watcher below only require the phone field to
                // be non-empty, not 11 characters long.
                if (s.length() > 0 && mRegistPhoneEt.getText().toString().length() > 0 && mRegistVertifyEt
                        .getText().toString().length() > 0 && mReadProtocle.isChecked()) {
                    mRegistBT.setEnabled(true);
                } else {
                    mRegistBT.setEnabled(false);
                }
            }
        });
        this.mRegistVertifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mRegistPwdEt.getText().toString().length() > 0 && mRegistPhoneEt.getText()
                        .toString().length() > 0 && mReadProtocle.isChecked()) {
                    mRegistBT.setEnabled(true);
                } else {
                    mRegistBT.setEnabled(false);
                }
            }
        });
    }

    /**
     * Casts object according to the action: VERTIFYCODE carries a UCCheckCodeBean and REGIST a
     * UCRegistBean. Any other ActionType is ignored.
     */
    public void handleResult(ActionType method, Object object) {
        if (method == ActionType.VERTIFYCODE) {
            UCCheckCodeBean info = (UCCheckCodeBean) object;
            // Only "-1" counts as failure for the code request. Any other resultCode, including
            // null, falls through to onCodeSent. On failure the countdown stops and the label
            // switches to the resend text.
            if ("-1".equals(info.resultCode)) {
                CertificationTracker.trackVerifyCode("0", info.resultMsg);
                ToastUtils.showToast(UCRegistActivity.this, info.resultMsg, false);
                cancelTimer();
                this.mRegistGetCode.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
                this.mRegistGetCode.setClickable(true);
            } else {
                CertificationTracker.trackVerifyCode("1", "");
                onCodeSent();
            }
        } else if (method == ActionType.REGIST) {
            UCRegistBean info = (UCRegistBean) object;
            // For registration only "1" counts as success, which is the reverse test of the code
            // check above.
            if ("1".equals(info.resultCode)) {
                CertificationTracker.trackRegister("1", "");
                BZConfigStore.getInstance(getApplication()).setmUserBean(info.user);
                if (isFromScan) {
                    // Scan flow: a local, in-process broadcast with action "WEBRELOADING" goes
                    // out, and this screen closes instead of routing home.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WEBRELOADING"));
                    finish();
                } else {
                    navigateToHome();
                }
            } else {
                CertificationTracker.trackRegister("0", info.resultMsg);
            }
            // The server message is toasted for both outcomes. It uses the application context, so
            // the toast still shows after finish().
            ToastUtils.showToast(getApplicationContext(), info.resultMsg, true);
        }
    }

    /**
     * Only registration errors reach the user as a toast. Code-request errors are tracked but not
     * shown.
     */
    public void handleError(ActionType method, int errorCode, String errorMsg) {
        if (method == ActionType.REGIST) {
            ToastUtils.showToast(getApplicationContext(), errorMsg, true);
            CertificationTracker.trackRegister("0", errorMsg);
        } else if (method == ActionType.VERTIFYCODE) {
            CertificationTracker.trackVerifyCode("0", errorMsg);
        }
    }

    private void onCodeSent() {
        // startTimer must run first, because it is what creates countdownTimer. Calling
        // onFinishListener before it could hit a null timer.
        startTimer();
        this.countdownTimer.onFinishListener(this);
        // Locks the phone number while the countdown runs, so the typed code stays tied to the
        // number it was sent to.
        this.mRegistPhoneEt.setEnabled(false);
        this.mRegistPhoneEt.setClearIconVisible(false);
    }

    /**
     * Reuses an existing timer if one exists. Otherwise it builds a new AppTimer with 60000 and
     * this activity.
     */
    private void startTimer() {
        if (this.countdownTimer == null) {
            this.countdownTimer = new AppTimer(this, 60000);
        }
        this.countdownTimer.start();
    }

    /**
     * A second call is a no-op. Nulling the field makes the next startTimer build a fresh timer.
     */
    private void cancelTimer() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    /**
     * At the end of the countdown, the resend label and the phone field are unlocked again and the
     * timer is discarded.
     */
    @Override
    public void timeDownfinish() {
        this.mRegistGetCode.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        this.mRegistGetCode.setEnabled(true);
        this.mRegistPhoneEt.setEnabled(true);
        cancelTimer();
    }

    @Override
    public void lastSecond(long millisUntilFinished) {
        // millisUntilFinished is shown exactly as AppTimer passes it, followed by the resend
        // suffix. The label stays disabled for each tick.
        this.mRegistGetCode.setText(millisUntilFinished + "秒后重发");
        this.mRegistGetCode.setEnabled(false);
    }

    /**
     * No-op hooks for the start and completion of presenter actions.
     */
    public void handleStart(ActionType method) {}

    public void handleCompleted(ActionType method) {

    }

    /**
     * Routes by name to "AppHomeActivity" with toPage 0, then closes this screen.
     */
    public void navigateToHome() {
        Bundle bundle = new Bundle();
        bundle.putInt("toPage", 0);
        Router.getInstance().navigate(this, "AppHomeActivity", bundle);
        finish();
    }

    protected AccountPresent createPresenter() {
        // The activity is wrapped in a WeakReferenceContext and also passed as the UcView that
        // receives results.
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_regist;
    }

    /**
     * No-op. setPresenter forwards here, so a presenter supplied through UcView is not stored.
     */
    public void setPresenterCallback(AccountPresent present) {}

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles clicks by view id for four controls: get-code, register, protocol link and
        // hide/show.
        if (v.getId() == R.id.apollo_app_tv_getvertifycode) {
            // This branch checks only that the phone field is non-empty, then requests a code for
            // that number with type "1".
            if (!TextUtils.isEmpty(this.mRegistPhoneEt.getText().toString())) {
                ((AccountPresent) present).sendVerifyCode(this.mRegistPhoneEt.getText().toString(), "1");
            } else {
                CertificationTracker.trackVerifyCode("0", "请输入您的手机号");
                ToastUtils.showToast(getApplicationContext(), "请输入您的手机号", false);
            }
        } else if (v.getId() == R.id.apollo_uc_regist_bt) {
            // Checks run in a fixed order: agreement, then all three fields filled, then
            // PasswordValidator. The first failing check toasts and tracks its message, and
            // register() is called only when all three pass.
            if (!this.mReadProtocle.isChecked()) {
                ToastUtils.showToast(getApplicationContext(), "请阅读《用户协议》", false);
                CertificationTracker.trackRegister("0", "请阅读《用户协议》");
            } else if (TextUtils.isEmpty(this.mRegistPhoneEt.getText()) || TextUtils.isEmpty(this.mRegistPwdEt
                    .getText()) || TextUtils.isEmpty(this.mRegistVertifyEt.getText())) {
                ToastUtils.showToast(getApplicationContext(), "请填写完整信息", false);
                CertificationTracker.trackRegister("0", "请填写完整信息");
            } else if (!PasswordValidator.isValid(this.mRegistPwdEt.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), "密码格式不正确,密码为8-16位字母加数字", false);
                CertificationTracker.trackRegister("0", "密码格式不正确,密码为8-16位字母加数字");
            } else {
                ((AccountPresent) present).register(this.mRegistPhoneEt.getText().toString(),
                        this.mRegistVertifyEt.getText().toString(), this.mRegistPwdEt.getText().toString());
            }
        } else if (v.getId() == R.id.apollo_uc_regist_userProtocal) {
            CertificationTracker.trackProtocolClick();
            Bundle bundle = new Bundle();
            // Opens the agreement page at BASE_URL + "/apollo/protocol.html" in the web-view
            // screen, using the inherited context.
            bundle.putString("webView_url", ConstantsURL.BASE_URL + "/apollo/protocol.html");
            bundle.putString("webview_web_title", context.getString(R.string.apollo_uc_user_protocal));
            Router.getInstance().navigate(context, "AppWebViewActivity", bundle);
        } else if (v.getId() == R.id.apollo_app_tv_hide_show) {
            // Flips the password between masked and plain text and updates the label to match.
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                mAppHideShowTV.setText(getString(R.string.apollo_uc_password_hide));
            } else {
                mAppHideShowTV.setText(getString(R.string.apollo_uc_password_show));
            }
            this.mRegistPwdEt.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod
                    .getInstance() : PasswordTransformationMethod.getInstance());
            // Moves the cursor to the end of the password after the transformation change.
            this.mRegistPwdEt.setSelection(mRegistPwdEt.getText().length());
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Uses the same non-empty rule as the password and code watchers, so ticking the box can
        // enable the button and unticking always disables it.
        if (buttonView == this.mReadProtocle) {
            if (isChecked && this.mRegistPhoneEt.getText().toString().length() > 0 && this.mRegistPwdEt.getText()
                    .toString().length() > 0 && this.mRegistVertifyEt.getText().toString().length() > 0) {
                this.mRegistBT.setEnabled(true);
            } else {
                this.mRegistBT.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its callbacks do not update views after the screen is
        // destroyed.
        cancelTimer();
    }
}
