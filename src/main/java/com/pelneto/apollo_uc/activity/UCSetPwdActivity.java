/*
 * Screen where the user enters a new password and submits it. The three bound views feed onClick.
 * The hide/show label flips passwordVisible and swaps the field's masking. The confirm button runs
 * validatePassword and, if it passes, hands the text to the AccountPresent built in
 * createPresenter and returned by bindPresent. The presenter answers through the UcView callbacks:
 * onSuccess shows a toast and closes the activity, and the others forward to handler methods with
 * empty bodies.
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
import com.pelneto.apollo_uc.utils.PasswordValidator;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 设置新密码
 */
public class UCSetPwdActivity extends BaseMActivity implements UcView, View.OnClickListener {

    @BindView(R.id.apollo_uc_setpwd_et_password)
    ClearEditText apolloUcSetpwdEtPassword;
    @BindView(R.id.apollo_uc_setpwd_tv_hide_show)
    TextView apolloUcSetpwdTvHideShow;
    @BindView(R.id.apollo_uc_setpwd_btn_confirm)
    Button apolloUcSetpwdBtnConfirm;

    /**
     * Starts false, so onInitView shows the field masked with the show label; each tap on the
     * label flips it.
     */
    private boolean passwordVisible;

    @Override
    protected void onInitView() {
        super.onInitView();
        // Label and masking are set from passwordVisible here the same way onClick sets them, so
        // the first state matches the flag.
        apolloUcSetpwdTvHideShow.setText(passwordVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
        apolloUcSetpwdEtPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        apolloUcSetpwdTvHideShow.setOnClickListener(this);
        apolloUcSetpwdBtnConfirm.setOnClickListener(this);
        //密码框不为空时confirm按钮可点击，反之不可点击
        apolloUcSetpwdEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text, even one character, enables confirm, and deleting all of it disables
                // it again; format checks wait for validatePassword on click.
                if (editable.length() > 0) {
                    apolloUcSetpwdBtnConfirm.setEnabled(true);
                } else {
                    apolloUcSetpwdBtnConfirm.setEnabled(false);
                }
            }
        });
    }

    protected AccountPresent createPresenter() {
        // The activity goes in twice: wrapped in WeakReferenceContext as the context, and directly
        // as the UcView that receives the callbacks.
        return new AccountPresent(new WeakReferenceContext(this), this);
    }


    @Override
    protected boolean isNeedHeader() {
        return true;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_set_pwd;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the view id is handled.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.apollo_uc_setpwd_tv_hide_show) {
            //点击显示/隐藏密码，更改文本
            passwordVisible = !passwordVisible;
            apolloUcSetpwdTvHideShow.setText(passwordVisible ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
            apolloUcSetpwdEtPassword.setTransformationMethod(passwordVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Changing the transformation method resets the cursor, so it is put back at the end
            // of the current text.
            apolloUcSetpwdEtPassword.setSelection(apolloUcSetpwdEtPassword.getText().length());
        } else if (id == R.id.apollo_uc_setpwd_btn_confirm) {
            //确认
            if (validatePassword()) {
                ((AccountPresent) present).setPassword(apolloUcSetpwdEtPassword.getText().toString());
            }
        }
    }

    public void handlePresenter(AccountPresent accountPresent) {

    }

    public void handleStartUp(ActionType actionType) {

    }

    public void handleError(ActionType actionType, int code, String msg) {

    }

    public void handleCompleted(ActionType actionType) {

    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        handlePresenter(presenter);
    }

    @Override
    public void onStartUp(ActionType type) {
        handleStartUp(type);
    }

    @Override
    public void onSuccess(ActionType type, Object object) {
        // Every successful action, whatever its ActionType, goes to onPasswordSet.
        onPasswordSet(type, object);
    }

    @Override
    public void onError(ActionType type, int code, String msg) {
        // handleError has an empty body, so an error reported here changes nothing on screen.
        handleError(type, code, msg);
    }

    @Override
    public void onCompleted(ActionType type) {
        handleCompleted(type);
    }

    @Override
    protected BasePresenter bindPresent() {
        // The base activity gets the presenter here; onClick later casts the inherited present
        // field back to AccountPresent.
        return createPresenter();
    }

    public void onPasswordSet(ActionType actionType, Object object) {
        ToastUtils.showToast(getApplicationContext(), "密码设置成功",false);
        // The toast uses the application context, so it can still appear after finish closes this
        // screen.
        finish();
    }

    /**
     * 验证密码
     *
     * @return 验证结果
     */
    private boolean validatePassword() {
        // The empty check runs first so an empty field gets its own message instead of the format
        // message; only nonempty text reaches PasswordValidator.isValid.
        if (TextUtils.isEmpty(apolloUcSetpwdEtPassword.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "请输入您要设置的密码",false);
            return false;
        } else if (!PasswordValidator.isValid(apolloUcSetpwdEtPassword.getText().toString())) {
            ToastUtils.showToast(getApplicationContext(), "密码格式不正确,密码为8-16位字母加数字",false);
            return false;
        }
        // True only when the text is nonempty and accepted by PasswordValidator.
        return true;
    }
}
