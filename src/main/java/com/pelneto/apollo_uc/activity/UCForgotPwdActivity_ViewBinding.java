/*
 * Binds the views of a password-reset screen onto the fields of its target activity and later
 * releases them. The constructor looks up each required view in the source view by id, casts it to
 * the expected widget type and stores it straight into the activity's fields. Unbind nulls those
 * same fields and then drops the target, so it can run only once per binding.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.ClearEditText;

public class UCForgotPwdActivity_ViewBinding<T extends UCForgotPwdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UCForgotPwdActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mForgotPhoneEt = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_phone, "field 'mForgotPhoneEt'", ClearEditText.class);
        target.mForgotGetCode = Utils.findRequiredViewAsType(source, R.id.apollo_app_tv_getvertifycode, "field 'mForgotGetCode'", TextView.class);
        target.mForgotVertifyET = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_vertifycode, "field 'mForgotVertifyET'", ClearEditText.class);
        target.mForgotPwdET = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_newpwd, "field 'mForgotPwdET'", ClearEditText.class);
        target.mForgotBT = Utils.findRequiredViewAsType(source, R.id.apollo_uc_forgotpwd_bt, "field 'mForgotBT'", Button.class);
        target.mAppHideShowTV = Utils.findRequiredViewAsType(source, R.id.apollo_app_tv_hide_show, "field 'mAppHideShowTV'", TextView.class);
        target.mPasswordTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_password_tv, "field 'mPasswordTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mForgotPhoneEt = null;
        target.mForgotGetCode = null;
        target.mForgotVertifyET = null;
        target.mForgotPwdET = null;
        target.mForgotBT = null;
        target.mAppHideShowTV = null;
        target.mPasswordTV = null;
        // Clearing target last is what makes the check above fail on any later call.
        this.target = null;
    }
}
