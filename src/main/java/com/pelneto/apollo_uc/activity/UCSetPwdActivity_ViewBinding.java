/*
 * Binds the activity's three views from a root view and releases them again. The constructor
 * stores the target and fills its password field, hide/show label and confirm button. unbind nulls
 * those fields and the target, so a binding can be cleared only once.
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

public class UCSetPwdActivity_ViewBinding<T extends UCSetPwdActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UCSetPwdActivity_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // message names the field.
        t.apolloUcSetpwdEtPassword = Utils.findRequiredViewAsType(view, R.id.apollo_uc_setpwd_et_password, "field 'apolloUcSetpwdEtPassword'", ClearEditText.class);
        t.apolloUcSetpwdTvHideShow = Utils.findRequiredViewAsType(view, R.id.apollo_uc_setpwd_tv_hide_show, "field 'apolloUcSetpwdTvHideShow'", TextView.class);
        t.apolloUcSetpwdBtnConfirm = Utils.findRequiredViewAsType(view, R.id.apollo_uc_setpwd_btn_confirm, "field 'apolloUcSetpwdBtnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.apolloUcSetpwdEtPassword = null;
            t.apolloUcSetpwdTvHideShow = null;
            t.apolloUcSetpwdBtnConfirm = null;
            this.target = null;
        }
    }
}
