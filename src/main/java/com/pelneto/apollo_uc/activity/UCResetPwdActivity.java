/*
 * Screen for changing the password from an old password, a new password and a verification code.
 * One TextWatcher keeps the submit button enabled only while all three fields are non-empty. Taps
 * go through onClick to the AccountPresent: resetPassword submits the change and sendVerifyCode
 * requests a code. Results come back through the UcView callbacks into handleResult and
 * handleError. A successful code request starts an AppTimer whose ticks relabel the get-code view,
 * and the timer is cancelled on a failed request, when the countdown ends and in onDestroy.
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
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCResetPwdBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.utils.PasswordValidator;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;

/**
 * 修改密码
 */
public class UCResetPwdActivity extends BaseMActivity implements UcView, TextWatcher, View.OnClickListener, AppTimer.TimeDownListener {
    /**
     * The view fields are filled by UCResetPwdActivity_ViewBinding from the layout ids and set
     * back to null by its unbind.
     */
    @BindView(R.id.apollo_uc_resetpwd_et_old_pwd)
    ClearEditText mOldPwdET;
    @BindView(R.id.apollo_uc_resetpwd_et_new_pwd)
    ClearEditText mNewPwdET;
    @BindView(R.id.apollo_uc_resetpwd_et_vertifycode)
    ClearEditText mVertifyET;

    @BindView(R.id.apollo_uc_resetpwd_tv_getvertifycode)
    TextView mGetVertifyTV;
    @BindView(R.id.apollo_uc_resetpwd_change_pwd_bt)
    Button mModifyPwdBT;
    @BindView(R.id.apollo_uc_resetpwd_oldpwd_tv_hide_show)
    TextView mOldpwdHideShowTV;
    @BindView(R.id.apollo_uc_resetpwd_newpwd_tv_hide_show)
    TextView mNewpwdHideShowTV;

    /**
     * When a flag is false the field is masked with PasswordTransformationMethod and its toggle
     * shows the "show" label; onInitView and onClick both derive label and masking from these
     * flags.
     */
    private boolean oldPwdVisible = false;
    private boolean newPwdVisible = false;

    /**
     * Null while no countdown exists; cancelTimer resets it to null, so the next startTimer builds
     * a fresh AppTimer.
     */
    private AppTimer countDownTimer;

    @Override
    protected BasePresenter bindPresent() {
        // The presenter gets this activity as its UcView and the context wrapped in a
        // WeakReferenceContext.
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType id) {
        // 这里可以写诸如Loading框移除,Button/EditText等可用化
        onRequestComplete(id);
    }

    @Override
    public void onError(ActionType id, int code, String message) {
        // 这里可以写诸如弹出Toast,Loading框移除,Button/EditText等可用化
        handleError(id, code, message);
    }

    @Override
    public void onStartUp(ActionType id) {
        // 这里可以写诸如弹出Loading框,Button/EditText不可用化
        onRequestStart(id);
    }

