/*
 * Butter Knife view binding for UCResetPwdActivity. The constructor looks up each annotated
 * field's view by layout id in the source view and assigns it to the activity, and unbind clears
 * those fields and the target.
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

/**
 * The binding holds the activity as target until unbind, which sets it to null.
 */
public class UCResetPwdActivity_ViewBinding<T extends UCResetPwdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UCResetPwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type, so the layout must contain all seven views.
        target.mOldPwdET = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_et_old_pwd, "field 'mOldPwdET'", ClearEditText.class);
        target.mNewPwdET = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_et_new_pwd, "field 'mNewPwdET'", ClearEditText.class);
        target.mVertifyET = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_et_vertifycode, "field 'mVertifyET'", ClearEditText.class);
        target.mGetVertifyTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_tv_getvertifycode, "field 'mGetVertifyTV'", TextView.class);
        target.mModifyPwdBT = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_change_pwd_bt, "field 'mModifyPwdBT'", Button.class);
        target.mOldpwdHideShowTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_oldpwd_tv_hide_show, "field 'mOldpwdHideShowTV'", TextView.class);
        target.mNewpwdHideShowTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_resetpwd_newpwd_tv_hide_show, "field 'mNewpwdHideShowTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields keeps the activity from holding on to the views after unbinding.
        target.mOldPwdET = null;
        target.mNewPwdET = null;
        target.mVertifyET = null;
        target.mGetVertifyTV = null;
        target.mModifyPwdBT = null;
        target.mOldpwdHideShowTV = null;
        target.mNewpwdHideShowTV = null;

        this.target = null;
    }
}
