/*
 * Resets a forgotten password from a phone number, an SMS verification code and a new password. A
 * single TextWatcher on all three fields enables the get-code button only for an 11-digit phone
 * while the phone field is editable. The same watcher enables submit only when all three fields
 * are filled. Get code calls presenter.sendVerifyCode with type "3"; a result that is not "-1"
 * starts a 60-second AppTimer whose ticks lock the phone field and relabel the button. Submit
 * checks the password with PasswordValidator before presenter.forgetPassword, and resultCode "1"
 * sends the user to login. Results reach onRequestSuccess and onRequestError through the UcView
 * callbacks.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCResetPwdBean;
import com.pelneto.apollo_uc.utils.PasswordValidator;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCForgotPwdActivity extends BaseMActivity<AccountPresent> implements UcView, TextWatcher, View.OnClickListener, AppTimer.TimeDownListener {

    @BindView(R2.id.apollo_app_et_forgot_phone)
    ClearEditText mForgotPhoneEt;
    @BindView(R2.id.apollo_app_et_forgot_password)
    ClearEditText mForgotPwdET;
    @BindView(R2.id.apollo_app_forgot_et_vertifycode)
    ClearEditText mForgotVertifyET;
    @BindView(R2.id.apollo_uc_forgotpwd_bt)
    Button mForgotBT;
    @BindView(R2.id.apollo_app_tv_getvertifycode)
    TextView mForgotGetCode;
    @BindView(R2.id.apollo_app_tv_hide_show)
    TextView mAppHideShowTV;
    @BindView(R2.id.apollo_app_tv_password)
    TextView mPasswordTV;
    /**
     * Created lazily and set back to null on every cancel, so each countdown runs on a new
     * 60-second timer.
     */
    private AppTimer timer;
    private boolean isPasswordVisible = false;

    /**
     * Sets the show/hide label and masking to match isPasswordVisible (false at start, so masked).
     * It then registers this activity as the one watcher and click handler for all inputs and
     * buttons.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        mAppHideShowTV.setText(isPasswordVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
        mForgotPwdET.setTransformationMethod(isPasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mPasswordTV.setText(getString(R.string.apollo_uc_forget_new_password));
        mForgotPwdET.setHint(R.string.apollo_uc_input_newpwd);
        mAppHideShowTV.setOnClickListener(this);
        mForgotPhoneEt.addTextChangedListener(this);
        mForgotVertifyET.addTextChangedListener(this);
        mForgotPwdET.addTextChangedListener(this);
        mForgotGetCode.setOnClickListener(this);
        mForgotBT.setOnClickListener(this);
    }

    @Override
    public void onCompleted(ActionType tag) {
        onRequestComplete(tag);
    }

    @Override
    public void onError(ActionType tag, int resultCode, String result) {
        onRequestError(tag, resultCode, result);
    }

    @Override
    public void onStartUp(ActionType tag) {
        onRequestStart(tag);
    }

    @Override
    public void onSuccess(ActionType tag, Object result) {
        onRequestSuccess(tag, result);
    }

    public void onRequestStart(ActionType tag) {

    }

    public void onRequestSuccess(ActionType tag, Object result) {
        if (tag == ActionType.VERTIFYCODE) {
            UCCheckCodeBean checkCodeBean = (UCCheckCodeBean) result;
            // A "-1" code means the send failed: it shows the server message and stops any
            // countdown so the user can ask again.
            if ("-1".equals(checkCodeBean.resultCode)) {
                ToastUtils.showToast(this, checkCodeBean.resultMsg, false);
                cancelTimer();
                mForgotGetCode.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
                mForgotGetCode.setClickable(true);
            } else {
                ToastUtils.showToast(this, "获取验证码成功", false);
                // The countdown starts only after a successful send, not when the button is
                // clicked.
                startCountdown();

            }

        } else if (tag == ActionType.FORGETPWD) {
            UCResetPwdBean resetPwdBean = (UCResetPwdBean) result;
            // The server message is shown whatever the code is. It uses the application context
            // because on "1" the activity has already finished in goToLogin.
            if ("1".equals(resetPwdBean.resultCode)) {
                goToLogin();
            }
            ToastUtils.showToast(getApplicationContext(), resetPwdBean.resultMsg, true);
        }

    }

    public void onRequestError(ActionType tag, int resultCode, String result) {
        // Transport errors for the code request reset the button the same way a "-1" result does;
        // errors for FORGETPWD show nothing.
        if (tag == ActionType.VERTIFYCODE) {
            cancelTimer();
            mForgotGetCode.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
            mForgotGetCode.setClickable(true);
        }
    }

    public void onRequestComplete(ActionType tag) {

    }

    @Override
    public void setPresenter(AccountPresent present) {
        attachPresenter(present);
    }

    /**
     * The listener is attached after start() so the timer can call back lastSecond on each tick
     * and timeDownfinish at the end.
     */
    private void startCountdown() {
        startTimer();
        timer.onFinishListener(this);
    }

    private void startTimer() {
        if (timer == null) {
            // 60000 ms gives a 60-second wait between code requests.
            timer = new AppTimer(this, 60000L);
        }
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * At the end it re-enables both the button and the phone field, then discards the timer.
     */
    public void timeDownfinish() {
        mForgotGetCode.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        mForgotGetCode.setEnabled(true);
        mForgotPhoneEt.setEnabled(true);
        cancelTimer();
    }

    /**
     * Each tick shows the seconds left and disables the phone field and its clear icon, so the
     * number cannot change while a code is pending. afterTextChanged also keeps the button
     * disabled while the phone field is off.
     */
    public void lastSecond(long second) {
        mForgotGetCode.setText(second + "秒后重发");
        mForgotGetCode.setEnabled(false);
        mForgotPhoneEt.setEnabled(false);
        mForgotPhoneEt.setClearIconVisible(false);
    }

    public void goToLogin() {
        // Opens the login screen with flag 32768 and closes this screen.
        Router.getInstance().navigate(this, "UCLoginActivity", 32768);
        finish();
    }


    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_forgotpwd;
    }

    protected AccountPresent bindPresent() {
        return createPresenter();
    }

    public void attachPresenter(AccountPresent present) {

    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        /**
         * 获取验证码
         */
        if (id == R.id.apollo_app_tv_getvertifycode) {
            // Only emptiness is checked here; the 11-digit rule is enforced earlier by enabling
            // the button in afterTextChanged.
            if (!TextUtils.isEmpty(mForgotPhoneEt.getText().toString())) {
                present.sendVerifyCode(mForgotPhoneEt.getText().toString(), "3");
            } else {
                ToastUtils.showToast(getApplicationContext(), "请输入您的手机号", false);
            }

        } else if (id == R.id.apollo_uc_forgotpwd_bt) {
            if (TextUtils.isEmpty(mForgotPhoneEt.getText()) || TextUtils.isEmpty(mForgotPwdET.getText()) || TextUtils.isEmpty(mForgotVertifyET.getText())) {
                ToastUtils.showToast(getApplicationContext(), "请填写完整信息", false);
            } else if (PasswordValidator.isValid(mForgotPwdET.getText().toString())) {
                present.forgetPassword(mForgotPhoneEt.getText().toString(), mForgotPwdET.getText().toString(), mForgotVertifyET.getText().toString());
            } else {
                ToastUtils.showToast(getApplicationContext(), "密码格式不正确,密码为8-16位字母加数字", false);
            }


            /**
             * 是否显示密码
             */
        } else if (id == R.id.apollo_app_tv_hide_show) {
            // Flips between plain and masked text and relabels the toggle to offer the opposite
            // action.
            isPasswordVisible = !isPasswordVisible;
            mAppHideShowTV.setText(isPasswordVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
            mForgotPwdET.setTransformationMethod(isPasswordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the transformation is swapped, so
            // typing continues after the last character.
            mForgotPwdET.setSelection(mForgotPwdET.getText().length());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so no tick calls into views after the screen is gone.
        cancelTimer();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit in any of the three fields. For example, "1381234567" (10 digits) keeps
     * get-code disabled, and one more digit enables it.
     */
    public void afterTextChanged(Editable s) {
        if (mForgotPhoneEt.isEnabled()) {
            String ohoneNumber = mForgotPhoneEt.getText().toString();
            if ((TextUtils.isDigitsOnly(ohoneNumber)) && (ohoneNumber.length() == 11)) {
                mForgotGetCode.setEnabled(true);
            } else {
                mForgotGetCode.setEnabled(false);
            }
        } else {
            mForgotGetCode.setEnabled(false);
        }
        // Submit enables only when phone, password and code are all non-empty; validity is checked
        // later in onClick.
        if (TextUtils.isEmpty(mForgotPhoneEt.getText()) || TextUtils.isEmpty(mForgotPwdET.getText()) || TextUtils.isEmpty(mForgotVertifyET.getText())) {
            mForgotBT.setEnabled(false);
        } else {
            mForgotBT.setEnabled(true);
        }
    }
}
