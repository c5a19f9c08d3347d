/*
 * Screen for binding a bank card. At start it preloads the holder name and phone number through
 * RealNamePresent. It looks up the bank and card type when the card-number field loses focus,
 * sends an SMS code with a countdown, and submits bindCard. Presenter results arrive in
 * onSuccess/onError and are routed by ActionType in handleResult and handleError. The timer field
 * is shared by the verify-code result, the countdown callbacks and onDestroy. Three TextWatchers
 * keep the commit button enabled only while card number, phone and code are all non-empty.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.LoanRecordView;
import apollo.uc.ui.RealNamePresent;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCBankInfoBean;
import com.pelneto.apollo_uc.bean.UCCertificationBean;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCRealNameBean;
import com.pelneto.apollo_uc.widget.UCBindCardWarnDialog;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * As an AppTimer.TimeDownListener, it gets lastSecond for each tick and timeDownfinish at the end
 * of the countdown.
 */
public class UCBindBankCardActivity extends BaseMActivity implements LoanRecordView, View.OnClickListener, AppTimer.TimeDownListener {


    @BindView(R.id.apollo_uc_id_bindbankcard_cardholder_tv)
    TextView mCardholderTv;
    @BindView(R.id.apollo_uc_id_bindbankcard_cardno_et)
    EditText mCardnoEt;
    @BindView(R.id.apollo_uc_id_bindbankcard_cardtype_tv)
    TextView mCardtypeTv;
    @BindView(R.id.apollo_uc_id_bindbankcard_phoneno_et)
    EditText mPhonenoEt;
    @BindView(R.id.apollo_uc_id_bindbankcard_phonecode_et)
    EditText mPhonecodeEt;
    @BindView(R.id.apollo_uc_id_bindbankcard_commit_btn)
    Button mCommitBtn;
    @BindView(R.id.apollo_uc_id_bindbankcard_phonecode_tv)
    TextView mPhonecodeTv;
    /**
     * Assigned from each CERTIFICATIONINFO result, including null when the bean carries no
     * userinfo.
     */
    private UCRealNameBean realNameInfo;
    /**
     * Created lazily by startTimer and set back to null by stopTimer; null means no countdown
     * object exists.
     */
    private AppTimer timer;


