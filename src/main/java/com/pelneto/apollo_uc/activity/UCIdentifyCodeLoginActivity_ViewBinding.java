/*
 * Binds the views of the identify-code login activity by resource id. The constructor looks up
 * seven views and stores them in the activity's fields. Five of them (the protocol text, get-code
 * text, login button, username-login text and register text) also get a click listener that
 * forwards to the activity's single onClick(View). Those five views are kept in private fields so
 * that unbind() can detach their listeners and drop them. The constructor must run once after the
 * layout exists, and unbind() may run only once after that.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.ClearEditText;

/**
 * The type parameter lets this binding serve subclasses of the activity. The target field is
 * cleared by unbind() and also serves as the marker that bindings are already gone.
 */
public class UCIdentifyCodeLoginActivity_ViewBinding<T extends UCIdentifyCodeLoginActivity> implements Unbinder {
  protected T target;

  private View protocolView;

  private View getCodeView;

  private View loginButtonView;

  private View userNameLoginView;

  private View goRegistView;

  @UiThread
  public UCIdentifyCodeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so
    // binding stops here instead of leaving a null field. The same view is then cast to the
    // field's type.
    view = Utils.findRequiredView(source, R.id.apollo_uc_code_login_protocol, "field 'mLoginProtocolTv' and method 'onClick'");
    target.mLoginProtocolTv = Utils.castView(view, R.id.apollo_uc_code_login_protocol, "field 'mLoginProtocolTv'", TextView.class);
    protocolView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // fast repeated taps reach target.onClick once. All five listeners share that one handler,
    // which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Input fields get no listener, so they are found and cast in one step and are not kept for
    // unbind.
    target.mLoginPhoneEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_code_login_et_phone, "field 'mLoginPhoneEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.apollo_uc_code_login_get_code, "field 'mLoginIdentifyCodeTv' and method 'onClick'");
    target.mLoginIdentifyCodeTv = Utils.castView(view, R.id.apollo_uc_code_login_get_code, "field 'mLoginIdentifyCodeTv'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginCodeEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_login_code_et_password, "field 'mLoginCodeEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.apollo_uc_code_login_btn, "field 'mLoginBt' and method 'onClick'");
    target.mLoginBt = Utils.castView(view, R.id.apollo_uc_code_login_btn, "field 'mLoginBt'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apollo_uc_code_login_use_username, "field 'muserNameLoginTv' and method 'onClick'");
    target.muserNameLoginTv = Utils.castView(view, R.id.apollo_uc_code_login_use_username, "field 'muserNameLoginTv'", TextView.class);
    userNameLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apollo_uc_identify_code_login_goregist, "field 'mGoRegistTv' and method 'onClick'");
    target.mGoRegistTv = Utils.castView(view, R.id.apollo_uc_identify_code_login_goregist, "field 'mGoRegistTv'", TextView.class);
    goRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginProtocolTv = null;
    target.mLoginPhoneEt = null;
    target.mLoginIdentifyCodeTv = null;
    target.mLoginCodeEt = null;
    target.mLoginBt = null;
    target.muserNameLoginTv = null;
    target.mGoRegistTv = null;

    // Each listener is cleared before its view reference is dropped, so the view no longer holds
    // the anonymous listener, which captures target.
    protocolView.setOnClickListener(null);
    protocolView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    userNameLoginView.setOnClickListener(null);
    userNameLoginView = null;
    goRegistView.setOnClickListener(null);
    goRegistView = null;

    this.target = null;
  }
}
