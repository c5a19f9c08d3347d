/*
 * Looks up the five login views in the source view and assigns them to the activity's fields.
 * findRequiredViewAsType fails if an id is missing or has another view type. unbind sets the
 * fields back to null.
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

public class UCLoginActivity_ViewBinding<T extends UCLoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UCLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mAppPhoneET = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_et_phone, "field 'mAppPhoneET'", ClearEditText.class);
        target.mAppPasswordET = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_et_password, "field 'mAppPasswordET'", ClearEditText.class);
        target.mAppHideShowTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_tv_hide_show, "field 'mAppHideShowTV'", TextView.class);
        target.mAppLoginBT = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_btn_login, "field 'mAppLoginBT'", Button.class);
        target.mAppTvForgetPasswordTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_tv_forget_password, "field 'mAppTvForgetPasswordTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAppPhoneET = null;
        target.mAppPasswordET = null;
        target.mAppHideShowTV = null;
        target.mAppLoginBT = null;
        target.mAppTvForgetPasswordTV = null;

        // Clearing target last marks this binding as used up.
        this.target = null;
    }
}
