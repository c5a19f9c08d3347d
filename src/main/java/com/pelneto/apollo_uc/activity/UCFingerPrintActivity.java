/*
 * Gates the app behind a fingerprint check, or registers fingerprint login when the "open
 * function" extra is set. On Android M and later it asks FingerPrintChecker whether fingerprint
 * use is possible. If it is not, it stores AUTHENTICATION_TYPE 0 and clears the login state
 * through the presenter. Otherwise it opens a dialog that starts listening for a fingerprint, and
 * opens it at once unless it came from the open-function flow. Authentication callbacks dismiss
 * the dialog and finish on success, or count failures and lock input after five. The relogin and
 * logout paths reset the stored type to 0, clear the stored user data and move to a login screen.
 * The UcView callbacks only forward to the empty onRequest* hooks.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.core.func_component.Fingerprint.FingerPrintChecker;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPActivity;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.AppTimer;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCFingerPrintActivity extends BaseMVPActivity<AccountPresent> implements UcView, AppTimer.TimeDownListener {
    public static final String TAG = UCFingerPrintActivity.class.getName();
    private Context context = this;
    private CustomerDialogBuilder dialogBuilder;
    /**
     * Counts failed fingerprint reads for this activity instance; it is never reset, so the
     * five-try limit covers the whole lifetime of the screen.
     */
    private int failCount = 0;
    /**
     * Read once in onCreate from the intent; it decides whether back is allowed, whether the login
     * link shows, whether the dialog opens on start and whether success stores type 2.
     */
    private boolean isFromOpenFunction;
    /**
     * Set after five failures; afterwards clicks on the warning layout no longer reopen the
     * dialog.
     */
    private boolean isLocked;

    TextView wornLoginBt;
    RelativeLayout fingerWornLayout;
    TextView dialogBt;

    TextView wornBt;

    /**
     * The dialog content is inflated once and handed to the builder on every show, so its text and
     * image keep the state left by earlier attempts.
     */
    View dialogView;
    ImageView dialogImage;

    private FingerPrintChecker fingerPrintChecker;

    /**
     * The four UcView callbacks each forward to an onRequest* method, and those are all empty in
     * this activity.
     */
    @Override
    public void onCompleted(ActionType tag) {
        onRequestComplete(tag);
    }

    @Override
    public void onError(ActionType tag, int resultCode, String result) {
        onRequestError(tag, resultCode, result);
    }

    @Override
    public void onStartUp(ActionType tag) {
        onRequestStart(tag);
    }

    @Override
    public void onSuccess(ActionType tag, Object result) {
        onRequestSuccess(tag, result);
    }

    @Override
    public void setPresenter(AccountPresent present) {
        attachPresenter(present);
    }

    public void onRequestSuccess(ActionType tag, Object result) {

    }

    public void onRequestError(ActionType tag, int resultCode, String result) {

    }

    public void onRequestStart(ActionType tag) {

    }

    public void onRequestComplete(ActionType tag) {

    }

    protected String setTitle() {
        return null;
    }

    protected boolean isNeedHeader() {
        return false;
    }

    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_finger_print;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apollo_uc_activity_finger_print);
        dialogView = View.inflate(this, R.layout.apollo_uc_dialog_finger, null);
        dialogBt = (TextView) dialogView.findViewById(R.id.uc_finger_dialog_bt);
        dialogImage = (ImageView) dialogView.findViewById(R.id.uc_finger_dialog_im);
        fingerWornLayout = (RelativeLayout) findViewById(R.id.uc_finger_worn_layout);
        wornBt = (TextView) findViewById(R.id.uc_finger_worn_bt);
        wornLoginBt = (TextView) findViewById(R.id.uc_finger_worn_login);
        wornLoginBt.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Falls back to type 0, then leaves for code login through logoutToLogin.
                SPUtils.put("AUTHENTICATION", UCFingerPrintActivity.this, "AUTHENTICATION_TYPE", 0);
                logoutToLogin();
            }
        });
        // Missing extra defaults to false, which is the lock-screen mode: the dialog opens on
        // start and back is blocked.
        isFromOpenFunction = getIntent().getBooleanExtra("ISFROMOPENFUNCION", false);
        if (isFromOpenFunction) {
            wornLoginBt.setVisibility(View.GONE);
        }
        fingerWornLayout.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // fingerPrintChecker stays null below Android M, so there the click does nothing
                // at all.
                if (!isLocked && fingerPrintChecker != null) {
                    showConfirmDialog();
                }
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerPrintChecker = FingerPrintChecker.getInstance(new WeakReferenceContext(this));
            // When fingerprint use is not possible, the screen drops the stored authentication
            // type to 0 and asks the presenter to clear the login state instead of showing the
            // dialog.
            if (!fingerPrintChecker.isSatisfactionFingerprint(false)) {
                SPUtils.put("AUTHENTICATION", UCFingerPrintActivity.this, "AUTHENTICATION_TYPE", 0);
                present.clearLoginState();
            } else {
                if (!isFromOpenFunction) {
                    // Starts authentication immediately by going through the layout's own click
                    // listener, so the same lock and null checks apply.
                    fingerWornLayout.performClick();
                }
            }
        }
    }

    /**
     * Back is swallowed in lock-screen mode, so the user cannot leave without authenticating or
     * logging in again.
     */
    public void onBackPressed() {
        if (isFromOpenFunction) {
            super.onBackPressed();
        }
    }

    /**
     * Cancels every notification, wipes the "common" preferences, drops the cached user bean and
     * mapi result, then opens the identifying-code login screen.
     */
    public void logoutToLogin() {
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        manager.cancelAll();
        Bundle bundle = new Bundle();
        bundle.putInt("toPage", 0);
        bundle.putBoolean("uc_login_out", true);
        SPUtils.clear("common", getApplicationContext());
        BZConfigStore.getInstance(getApplication()).setmUserBean(null);
        BZConfigStore.getInstance(getApplication()).setmMapiResult(null);
        Intent intent = new Intent(UCFingerPrintActivity.this, UCIdentifyCodeLoginActivity.class);
        startActivity(intent);
    }

    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    protected AccountPresent bindPresent() {
        return createPresenter();
    }

    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Repeats the onCreate check on every resume; the field was assigned in onCreate under
            // the same SDK guard, so it is non-null here.
            if (!fingerPrintChecker.isSatisfactionFingerprint(false)) {
                SPUtils.put("AUTHENTICATION", UCFingerPrintActivity.this, "AUTHENTICATION_TYPE", 0);
                present.clearLoginState();
            }
        }
    }

    private void showConfirmDialog() {
        // A CancellationSignal stays cancelled once cancelled, so each show gets a fresh one
        // before listening starts again.
        fingerPrintChecker.mCancellationSignal = new CancellationSignal();
        initFingerPrint();
        // Kept in a field because the button handlers, the success callback and showFailState all
        // dismiss or change this same dialog.
        dialogBuilder = CustomerDialogBuilder.getInstance(this);
        dialogBuilder.setCustomView(dialogView, this);
        dialogBuilder.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        dialogBuilder.withBtnConfirmText(getString(R.string.apollo_uc_relogin));
        dialogBuilder.setBtnCancelClick(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogBuilder.dismiss();
                // Stops the fingerprint listener so the sensor is not left listening after the
                // dialog is closed.
                fingerPrintChecker.stopsFingerPrintListener();
            }
        });
        dialogBuilder.setBtnConfirmClick(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Relogin path: it dismisses the dialog, cancels notifications, sets the type to
                // 0, clears the user data and routes to "UCLoginActivity" with uc_login_out set to
                // true.
                dialogBuilder.dismiss();
                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
                manager.cancelAll();
                Bundle bundle = new Bundle();
                SPUtils.put("AUTHENTICATION", UCFingerPrintActivity.this, "AUTHENTICATION_TYPE", 0);
                bundle.putBoolean("uc_login_out", true);
                BZConfigStore.getInstance(UCFingerPrintActivity.this).setmUserBean(null);
                BZConfigStore.getInstance(UCFingerPrintActivity.this).setmMapiResult(null);
                Router.getInstance().navigateWithBundle(UCFingerPrintActivity.this, "UCLoginActivity", bundle, 268468224);
            }
        });
        if (!(dialogBuilder instanceof Dialog)) {
            dialogBuilder.show();
        } else {
            VdsAgent.showDialog((Dialog) dialogBuilder);
        }

    }

    private void initFingerPrint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the no-argument check here, unlike the false-argument form used in onCreate and
            // onResume.
            if (fingerPrintChecker.isSatisfactionFingerprint()) {
                fingerPrintChecker.initFingerPrint(new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // Hard errors are only logged; the dialog stays open with whatever text it
                        // last showed.
                        Log.i(TAG, "errMsgId=" + errMsgId + "-----errString" + errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        // Shows the system's hint text, such as a partial or dirty read, as a
                        // short toast.
                        Toast toast = Toast.makeText(getApplicationContext(), helpString, Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        dialogBuilder.dismiss();
                        // Type 2 is stored only in the open-function flow; in lock-screen mode
                        // success just closes the screen and leaves the stored type alone.
                        if (isFromOpenFunction) {
                            SPUtils.put("AUTHENTICATION", context, "AUTHENTICATION_TYPE", 2);
                        }
                        finish();
                    }


                    @Override
                    public void onAuthenticationFailed() {
                        // Non-matching fingers land here, not in onAuthenticationError, so only
                        // these count toward the limit.
                        failCount++;
                        showFailState();
                    }
                });
            }
        }
    }

    private void showFailState() {
        // The fifth failure locks input: both labels show the too-many-times text, and the cancel
        // button is hidden and the dialog made non-cancelable so only relogin remains.
        if (failCount >= 5) {
            /**
             *  5次后锁定指纹输入
             */
            isLocked = true;
            dialogBt.setText(getString(R.string.apollo_uc_fingerprint_times_tomany));
            wornBt.setText(getString(R.string.apollo_uc_fingerprint_times_tomany));
            dialogBuilder.getMbtnCancel().setVisibility(View.GONE);
            dialogBuilder.setCancelable(false);
        } else {
            // The "%" in the string is replaced with the tries left; after two failures, 5 - 2
            // puts "3" into the text.
            dialogBt.setText(getString(R.string.apollo_uc_fingerprint_left_times).replace("%", "" + (5 - failCount)));
        }
        // Every failure, locked or not, turns the text red and swaps in the grey fingerprint
        // image.
        dialogBt.setTextColor(getResources().getColor(R.color.core_c_FF3434));
        ImageLoaderManager.getInstance().loadImage(this, R.drawable.apollo_uc_fingergray, 0, 0, dialogImage);
    }


    /**
     * Restores the place-finger prompt and the lit fingerprint image after a timer countdown ends.
     */
    public void timeDownfinish() {
        dialogBt.setText(R.string.apollo_uc_finger_place_check);
        ImageLoaderManager.getInstance().loadImage(this, R.drawable.apollo_uc_fingerlight, 0, 0, dialogImage);
    }

    public void lastSecond(long second) {

    }

    public void attachPresenter(AccountPresent present) {

    }

}
