/*
 * Connects nine views of the registration layout to the matching fields of a UCRegistActivity,
 * then clears them again. The constructor resolves every id at once from the source view, so the
 * activity's listeners and watchers can rely on non-null fields afterwards. unbind() nulls the
 * same fields and drops the target, so it can run only once per binding.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.ClearEditText;

public class UCRegistActivity_ViewBinding<T extends UCRegistActivity> implements Unbinder {
  /**
   * Null after unbind(), which checks this value to reject a second call.
   */
  protected T target;

  @UiThread
  public UCRegistActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is not the given class. The three input fields must be ClearEditText for this reason.
    target.mRegistPhoneEt = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_phone, "field 'mRegistPhoneEt'", ClearEditText.class);
    target.mRegistGetCode = Utils.findRequiredViewAsType(source, R.id.apollo_app_tv_getvertifycode, "field 'mRegistGetCode'", TextView.class);
    target.mRegistVertifyEt = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_vertifycode, "field 'mRegistVertifyEt'", ClearEditText.class);
    target.mRegistPwdEt = Utils.findRequiredViewAsType(source, R.id.apollo_app_et_newpwd, "field 'mRegistPwdEt'", ClearEditText.class);
    target.mReadProtocle = Utils.findRequiredViewAsType(source, R.id.apollo_uc_regist_checkbox, "field 'mReadProtocle'", CheckBox.class);
    target.mUserProtocal = Utils.findRequiredViewAsType(source, R.id.apollo_uc_regist_userProtocal, "field 'mUserProtocal'", TextView.class);
    target.mRegistBT = Utils.findRequiredViewAsType(source, R.id.apollo_uc_regist_bt, "field 'mRegistBT'", Button.class);
    target.mAppHideShowTV = Utils.findRequiredViewAsType(source, R.id.apollo_app_tv_hide_show, "field 'mAppHideShowTV'", TextView.class);
    target.mPasswordTV = Utils.findRequiredViewAsType(source, R.id.apollo_uc_password_tv, "field 'mPasswordTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegistPhoneEt = null;
    target.mRegistGetCode = null;
    target.mRegistVertifyEt = null;
    target.mRegistPwdEt = null;
    target.mReadProtocle = null;
    target.mUserProtocal = null;
    target.mRegistBT = null;
    target.mAppHideShowTV = null;
    target.mPasswordTV = null;

    // Releasing the target lets the activity be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
