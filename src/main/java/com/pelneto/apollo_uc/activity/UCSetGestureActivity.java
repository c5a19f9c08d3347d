/*
 * Both sets a new gesture-lock pattern and verifies a stored one, choosing the mode from the
 * intent extra "source": "AthenaApplication" means verify, and any other value means set. The
 * pattern is kept in the "AUTHENTICATION" SPUtils store as "size_of_list" plus one "num_i" entry
 * per point. In verify mode it is loaded back into the GestureLockViewGroup as its answer. The
 * view reports through the OnGestureLockViewListener callbacks, which update the tip texts, save
 * the pattern, navigate home or, after too many misses, offer a dialog that wipes the stored
 * gesture and logs out. setTitle, onInitView and the gesture callbacks all read "source" from the
 * extras.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.core.func_component.Gesturelock.GestureLockViewGroup;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;

import java.util.List;

public class UCSetGestureActivity extends BaseMActivity implements UcView, View.OnClickListener, GestureLockViewGroup.OnGestureLockViewListener {

    private TextView tipsTitle, tipsMessage, bottomTips;
    private View titleLine;
    /**
     * Read from the intent extra "ISFROMOPENFUNCION" and used only by onBackPressed.
     */
    private boolean fromOpenFunction;
    private boolean hasPattern = false; // 是否已经设置过图案密码

    private boolean firstInput = true; // 第一次设置手势还是再次重复设置手势

    /**
     * Points of the first input in set mode, copied into answerArray.
     */
    private List<Integer> chosenPattern;

    /**
     * Holds the stored pattern in verify mode or the first input in set mode, and is handed to the
     * view with setAnswer as the pattern to match.
     */
    private int[] answerArray;

    /**
     * Shared by both dialogs; each confirm or cancel listener dismisses whichever dialog was built
     * last.
     */
    private CustomerDialogBuilder dialog;

    private GestureLockViewGroup gestureLockView;

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType id) {
        onRequestComplete(id);
    }

    @Override
    public void onError(ActionType id, int code, String message) {
        handleError(id, code, message);
    }

    @Override
    public void onStartUp(ActionType id) {
        onRequestStart(id);
    }

    @Override
    public void onSuccess(ActionType id, Object data) {
        handleResult(id, data);
    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        attachPresenter(presenter);
    }


    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    public void attachPresenter(AccountPresent presenter) {

    }

    @Override
    protected String setTitle() {
        // Verify mode shows no title, and set mode shows the set-gesture title.
        return getIntent().getExtras().getString("source").equals("AthenaApplication") ? null : getString(R.string.apollo_uc_set_gesture);
    }


    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_set_gesture;
    }

    @Override
    protected void onInitView() {
        fromOpenFunction = getIntent().getBooleanExtra("ISFROMOPENFUNCION", false);
        // A stored pattern is assumed to exist whenever "size_of_list" is non-zero.
        hasPattern = ((Integer) SPUtils.get("AUTHENTICATION", this, "size_of_list", 0)) == 0 ? false : true;
        gestureLockView = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        gestureLockView.setOnGestureLockViewListener(this);
        titleLine = findViewById(R.id.view_title_line);
        // Only verify mode with a stored pattern loads it: for size 3 the answer becomes num_0,
        // num_1 and num_2 in that order.
        if (hasPattern && getIntent().getExtras().getString("source").equals("AthenaApplication")) {
            int size = (int) SPUtils.get("AUTHENTICATION", this, "size_of_list", 0);
            if (size > 0) {
                answerArray = new int[size];
                for (int i = 0; i < size; i++) {
                    answerArray[i] = (int) SPUtils.get("AUTHENTICATION", this, "num_" + i, 0);
                }
                gestureLockView.setAnswer(answerArray);
            }
        }

        tipsTitle = (TextView) findViewById(R.id.tv_tips_title);
        tipsMessage = (TextView) findViewById(R.id.tv_tips_msg);
        bottomTips = (TextView) findViewById(R.id.tv_bottom_tips);
        bottomTips.setOnClickListener(this);
        tipsTitle.setText(getString(R.string.apollo_uc_gesture_set_title));

        // Verify mode hides the back button and title line and offers the "modify" bottom text
        // that onClick checks for; set mode wires the header button to onBackPressed.
        if (getIntent().getExtras().getString("source").equals("AthenaApplication")) {
            getHeaderLeftButton().setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
            tipsMessage.setText("");
            bottomTips.setText(getString(R.string.apollo_uc_gesture_mod_bottom));
        } else {
            getHeaderLeftButton().setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            tipsMessage.setText(getString(R.string.apollo_uc_gesture_set_msg_form));
            bottomTips.setText(getString(R.string.apollo_uc_gesture_bottom_msg));
            getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }


    public void handleResult(ActionType action, Object o) {

    }

    public void handleError(ActionType action, int code, String message) {

    }

    public void onRequestStart(ActionType a) {

    }

    public void onRequestComplete(ActionType a) {

    }

    @Override
    public void onBlockSelected(int cId) {

    }

    @Override
    public void onGestureEvent(boolean matched) {
        if (!matched) {// 手势错误
            // An unmatched gesture is an error in verify mode with a stored pattern, or in any
            // mode on the second input; otherwise it is taken as the first input of a new pattern.
            if ((hasPattern && getIntent().getExtras().getString("source").equals("AthenaApplication")) || !firstInput) {
                gestureLockView.changeItemErrorMode();
                if (!getIntent().getExtras().getString("source").equals("AthenaApplication")) {
                    tipsTitle.setText(getString(R.string.apollo_uc_gesture_set_title_error));
                    tipsMessage.setText("");
                } else {
                    // The "%" in the left-times text is replaced with getmTryTimes, so a count of
                    // 3 turns "%" into "3".
                    tipsTitle.setText(getString(R.string.apollo_uc_gesture_left_times).replace("%", "" + gestureLockView.getmTryTimes()));
                    tipsMessage.setText(getString(R.string.apollo_uc_gesture_warn));
                }
            } else { // 首次设置手势
                // The first input becomes the answer the second input must match, which is what
                // makes the next matched event mean "confirmed".
                chosenPattern = gestureLockView.getmChoose();
                answerArray = new int[chosenPattern.size()];
                for (int i = 0; i < chosenPattern.size(); i++) {
                    answerArray[i] = chosenPattern.get(i);
                }
                gestureLockView.setAnswer(answerArray);
                tipsTitle.setText(getString(R.string.apollo_uc_gesture_set_title_makesure));
                tipsMessage.setText("");
                firstInput = false;
                gestureLockView.changeItemSuccessMode();
            }
        } else { // 手势正确
            // A match in set mode saves the pattern and closes the screen; a match in verify mode
            // opens AppHomeActivity with toPage 0.
            if (!getIntent().getExtras().getString("source").equals("AthenaApplication")) {
                gestureLockView.changeItemSuccessMode();
                Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
                // For answerArray [2, 5, 8] this writes size_of_list = 3, num_0 = 2, num_1 = 5,
                // num_2 = 8 and AUTHENTICATION_TYPE = 1, the same keys onInitView reads back.
                SPUtils.put("AUTHENTICATION", this, "size_of_list", answerArray.length);
                SPUtils.put("AUTHENTICATION", this, "AUTHENTICATION_TYPE", 1);
                for (int i = 0; i < answerArray.length; i++) {
                    SPUtils.put("AUTHENTICATION", this, "num_" + i, answerArray[i]);
                }
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("toPage", 0);
                Router.getInstance().navigate(this, "AppHomeActivity", bundle);
                finish();
            }
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // In set mode, hitting the miss limit calls setUnMatchExceedBoundary(5) on the view; in
        // verify mode it offers the forget dialog instead.
        if (!getIntent().getExtras().getString("source").equals("AthenaApplication")) {
            gestureLockView.setUnMatchExceedBoundary(5);
        } else {
            showForgetDialog(getString(R.string.apollo_uc_gesture_unused));
        }
    }

    @Override
    public void onUpToSpecification() {
        // In set mode the tip depends on whether this is the first or the confirming input; in
        // verify mode the remaining tries and a warning are shown.
        if (!getIntent().getExtras().getString("source").equals("AthenaApplication")) {
            if (!firstInput) { // 设置手势密码的时候手势密码格式不对，第二次设置的时候提示错误
                tipsTitle.setText(getString(R.string.apollo_uc_gesture_set_title_error));
            } else {
                tipsTitle.setText(getString(R.string.apollo_uc_gesture_set_title_notformal));
                tipsMessage.setText(getString(R.string.apollo_uc_gesture_set_msg_form));
            }
        } else {
            tipsTitle.setText(getString(R.string.apollo_uc_gesture_left_times).replace("%", "" + gestureLockView.getmTryTimes()));
            tipsMessage.setText(getString(R.string.apollo_uc_gesture_warn));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is forwarded only when the screen was opened with ISFROMOPENFUNCION true, and the
        // header button goes through here too, so otherwise back does nothing.
        if (fromOpenFunction)
            super.onBackPressed();
    }

    public void showForgetDialog(String msg) {
        // The dialog cannot be cancelled, so its confirm button is the only way out: it clears the
        // gesture store, writes "authentication_type" as 0 and logs out.
        dialog = CustomerDialogBuilder.getInstance(this);
        dialog.withMessage(msg)
                .isCancelable(false);
        dialog.withBtnConfirmText(getString(R.string.apollo_uc_gesture_forget_todo));
        //设置彻底退出按钮事件
        dialog.setBtnConfirmClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SPUtils.clear("AUTHENTICATION", UCSetGestureActivity.this);
                SPUtils.put("AUTHENTICATION", UCSetGestureActivity.this, "authentication_type", 0);
                logoutToLogin();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void logoutToLogin() {
        // Logging out cancels all notifications, clears the "common" SPUtils store, nulls the user
        // bean and the mMapiResult in BZConfigStore, then opens UCIdentifyCodeLoginActivity.
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        manager.cancelAll();
        Bundle bundle = new Bundle();
        bundle.putInt("toPage", 0);
        bundle.putBoolean("uc_login_out", true);
        SPUtils.clear("common", getApplicationContext());
        BZConfigStore.getInstance(getApplication()).setmUserBean(null);
        BZConfigStore.getInstance(getApplication()).setmMapiResult(null);
        startActivity(new Intent(this, UCIdentifyCodeLoginActivity.class));
    }

    public void showResetDialog(String msg) {
        // Same confirm action as showForgetDialog, plus a cancel button that only dismisses the
        // dialog.
        dialog = CustomerDialogBuilder.getInstance(this);
        dialog.withMessage(msg)
                .isCancelable(false);
        dialog.withBtnConfirmText(getString(R.string.apollo_uc_gesture_forget_todo));
        dialog.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        //设置彻底退出按钮事件
        dialog.setBtnConfirmClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SPUtils.clear("AUTHENTICATION", UCSetGestureActivity.this);
                SPUtils.put("AUTHENTICATION", UCSetGestureActivity.this, "authentication_type", 0);
                logoutToLogin();
                dialog.dismiss();
            }
        });
        dialog.setBtnCancelClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bottom_tips) {
            // The text matches only in verify mode, where onInitView set it, so tapping the bottom
            // tip in set mode does nothing.
            if (bottomTips.getText().equals(getString(R.string.apollo_uc_gesture_mod_bottom))) {
                showResetDialog(getString(R.string.apollo_uc_gesture_forget_msg));
            }
        }
    }

}