    /**
     * Every successful request result is dispatched by its ActionType in handleResult.
     */
    @Override
    public void onSuccess(ActionType id, Object data) {
        handleResult(id, data);
    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // One watcher serves all three fields because afterTextChanged re-checks every field,
        // whichever one changed.
        mOldPwdET.addTextChangedListener(this);
        mNewPwdET.addTextChangedListener(this);
        mVertifyET.addTextChangedListener(this);

        mGetVertifyTV.setOnClickListener(this);
        mModifyPwdBT.setOnClickListener(this);
        mOldpwdHideShowTV.setOnClickListener(this);
        mNewpwdHideShowTV.setOnClickListener(this);

        // Both flags start false, so both fields open masked and both toggles show the "show"
        // label.
        mOldpwdHideShowTV.setText(oldPwdVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
        mNewpwdHideShowTV.setText(newPwdVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
        mOldPwdET.setTransformationMethod(oldPwdVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mNewPwdET.setTransformationMethod(newPwdVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }


    public void handleResult(ActionType action, Object o) {
        if (action == ActionType.RESETPWD) {
            // The cast relies on the presenter delivering a UCResetPwdBean for RESETPWD; the
            // server message is toasted whatever the outcome.
            UCResetPwdBean ucResetPwdBean = (UCResetPwdBean) o;
            ToastUtils.showToast(getApplicationContext(), ucResetPwdBean.resultMsg, true);
            // Only resultCode "1" counts as success, which tracks it and closes the screen; any
            // other code, including null, is tracked as a failure with the message.
            if ("1".equals(ucResetPwdBean.resultCode)) {
                CertificationTracker.trackResetPwd("1", "");
                finish();
            } else
                CertificationTracker.trackResetPwd("0", ucResetPwdBean.resultMsg);
        } else if (action == ActionType.VERTIFYCODE) {
            UCCheckCodeBean ucCheckCodeBean = (UCCheckCodeBean) o;
            // Only "-1" is treated as a failed code request, which stops any countdown and lets
            // the user ask again; any other code is treated as sent and starts the countdown.
            if ("-1".equals(ucCheckCodeBean.resultCode)) {
                CertificationTracker.trackGetVerifyCode("0", ucCheckCodeBean.resultMsg);
                ToastUtils.showToast(this, ucCheckCodeBean.resultMsg, false);
                cancelTimer();
                mGetVertifyTV.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
                mGetVertifyTV.setClickable(true);
            } else {
                CertificationTracker.trackGetVerifyCode("1", "");
                ToastUtils.showToast(this, "获取验证码成功", false);
                startCountdown();
            }
        }
    }

    private void startCountdown() {
        startTimer();
        // The finish listener is registered after start on every call, including when an existing
        // timer is reused.
        countDownTimer.onFinishListener(this);
    }

    private void startTimer() {
        if (countDownTimer == null) {
            // The timer is built only when none exists, with this activity and 60000L.
            countDownTimer = new AppTimer(this, 60000L);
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
        mGetVertifyTV.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
        mGetVertifyTV.setEnabled(true);
        cancelTimer();
    }

    @Override
    public void lastSecond(long l) {
        // The remaining value is shown directly, so l = 42 displays "42秒后重发", and the view stays
        // disabled while ticks arrive.
        mGetVertifyTV.setText(l + "秒后重发");
        mGetVertifyTV.setEnabled(false);
    }

    public void handleError(ActionType action, int code, String message) {
        // Only code-request errors change the UI here, and errors from resetting the password get
        // no reaction in this method. The timer is cancelled but the field is kept, so a later
        // startTimer restarts that same instance.
        if (action == ActionType.VERTIFYCODE) {
            CertificationTracker.trackResetPwd("0", message);
            if (countDownTimer != null)
                countDownTimer.cancel();
            mGetVertifyTV.setText(getString(R.string.apollo_uc_regist_get_re_checkcode));
            mGetVertifyTV.setClickable(true);

        }
    }

    public void onRequestStart(ActionType a) {

    }

    public void onRequestComplete(ActionType a) {

    }

    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    public void attachPresenter(AccountPresent presenter) {

    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_resetpwd;
    }

    @Override
    public void onClick(View v) {
        // Submit re-checks that all three fields are non-empty and validates the new password with
        // PasswordValidator before calling resetPassword with old password, new password and code
        // in that order; the get-code branch below calls sendVerifyCode with "" and "2".
        if (v.getId() == R.id.apollo_uc_resetpwd_change_pwd_bt) {
            if (!TextUtils.isEmpty(mOldPwdET.getText().toString()) && !TextUtils.isEmpty(mNewPwdET.getText().toString())
                    && !TextUtils.isEmpty(mVertifyET.getText().toString())) {
                if (!PasswordValidator.isValid(mNewPwdET.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "密码格式不正确,密码为8-16位字母加数字", false);
                    CertificationTracker.trackResetPwd("0", "密码格式不正确,密码为8-16位字母加数字");
                } else
                    ((AccountPresent) present).resetPassword(mOldPwdET.getText().toString(), mNewPwdET.getText().toString(), mVertifyET.getText().toString());

            }
        } else if (v.getId() == R.id.apollo_uc_resetpwd_tv_getvertifycode) {
            ((AccountPresent) present).sendVerifyCode("", "2");
        } else if (v.getId() == R.id.apollo_uc_resetpwd_oldpwd_tv_hide_show) {
            // Flipping the flag swaps both the label and the transformation, and the selection is
            // then moved to the end so the cursor stays after the text.
            oldPwdVisible = !oldPwdVisible;
            mOldpwdHideShowTV.setText(oldPwdVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
            mOldPwdET.setTransformationMethod(oldPwdVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mOldPwdET.setSelection(mOldPwdET.getText().length());
        } else if (v.getId() == R.id.apollo_uc_resetpwd_newpwd_tv_hide_show) {
            newPwdVisible = !newPwdVisible;
            mNewpwdHideShowTV.setText(newPwdVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
            mNewPwdET.setTransformationMethod(newPwdVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mNewPwdET.setSelection(mNewPwdET.getText().length());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled exactly when all three fields hold text; clearing any single
        // field, for example the code, disables it again.
        if (!TextUtils.isEmpty(mOldPwdET.getText().toString()) && !TextUtils.isEmpty(mNewPwdET.getText().toString())
                && !TextUtils.isEmpty(mVertifyET.getText().toString())) {
            mModifyPwdBT.setEnabled(true);
        } else
            mModifyPwdBT.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer on destroy stops further ticks from relabelling views of a finished
        // screen.
        super.onDestroy();
        cancelTimer();
    }


}
