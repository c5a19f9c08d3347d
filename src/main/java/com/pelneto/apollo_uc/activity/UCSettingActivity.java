/*
 * Account settings screen that shows password rows, gesture and fingerprint lock toggles, a cache
 * size, feedback, close-account and logout entries. Lock state is kept in the "AUTHENTICATION"
 * preference store as AUTHENTICATION_TYPE: 1 checks the gesture toggle, 2 checks the fingerprint
 * toggle, anything else checks neither, so the two locks are mutually exclusive. Each onResume
 * re-reads that store through refreshAuthState and asks the AccountPresent for user info. Results
 * come back through the UcView callbacks, which forward to the handle* methods: user info updates
 * the password rows, and logout success clears login state and closes the screen. Fingerprint
 * enabling shows a dialog first and then starts sensor listening, whose callbacks persist type 2
 * on success.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCGetInfoBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.core.func_component.Fingerprint.FingerPrintChecker;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import ly.count.android.sdk.O0000Oo;

/**
 * Implements UcView so the presenter built in createPresenter can report results here, and acts as
 * the single click listener for every row and toggle.
 */
public class UCSettingActivity extends BaseMActivity implements UcView, View.OnClickListener {
    /**
     * showDisableGestureDialog and showDisableFingerprintDialog both reuse shutdownDialog, so only
     * one shutdown dialog is tracked at a time; handleSuccess and handleError dismiss
     * logoutDialog, so a logout must be started from showLogoutDialog.
     */
    private CustomerDialogBuilder logoutDialog, shutdownDialog, fingerprintDialog;

    /**
     * Inflated once in onInitView and reused by every fingerprint dialog, so text and icon changes
     * made through the two fields below carry over to the next time the dialog opens.
     */
    private View fingerprintDialogView;

    private TextView fingerprintHintTV;

    private ImageView fingerprintIconIV;

    /**
     * True when the stored "size_of_list" is nonzero; it decides whether the modify-gesture row is
     * shown and clickable.
     */
    private boolean hasGesturePwd = false;

    /**
     * Cached copy of the stored AUTHENTICATION_TYPE; enableGesture and enableFingerprint re-read
     * the store before checking it, because another screen may have changed it.
     */
    private int authenticationType;

    /**
     * The set-password and modify-password rows, each with its divider, are shown one pair at a
     * time by updatePasswordViews.
     */
    @BindView(R2.id.uc_set_set_password)
    TextView mSetPasswordTV;

    @BindView(R2.id.uc_set_set_password_line)
    View mSetPasswordLine;

    @BindView(R2.id.uc_set_mod_password)
    TextView mModPasswordTV;
    @BindView(R2.id.uc_set_mod_password_line)
    View mModPasswordLine;

    /**
     * Hidden together with its divider by refreshAuthState when the device cannot use fingerprint
     * authentication.
     */
    @BindView(R2.id.uc_set_rl_finger_print)
    RelativeLayout mTbFingerPrintLayout;
    @BindView(R2.id.uc_finger_print_line)
    View mTbFingerPrintLineView;

    @BindView(R2.id.uc_set_mod_gesture)
    TextView mModGestureTV;

    @BindView(R2.id.uc_set_mod_gesture_line)
    View mModGestureLineView;

    /**
     * A ToggleButton flips its checked state before the click listener runs, so onClick reads the
     * state the user asked for.
     */
    @BindView(R2.id.uc_set_tb_on_or_off_gesture)
    ToggleButton mTbGestureTB;

    @BindView(R2.id.uc_set_tb_on_or_off_finger)
    ToggleButton mTbFingerPrintTB;

    @BindView(R2.id.uc_set_rl_clear_cache)
    RelativeLayout mClearCacheRL;

    @BindView(R2.id.uc_set_tv_cache)
    TextView mCacheTV;

    @BindView(R2.id.uc_set_login_out)
    TextView mLoginOutTV;

    @BindView(R2.id.uc_setting_feedback)
    TextView mFeedBackTV;

