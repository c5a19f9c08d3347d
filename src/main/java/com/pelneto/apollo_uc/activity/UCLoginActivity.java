/*
 * Shows a phone-and-password login screen and passes the credentials to an AccountPresent, which
 * reports back through the onStartUp, onSuccess, onError and onCompleted callbacks. The intent
 * extras read in onInitView decide where the screen goes next. An action of "finish" makes
 * closing, or a successful scan login, simply end this activity. Otherwise closing routes to
 * AppHomeActivity with a logged-out bundle. Closing and the back key clear the "common"
 * preferences and the stored user bean and API result. A successful login clears the same
 * preferences, stores the returned user and starts the HKE SDK.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCLoginBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.ClearEditText;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

/**
 * Acts both as the presenter's view and as the click listener for the login, forgot-password and
 * show/hide controls.
 */
public class UCLoginActivity extends BaseMActivity implements UcView, View.OnClickListener {

    @BindView(R2.id.apollo_uc_login_et_phone)
    ClearEditText mAppPhoneET;

    @BindView(R2.id.apollo_uc_login_et_password)
    ClearEditText mAppPasswordET;

    @BindView(R2.id.apollo_uc_login_tv_hide_show)
    TextView mAppHideShowTV;

    @BindView(R2.id.apollo_uc_login_btn_login)
    Button mAppLoginBT;

    @BindView(R2.id.apollo_uc_login_tv_forget_password)
    TextView mAppTvForgetPasswordTV;

    private HashMap<String, String> extras = new HashMap<>();

    /**
     * When true the password field shows its characters through HideReturnsTransformationMethod
     * and the toggle reads apollo_uc_password_hide. It starts false, so the password begins
     * masked.
     */
    private boolean passwordHidden = false;
    /**
     * Taken from the "action" extra, and null when that extra is absent, which the
     * StringUtils.isEmpty checks guard against. Only the value "finish" changes behaviour: it
     * makes close, back and a scan-login success just finish this activity instead of routing
     * home.
     */
    private String action;

    private boolean loginOut;

    /**
     * Passed to registration as "intent_authentication_scan". After a successful login it also
     * triggers the WEBRELOADING local broadcast.
     */
    private boolean loginScan;
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // The extras are stored in fields, and the header listeners below read action and
        // loginScan only when clicked.
        loginOut = getIntent().getBooleanExtra("uc_login_out", false);
        action = getIntent().getStringExtra("action");
        //登录页 扫一扫进入的登录页
        loginScan = getIntent().getBooleanExtra("intent_login_scan", false);