    /**
     * setPresenter forwards here and the argument is ignored; the code uses the inherited present
     * field cast to RealNamePresent.
     */
    public void onPresenterSet(RealNamePresent present) {

    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    protected RealNamePresent createPresenter() {
        return new RealNamePresent(new WeakReferenceContext(this), this);
    }

    @Override
    public void onCompleted(ActionType action) {
        handleCompleted(action);
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
        handleError(action, code, msg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStartUp(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        handleResult(action, data);
    }

    @Override
    public void setPresenter(RealNamePresent presenter) {
        onPresenterSet(presenter);
    }

    public void handleStartUp(ActionType type) {

    }

    /**
     * Each branch casts result to the bean type for its action; action types that are not listed
     * are ignored.
     */
    public void handleResult(ActionType type, Object result) {
        if (type == ActionType.BANKBYCARD) {
            UCBankInfoBean bankInfoBean = (UCBankInfoBean) result;
            // A null bean or null card leaves the card-type label as it was.
            if (bankInfoBean != null && bankInfoBean.card != null) {
                // Joins bank name and card type with one space, e.g. "BankA" + "Debit" gives
                // "BankA Debit"; an empty bank name with type "Debit" gives " Debit" with a
                // leading space.
                StringBuilder cardTypeName = new StringBuilder();
                if (!TextUtils.isEmpty(bankInfoBean.card.bankName)) {
                    cardTypeName.append(bankInfoBean.card.bankName);
                }
                if (!TextUtils.isEmpty(bankInfoBean.card.cardTypeName)) {
                    cardTypeName.append(" ").append(bankInfoBean.card.cardTypeName);
                }
                mCardtypeTv.setText(cardTypeName.toString());
            }
        } else if (type == ActionType.CERTIFICATIONINFO) {
            UCCertificationInfoBean uCCertificationInfoBean = (UCCertificationInfoBean) result;
            if (null != uCCertificationInfoBean) {
                realNameInfo = uCCertificationInfoBean.userinfo;
                if (null != uCCertificationInfoBean.userinfo && !TextUtils.isEmpty(uCCertificationInfoBean.userinfo.name)) {
                    mCardholderTv.setText(uCCertificationInfoBean.userinfo.name);
                }
                if (null != realNameInfo && !TextUtils.isEmpty(realNameInfo.phone)) {
                    // setText fires the phone TextWatcher, so prefilling the number also re-checks
                    // whether the commit button may be enabled.
                    mPhonenoEt.setText(realNameInfo.phone);
                    // Moves the cursor to the end of the prefilled number.
                    mPhonenoEt.setSelection(mPhonenoEt.getText().length());
                }
            }
        } else if (type == ActionType.VERTIFYCODE) {
            UCCheckCodeBean uCCheckCodeBean = (UCCheckCodeBean) result;
            // Only resultCode "-1" counts as failure. It cancels any running countdown and makes
            // the code button tappable again. Any other code, including null, starts the
            // countdown.
            if ("-1".equals(uCCheckCodeBean.resultCode)) {
                ToastUtils.showToast(this, uCCheckCodeBean.resultMsg, false);
                if (null != timer) {
                    // cancel() keeps the instance, so the next startTimer reuses it instead of
                    // building a new one.
                    timer.cancel();
                }
                mPhonecodeTv.setText(UCBindBankCardActivity.this.getString(R.string.apollo_uc_regist_get_re_checkcode));
                mPhonecodeTv.setSelected(false);
                mPhonecodeTv.setEnabled(true);
            } else {
                ToastUtils.showToast(this, uCCheckCodeBean.resultMsg, false);
                startCountdown();
            }
        } else if (type == ActionType.BINDCARD2) {
            UCCertificationBean uCCertificationBean = (UCCertificationBean) result;
            // On "1" the result screen opens only when a uid is stored; with an empty uid nothing
            // visible happens. Any other code shows the server message.
            if ("1".equals(uCCertificationBean.resultCode)) {
                if (!TextUtils.isEmpty(BZConfigStore.getInstance(this).getUid())) {
                    startActivity(new Intent(this, ApolloUCBindBankCardResultActivity.class));
                    finish();

                }
            } else {
                ToastUtils.showToast(AndroidApplication.getInstance(), uCCertificationBean.resultMsg, true);
            }
        }
    }

    /**
     * Only verify-code failures are handled, by restoring the code button; errors from the other
     * actions change nothing on screen.
     */
    public void handleError(ActionType type, int code, String msg) {
        if (type == ActionType.VERTIFYCODE) {
            if (null != timer) {
                timer.cancel();
            }
            mPhonecodeTv.setText(UCBindBankCardActivity.this.getString(R.string.apollo_uc_regist_get_re_checkcode));
            mPhonecodeTv.setSelected(false);
            mPhonecodeTv.setEnabled(true);
        }
    }

    public void handleCompleted(ActionType type) {

    }


    @Override
    protected void onInitView() {
        super.onInitView();
        ImageView headerRightBtn = new ImageView(this);
        headerRightBtn.setImageResource(R.drawable.apollo_uc_icon_bindbankcard_header_right);
        // The header button's height and right margin come from AppInfo's header metrics, and it
        // is pinned to the right edge and centered vertically.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) AppInfo.getInstance().getHeaderBtHeigh());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = (int) AppInfo.getInstance().getHeaderBtMargin();
        headerRightBtn.setLayoutParams(lp);
        getHeaderView().header.addView(headerRightBtn);
        headerRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UCBindCardWarnDialog warnDialog = new UCBindCardWarnDialog(UCBindBankCardActivity.this, R.style.uc_item_pop_translucent);
                if (!(warnDialog instanceof Dialog)) {
                    warnDialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) warnDialog);
                }
            }
        });
        // The commit button starts disabled and is switched only by the three watchers below. The
        // real-name request at the end of this method comes after they are registered, so the
        // prefilled phone is checked as well.
        mCommitBtn.setEnabled(false);
        mCommitBtn.setOnClickListener(this);
        mPhonecodeTv.setOnClickListener(this);
        mCardnoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own field through s and the other two fields directly,
                // e.g. card "6222", phone empty, code "123" keeps the button disabled.
                if (!TextUtils.isEmpty(mPhonenoEt.getText().toString()) && !TextUtils.isEmpty(mPhonecodeEt.getText().toString()) && s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
        mPhonenoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mCardnoEt.getText().toString()) && !TextUtils.isEmpty(mPhonecodeEt.getText().toString()) && s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
        mPhonecodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mCardnoEt.getText().toString()) && !TextUtils.isEmpty(mPhonenoEt.getText().toString()) && s.length() > 0) {
                    mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(false);
                }
            }
        });
        mCardnoEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The bank lookup runs only when the card field loses focus while holding text,
                // not on each keystroke.
                if (!TextUtils.isEmpty(mCardnoEt.getText().toString())) {
                    if (!hasFocus) {
                        ((RealNamePresent) present).getBankInfo(mCardnoEt.getText().toString());
                    }
                }

            }
        });

        ((RealNamePresent) present).getRealNameInfo();
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_bindbankcard_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_bind_bank_card;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The click handler is shared by the code button and the commit button and dispatches on
        // view id.
        int i = v.getId();
        if (i == R.id.apollo_uc_id_bindbankcard_phonecode_tv) {
            // Phone validation is empty first and then length below 11. Only the character count
            // is checked, so a 7-character entry gets the second toast and any 11 or more
            // characters pass.
            if (TextUtils.isEmpty(mPhonenoEt.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), "请输入您的手机号", false);
            } else if (mPhonenoEt.getText().toString().length() < 11) {
                ToastUtils.showToast(getApplicationContext(), "请输入正确的手机号", false);
            } else {
                ((RealNamePresent) present).sendVerifyCode(mPhonenoEt.getText().toString(), "4");
            }
        }
        //绑卡
        else if (i == R.id.apollo_uc_id_bindbankcard_commit_btn) {
            // Checks run in order: card number, phone empty, phone length, then code. The first
            // failure shows a toast and stops, and bindCard is sent only when all pass.
            if (TextUtils.isEmpty(mCardnoEt.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.apollo_uc_string_certification_cardno), false);
            } else if (TextUtils.isEmpty(mPhonenoEt.getText().toString())) {
                ToastUtils.showToast(this, "请输入您的手机号", false);
            } else if (mPhonenoEt.getText().toString().length() < 11) {
                ToastUtils.showToast(this, "请输入正确的手机号", false);
            } else if (TextUtils.isEmpty(mPhonecodeEt.getText().toString())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.apollo_uc_string_certification_checkcode), false);
            } else {
                ((RealNamePresent) present).bindCard(mCardnoEt.getText().toString(), mPhonenoEt.getText().toString(), mPhonecodeEt.getText().toString());
            }
        }
    }

    /**
     * Starts the timer before registering this activity as its finish listener.
     */
    private void startCountdown() {
        startTimer();
        timer.onFinishListener(this);
    }

    private void startTimer() {
        if (null == timer) {
            // 60 * 1000 = 60000 is passed as the AppTimer duration; a timer already present is
            // restarted instead.
            timer = new AppTimer(this, 60 * 1000);
        }
        timer.start();
    }

    /**
     * Restores the code button to its tappable state and then drops the timer, so the next
     * successful send builds a new one.
     */
    @Override
    public void timeDownfinish() {
        mPhonecodeTv.setText(UCBindBankCardActivity.this.getString(R.string.apollo_uc_regist_get_re_checkcode));
        mPhonecodeTv.setTextColor(getResources().getColor(R.color.apollo_uc_c_999999));
        mPhonecodeTv.setSelected(false);
        mPhonecodeTv.setEnabled(true);
        stopTimer();
    }

    @Override
    public void lastSecond(long lats) {
        // Example: lats = 42 shows "(42)" followed by the fixed label, and the button stays
        // selected and disabled until timeDownfinish.
        mPhonecodeTv.setText("(" + lats + ")" + "重新获取");
        mPhonecodeTv.setTextColor(getResources().getColor(R.color.apollo_uc_c_999999));
        mPhonecodeTv.setSelected(true);
        mPhonecodeTv.setEnabled(false);
    }

    /**
     * Setting timer to null is what lets startTimer create a fresh instance later.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels and drops any countdown when the screen is destroyed.
        super.onDestroy();
        stopTimer();
    }
}