    @BindView(R2.id.apollo_uc_id_close_account_tv)
    TextView mCloseAccountTv;

    /**
     * The activity later casts the presenter field to AccountPresent, so this must keep returning
     * an AccountPresent.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The four UcView callbacks only forward to the handle* methods further down, which hold the
     * actual handling.
     */
    @Override
    public void onCompleted(ActionType action) {
        handleCompleted(action);
    }

    @Override
    public void onError(ActionType action, int code, String err_msg) {
        handleError(action, code, err_msg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStartUp(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        handleSuccess(action, data);
    }

    /**
     * The presenter handed in here goes to attachPresenter, which does nothing; the instance in
     * use is the one from bindPresent.
     */
    @Override
    public void setPresenter(AccountPresent presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onInitView() {
        // The modify-gesture row gets its listener in refreshAuthState instead, and only when a
        // gesture password exists.
        mSetPasswordTV.setOnClickListener(this);
        mModPasswordTV.setOnClickListener(this);
        mTbGestureTB.setOnClickListener(this);
        mTbFingerPrintTB.setOnClickListener(this);
        mClearCacheRL.setOnClickListener(this);

        mCloseAccountTv.setOnClickListener(this);
        mLoginOutTV.setOnClickListener(this);
        mFeedBackTV.setOnClickListener(this);

        // displayed cache size is a random value between 50 and 149
        showCacheSize((int) (Math.random() * 100.0) + 50);

        // Inflated with no parent; it is attached to a dialog only when showFingerprintDialog
        // calls setCustomView.
        fingerprintDialogView = View.inflate(this, R.layout.apollo_uc_dialog_finger, null);
        fingerprintHintTV = (TextView) fingerprintDialogView.findViewById(R.id.uc_finger_dialog_bt);
        fingerprintIconIV = (ImageView) fingerprintDialogView.findViewById(R.id.uc_finger_dialog_im);
    }

    /**
     * Shows the set-password pair when the stored user's haspwd is "0" and the modify-password
     * pair when it is "1". With no stored user, or any other haspwd value, visibility is left as
     * it was.
     */
    private void updatePasswordViews(){
        BZUserBean bean = BZConfigStore.getInstance(this).getmUserBean();

        if (bean == null) {
            return;
        }

        if (bean.haspwd.equals("0")) {
            mSetPasswordTV.setVisibility(View.VISIBLE);
            mSetPasswordLine.setVisibility(View.VISIBLE);

            mModPasswordTV.setVisibility(View.GONE);
            mModPasswordLine.setVisibility(View.GONE);
        } else if (bean.haspwd.equals("1")) {
            mSetPasswordTV.setVisibility(View.GONE);
            mSetPasswordLine.setVisibility(View.GONE);

            mModPasswordTV.setVisibility(View.VISIBLE);
            mModPasswordLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view is this activity, so every presenter result arrives at the UcView callbacks above;
     * the context is wrapped in WeakReferenceContext.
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
        return R.layout.apollo_uc_activity_setting;
    }

    /**
     * Reports the click to the GrowingIO agent first, then dispatches on the clicked view's id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int i = v.getId();
        if (i == R.id.uc_set_mod_password) {
            CertificationTracker.trackModPasswordClick();

            startActivity(new Intent(this, UCResetPwdActivity.class));
        } else if (i == R.id.uc_set_rl_clear_cache) {
            CertificationTracker.trackClearCacheClick();

            showClearCacheDialog();
        } else if (i == R.id.uc_set_login_out) {
            CertificationTracker.trackLoginOutClick();

            showLogoutDialog();
        } else if (i == R.id.uc_set_mod_gesture) {
            CertificationTracker.trackModGestureClick();

            startActivity(new Intent(this, UCModGestureActivity.class));
        } else if (i == R.id.uc_set_tb_on_or_off_gesture) {
            // For example, tapping an unchecked gesture toggle gives true here and runs
            // enableGesture; tapping a checked one gives false and asks for confirmation before
            // anything is cleared.
            boolean isChecked = mTbGestureTB.isChecked();
            if (isChecked) {
                enableGesture();
            } else {
                showDisableGestureDialog(getString(R.string.apollo_uc_gesture_shutdown_title),
                        getString(R.string.apollo_uc_gesture_shutdown_msg));
            }

            // Read after enableGesture may have reverted the toggle, so with fingerprint active
            // the tap is tracked as "0". The confirmation dialog is asynchronous, so a tap that
            // opens it is also tracked as "0", even if the user later cancels.
            CertificationTracker.trackGestureSwitch(mTbGestureTB.isChecked() ? "1" : "0");
        } else if (i == R.id.uc_set_tb_on_or_off_finger) {
            boolean isChecked = mTbFingerPrintTB.isChecked();
            if (isChecked) {
                enableFingerprint();
            } else {
                // Passes an empty message, so the dialog carries only its title.
                showDisableFingerprintDialog(getString(R.string.apollo_uc_finger_shutdown_title),
                        "");
            }

            CertificationTracker.trackFingerprintSwitch(mTbFingerPrintTB.isChecked() ? "1" : "0");
        } else if (i == R.id.uc_setting_feedback) {
            startActivity(new Intent(this, UCFeedBackActivity.class));
        } else if (i == R.id.uc_set_set_password) {
            startActivity(new Intent(this, UCSetPwdActivity.class));
        } else if (i == R.id.apollo_uc_id_close_account_tv) {
            startActivity(new Intent(this, ApolloUCCloseAccountActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the gesture setup screen shows whatever that
        // screen saved.
        refreshAuthState();

        ((AccountPresent) present).getUserInfo();
    }

    /**
     * Sets both toggles from the stored type, shows the modify-gesture row only when a gesture
     * list is stored, and shows the fingerprint row only where fingerprint use is possible.
     */
    private void refreshAuthState() {
        // A missing key falls back to 0, so a fresh install reads as no gesture password and type
        // 0.
        hasGesturePwd = (int) SPUtils.get("AUTHENTICATION", this, "size_of_list", 0) != 0;
        authenticationType = (int) SPUtils.get("AUTHENTICATION", this, "AUTHENTICATION_TYPE", 0);

        if (authenticationType == 1) {
            mTbGestureTB.setChecked(true);
            mTbFingerPrintTB.setChecked(false);
        } else if (authenticationType == 2) {
            mTbFingerPrintTB.setChecked(true);
            mTbGestureTB.setChecked(false);
        } else {
            mTbFingerPrintTB.setChecked(false);
            mTbGestureTB.setChecked(false);
        }

        if (hasGesturePwd) {
            mModGestureTV.setVisibility(View.VISIBLE);
            mModGestureLineView.setVisibility(View.VISIBLE);
            mModGestureTV.setOnClickListener(this);
        } else {
            mModGestureTV.setVisibility(View.GONE);
            mModGestureLineView.setVisibility(View.GONE);
        }

        // FingerprintManager exists only from API 23 (M), so older devices always hide the
        // fingerprint row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FingerPrintChecker.getInstance(new WeakReferenceContext(this))
                    .isSatisfactionFingerprint(false)) {
                mTbFingerPrintLayout.setVisibility(View.GONE);
                mTbFingerPrintLineView.setVisibility(View.GONE);

                // A stored type 2 is reset to 0 when the sensor is unusable, so enableGesture,
                // which re-reads the store, is no longer blocked by a lock that cannot be used.
                if (authenticationType == 2) {
                    authenticationType = 0;
                    SPUtils.put("AUTHENTICATION", this, "AUTHENTICATION_TYPE", 0);
                }
            } else {
                mTbFingerPrintLayout.setVisibility(View.VISIBLE);
                mTbFingerPrintLineView.setVisibility(View.VISIBLE);
            }
        } else {
            mTbFingerPrintLayout.setVisibility(View.GONE);
            mTbFingerPrintLineView.setVisibility(View.GONE);
        }
    }

    /**
     * 0 is shown as "0k" and any other value as the number followed by "kb", e.g. 87 becomes
     * "87kb"; if setting the text throws, the label is emptied.
     */
    private void showCacheSize(int mb) {
        try {
            if (mb == 0) {
                mCacheTV.setText("0k");
            } else {
                mCacheTV.setText(mb + "kb");
            }
        } catch (Exception e) {
            mCacheTV.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Refuses when fingerprint (type 2) is stored: it shows a toast asking the user to turn off
     * the fingerprint password first and unchecks the toggle. Otherwise it opens
     * UCSetGestureActivity with its source and an open-function flag. No type is written here, so
     * if nothing stores type 1, refreshAuthState turns the toggle off again on return.
     */
    private void enableGesture() {
        authenticationType = (int) SPUtils.get("AUTHENTICATION", this, "AUTHENTICATION_TYPE", 0);

        if (authenticationType == 2) {
            Toast toast = Toast.makeText(this, "请先关闭指纹密码", Toast.LENGTH_SHORT);
            // Toast.makeText returns a Toast, so the branch taken hands the toast to
            // VdsAgent.showToast; the same pattern recurs for every toast below.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }

            mTbGestureTB.setChecked(false);
        } else {
            mTbGestureTB.setChecked(true);

            Intent intent = new Intent(this, UCSetGestureActivity.class);
            intent.putExtra("source", "UCSettingActivity");
            intent.putExtra("ISFROMOPENFUNCION", true);
            startActivity(intent);
        }
    }

    /**
     * Mirror of enableGesture: it refuses while gesture (type 1) is stored. Otherwise the dialog
     * must be shown before listening starts, because the authentication callbacks dismiss
     * fingerprintDialog, which showFingerprintDialog assigns.
     */
    private void enableFingerprint() {
        authenticationType = (int) SPUtils.get("AUTHENTICATION", this, "AUTHENTICATION_TYPE", 0);

        if (authenticationType == 1) {
            Toast toast = Toast.makeText(this, "请先关闭手势密码", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast((Toast) toast);
            }

            mTbFingerPrintTB.setChecked(false);
        } else {
            mTbFingerPrintTB.setChecked(true);

            showFingerprintDialog();
            startFingerprintListening();
        }
    }

    /**
     * The builder is held in a final local so both button listeners can dismiss it. Confirming
     * only resets the displayed size to 0, shown as "0k".
     */
    private void showClearCacheDialog() {
        final CustomerDialogBuilder dialog = CustomerDialogBuilder.getInstance(this);
        dialog.withMessage(getString(R.string.apollo_uc_clear_cache_sure));
        dialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        dialog.withBtnConfirmText(getString(R.string.apollo_uc_sure), Color.parseColor("#FF0076FF"));
        dialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CertificationTracker.trackClearCacheCancel();

                dialog.dismiss();
            }
        });
        dialog.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CertificationTracker.trackLoginOutClick();

                showCacheSize(0);
                dialog.dismiss();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Builds a new dialog around the shared fingerprintDialogView. Cancel restores the hint text,
     * black color and light icon that showFingerprintFailed may have changed, unchecks the toggle
     * and stops the sensor listener.
     */
    private void showFingerprintDialog() {
        fingerprintDialog = CustomerDialogBuilder.getInstance(this);
        fingerprintDialog.setCustomView(fingerprintDialogView, this);
        fingerprintDialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        fingerprintDialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                fingerprintHintTV.setText(getString(R.string.apollo_uc_finger_place_check));
                fingerprintHintTV.setTextColor(getResources().getColor(android.R.color.black));
                fingerprintIconIV.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().loadImage(UCSettingActivity.this, R.drawable.apollo_uc_fingerlight, 0, 0, fingerprintIconIV);

                fingerprintDialog.dismiss();

                mTbFingerPrintTB.setChecked(false);
                stopFingerprintListener();
            }
        });
        CustomerDialogBuilder dialog = fingerprintDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Confirm only asks the presenter to log out and leaves the dialog open; handleSuccess or
     * handleError for LOGINOUT dismisses it once the request ends.
     */
    private void showLogoutDialog() {
        logoutDialog = CustomerDialogBuilder.getInstance(this);
        logoutDialog.withMessage(getString(R.string.apollo_uc_login_out_sure_account));
        logoutDialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        logoutDialog.withBtnConfirmText(getString(R.string.apollo_uc_login_out_ok));
        logoutDialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                logoutDialog.dismiss();
            }
        });

        logoutDialog.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ((AccountPresent) present).logout();
            }
        });

        CustomerDialogBuilder dialog = logoutDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Not cancelable, so only the two buttons close it. Confirm clears the whole AUTHENTICATION
     * store, including "size_of_list", so the next refreshAuthState also finds no gesture
     * password, then writes type 0 and hides the modify-gesture row. Cancel checks the toggle
     * again.
     */
    private void showDisableGestureDialog(String title, String msg) {
        shutdownDialog = CustomerDialogBuilder.getInstance(this);
        shutdownDialog.withTitle(title)
                .withMessage(msg)
                .isCancelable(false);
        shutdownDialog.withBtnConfirmText(getString(R.string.apollo_uc_sure));
        shutdownDialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        shutdownDialog.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SPUtils.clear("AUTHENTICATION", UCSettingActivity.this);
                SPUtils.put("AUTHENTICATION", UCSettingActivity.this, "AUTHENTICATION_TYPE", 0);

                mTbGestureTB.setChecked(false);
                mModGestureTV.setVisibility(View.GONE);
                mModGestureLineView.setVisibility(View.GONE);

                shutdownDialog.dismiss();
            }
        });
        shutdownDialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shutdownDialog.dismiss();
                mTbGestureTB.setChecked(true);
            }
        });
        CustomerDialogBuilder dialog = shutdownDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Confirm writes type 0 but keeps the rest of the store, so a saved gesture list survives; it
     * then shows a toast saying the fingerprint password is off. Cancel stops listening and checks
     * the toggle again.
     */
    private void showDisableFingerprintDialog(String title, String msg) {
        shutdownDialog = CustomerDialogBuilder.getInstance(this);
        shutdownDialog.withTitle(title)
                .withMessage(msg)
                .isCancelable(false);
        shutdownDialog.withBtnConfirmText(getString(R.string.apollo_uc_sure));
        shutdownDialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        shutdownDialog.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mTbFingerPrintTB.setChecked(false);
                fingerprintIconIV.setVisibility(View.VISIBLE);
                SPUtils.put("AUTHENTICATION", UCSettingActivity.this, "AUTHENTICATION_TYPE", 0);
                Toast toast = Toast.makeText(UCSettingActivity.this, "指纹密码已关闭", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }

                shutdownDialog.dismiss();
            }
        });
        shutdownDialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shutdownDialog.dismiss();
                stopFingerprintListener();
                mTbFingerPrintTB.setChecked(true);
            }
        });
        CustomerDialogBuilder dialog = shutdownDialog;
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * Does nothing below API 23, or when the checker is not satisfied; in that case the dialog
     * stays open until the user cancels it.
     */
    private void startFingerprintListening() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (FingerPrintChecker.getInstance(new WeakReferenceContext(this)).isSatisfactionFingerprint()) {
                FingerPrintChecker.getInstance(new WeakReferenceContext(this))
                        .initFingerPrint(
                                new FingerprintManager.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationSucceeded(
                                            FingerprintManager.AuthenticationResult result) {
                                        // Persists type 2 through the application context, so the
                                        // next refreshAuthState and the enableGesture check both
                                        // see fingerprint as active.
                                        fingerprintDialog.dismiss();
                                        mTbFingerPrintTB.setChecked(true);
                                        SPUtils.put(
                                                "AUTHENTICATION",
                                                UCSettingActivity.this.getApplicationContext(),
                                                "AUTHENTICATION_TYPE",
                                                2);

                                        ToastUtils.showToast(UCSettingActivity.this.getApplicationContext(), "指纹密码已成功启用!", false);
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        // The dialog stays open after a failed match, so the user
                                        // can try again; only the hint and icon change.
                                        showFingerprintFailed();
                                    }

                                    @Override
                                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                        Toast toast = Toast.makeText(UCSettingActivity.this.getApplicationContext(), helpString, Toast.LENGTH_SHORT);
                                        if (!(toast instanceof Toast)) {
                                            toast.show();
                                        } else {
                                            VdsAgent.showToast((Toast) toast);
                                        }
                                    }

                                    // Error codes other than the one below are ignored, and the
                                    // dialog stays up for them.
                                    @Override
                                    public void onAuthenticationError(int errorMsgId, CharSequence errString) {
                                        // 7: too many failed attempts, sensor is locked out
                                        if (errorMsgId == 7) {
                                            fingerprintDialog.dismiss();
                                            Toast toast = Toast.makeText(UCSettingActivity.this.getApplicationContext(), "指纹识别出错次数过多，稍后重试", Toast.LENGTH_SHORT);
                                            if (!(toast instanceof Toast)) {
                                                toast.show();
                                            } else {
                                                VdsAgent.showToast((Toast) toast);
                                            }
                                        }
                                    }
                                });
            }
        }
    }

    /**
     * Turns the hint red and swaps in the gray icon; the dialog's cancel handler restores both.
     */
    private void showFingerprintFailed() {
        fingerprintHintTV.setText(getString(R.string.apollo_uc_finger_open_fail));
        fingerprintHintTV.setTextColor(getResources().getColor(R.color.core_c_FF3434));
        ImageLoaderManager.getInstance().loadImage(UCSettingActivity.this, R.drawable.apollo_uc_fingergray, 0, 0, fingerprintIconIV);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the no-argument call in onStop, so the two overrides have to change
        // together.
        O0000Oo.O000000o(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        O0000Oo.O000000o();
    }

    /**
     * For GETUSERINFO, the data must be a UCGetInfoBean: its user is stored before
     * updatePasswordViews reads it back. For LOGINOUT, it clears login state, dismisses the logout
     * dialog and closes the screen.
     */
    public void handleSuccess(ActionType action, Object obj) {
        if (action.equals(ActionType.GETUSERINFO)) {
            UCGetInfoBean ucGetInfoBean = (UCGetInfoBean) obj;
            BZUserBean userBean = ucGetInfoBean.user;
            BZConfigStore.getInstance(this).setmUserBean(userBean);

            updatePasswordViews();
        } else if (action == ActionType.LOGINOUT) {
            ((AccountPresent) present).clearLoginState();

            logoutDialog.dismiss();
            finish();
        }
    }

    /**
     * Only a failed logout is handled: the dialog is dismissed so the user can try again. The code
     * and message are not shown, and errors for other actions change nothing.
     */
    public void handleError(ActionType action, int code, String err_msg) {
        if (action == ActionType.LOGINOUT) {
            logoutDialog.dismiss();
        }
    }

    /**
     * Start-up and completion events change nothing here; all UI updates happen in handleSuccess
     * and handleError.
     */
    public void handleStartUp(ActionType action) {

    }

    public void handleCompleted(ActionType action) {

    }

    public void attachPresenter(AccountPresent presenter) {

    }

    /**
     * Works on the checker's static instance and nulls it after stopping. A second call, such as
     * onDestroy after a cancel, therefore skips the stop.
     */
    private void stopFingerprintListener() {
        if (FingerPrintChecker.sFingerprintChecker != null) {
            FingerPrintChecker.sFingerprintChecker.stopsFingerPrintListener();
            FingerPrintChecker.sFingerprintChecker = null;
        }
    }

    /**
     * Ends any listening started by enableFingerprint when the screen is destroyed, so no sensor
     * callback can touch this activity's views afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopFingerprintListener();
    }
}