        // The header's left button becomes a close icon and its right button the register entry.
        getHeaderLeftButton().setBackgroundResource(R.drawable.apollo_uc_login_close);
        getHeaderView().setRightTitleBtText(getString(R.string.apollo_uc_regist));
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same branching as onBackPressed. With action "finish" the login state is wiped
                // and only this activity closes. Otherwise it also opens AppHomeActivity with
                // toPage 0 and uc_login_out true.
                if (!StringUtils.isEmpty(action) && action.equals("finish")) {
                    SPUtils.clear("common", UCLoginActivity.this);
                    BZConfigStore.getInstance(UCLoginActivity.this).setmUserBean(null);
                    BZConfigStore.getInstance(UCLoginActivity.this).setmMapiResult(null);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("toPage", 0x0);
                    bundle.putBoolean("uc_login_out", true);
                    SPUtils.clear("common", UCLoginActivity.this);
                    BZConfigStore.getInstance(UCLoginActivity.this).setmUserBean(null);
                    BZConfigStore.getInstance(UCLoginActivity.this).setmMapiResult(null);
                    Router.getInstance().navigate(UCLoginActivity.this, "AppHomeActivity", bundle);
                    finish();
                }
            }
        });
        getHeaderRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CertificationTracker.trackRegisterClick();
                Intent intent = new Intent(UCLoginActivity.this, UCRegistActivity.class);
                Bundle bundle = new Bundle();
                // Forwards the scan flag so the registration screen knows how login was entered.
                // This activity finishes after starting it.
                if(loginScan){
                    bundle.putBoolean("intent_authentication_scan", true);
                }else {
                    bundle.putBoolean("intent_authentication_scan", false);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });

        // With passwordHidden false at start, the label shows the "show" string and the field
        // masks its characters.
        mAppHideShowTV.setText(passwordHidden ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
        mAppPasswordET.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

        bindListeners();

    }

    /**
     * Routes the three clicks to onClick. Both text fields recompute the login button's enabled
     * state, because either field may be edited last.
     */
    private void bindListeners() {
        mAppLoginBT.setOnClickListener(this);
        mAppHideShowTV.setOnClickListener(this);
        mAppTvForgetPasswordTV.setOnClickListener(this);


        // Login is enabled only for an 11-digit phone number and a non-empty password
        mAppPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a 10-digit phone with password "abc" leaves the button disabled, and
                // typing the 11th digit enables it. A 12th character disables it again.
                if (s.length() == 11 && mAppPasswordET.getText().length() > 0) {
                    mAppLoginBT.setEnabled(true);
                } else {
                    mAppLoginBT.setEnabled(false);
                }
                // Once the phone reaches exactly 11 characters, focus jumps to the password field.
                if (s.length() == 11&&mAppPasswordET.isFocusable()) {
                    mAppPasswordET.clearFocus();
                    mAppPasswordET.requestFocus();
                }
            }
        });
        mAppPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the phone watcher's check, so that emptying the password disables the
                // button.
                if (s.length() > 0 && mAppPhoneET.getText().length() == 11) {
                    mAppLoginBT.setEnabled(true);
                } else {
                    mAppLoginBT.setEnabled(false);
                }

            }
        });

    }

    /**
     * Holds this activity through a WeakReferenceContext and passes it as the view for the
     * callbacks.
     */
    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_login;
    }


    /**
     * Each callback only forwards to a public handle method.
     */
    @Override
    public void onStartUp(ActionType actionType) {
        handleStartUp(actionType);
    }

    @Override
    public void onSuccess(ActionType actionType, Object mapiResult) {
        handleLoginResult(actionType, mapiResult);
    }

    @Override
    public void onError(ActionType actionType, int errorCode, String msg) {
        handleError(actionType, errorCode, msg);
    }

    @Override
    public void onCompleted(ActionType actionType) {
        handleCompleted(actionType);
    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        handlePresenter(presenter);
    }

    public void handleStartUp(ActionType actionType) {
    }

    /**
     * Only LOGIN results are handled, with the object cast to UCLoginBean, and resultCode "1"
     * means success. Any other code toasts the returned resultMsg and tracks the failure as "0"
     * with that message.
     */
    public void handleLoginResult(ActionType actionType,Object o) {
        if (actionType == ActionType.LOGIN) {
            UCLoginBean p = (UCLoginBean) o;
            if ("1".equals(p.resultCode)) {
                CertificationTracker.trackLoginResult("1","");
                // Stale "common" preferences are cleared before the new user bean is stored.
                SPUtils.clear("common",UCLoginActivity.this);
                BZConfigStore.getInstance(getApplication()).setmUserBean(p.user);
                if(loginScan){
                    // A scan login broadcasts WEBRELOADING locally. With action "finish" it
                    // returns result 1 to the caller, and otherwise it goes home.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WEBRELOADING"));
                    if (!StringUtils.isEmpty(action) && action.equals("finish")) {
                        setResult(1);
                        finish();
                    } else {
                        navigateHome();
                    }
                }else {
                    navigateHome();
                }
                // finish() does not end this method, so the SDK is started in every success branch
                // after the navigation.
                HKEUtils.startHkeSdk(UCLoginActivity.this,null,null);
            }else{
                ToastUtils.showToast(getApplicationContext(), p.resultMsg, true);
                CertificationTracker.trackLoginResult("0",p.resultMsg);
            }
        }
    }
    /**
     * Errors are only tracked as result "0" with the message, and nothing is shown to the user
     * here.
     */
    public void handleError(ActionType actionType,int code,String errorMsg) {
        CertificationTracker.trackLoginResult("0",errorMsg);
    }

    public void handleCompleted(ActionType actionType) {

    }

    public void handlePresenter(AccountPresent presenter) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Sends the raw field text, with no trimming, plus the literal "1" as the third argument.
        if (R.id.apollo_uc_login_btn_login == v.getId()) {
            ((AccountPresent) present).login(mAppPhoneET.getText().toString(), mAppPasswordET.getText().toString(), "1");
        } else if (R.id.apollo_uc_login_tv_forget_password == v.getId()) {
            CertificationTracker.trackForgotPasswordClick();
            Intent intent = new Intent(UCLoginActivity.this, UCForgotPwdActivity.class);
            startActivity(intent);
            finish();
        } else if (R.id.apollo_uc_login_tv_hide_show == v.getId()) {
            // Flips visibility, then puts the cursor back after the last character once the
            // transformation method is swapped.
            passwordHidden = !passwordHidden;
            mAppHideShowTV.setText(passwordHidden ? getString(R.string.apollo_uc_password_hide) : getString(R.string.apollo_uc_password_show));
            mAppPasswordET.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            mAppPasswordET.setSelection(mAppPasswordET.getText().length());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any launched activity that returns result 1 closes this screen as well.
        if(resultCode == 1){
            finish();
        }
    }
    /**
     * Opens AppHomeActivity without the logged-out bundle and closes the login screen.
     */
    private void navigateHome() {
        Router.getInstance().navigate(UCLoginActivity.this, "AppHomeActivity");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key behaves exactly like the header close button.
        if (!StringUtils.isEmpty(action) && action.equals("finish")) {
            SPUtils.clear("common", UCLoginActivity.this);
            BZConfigStore.getInstance(UCLoginActivity.this).setmUserBean(null);
            BZConfigStore.getInstance(UCLoginActivity.this).setmMapiResult(null);
            finish();
        } else {

            Bundle bundle = new Bundle();
            bundle.putInt("toPage", 0x0);
            bundle.putBoolean("uc_login_out", true);
            SPUtils.clear("common", UCLoginActivity.this);
            BZConfigStore.getInstance(UCLoginActivity.this).setmUserBean(null);
            BZConfigStore.getInstance(UCLoginActivity.this).setmMapiResult(null);
            Router.getInstance().navigate(UCLoginActivity.this, "AppHomeActivity", bundle);
            finish();
        }
    }

}
