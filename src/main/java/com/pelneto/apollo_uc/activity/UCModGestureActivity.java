/*
 * Lets a user replace their unlock gesture in three steps: redraw the saved gesture, draw a new
 * one, then draw the new one again to confirm. The saved gesture is read from the AUTHENTICATION
 * preferences as size_of_list plus one num_i entry per node, and it is handed to the lock view as
 * its answer. The view reports each drawing through the listener callbacks, and onGestureEvent
 * advances a small state machine kept in settingPlus and isFirstAttempt. A confirmed gesture is
 * written back under the same keys and the screen closes. A forgot-gesture dialog clears the
 * stored gesture and calls clearLoginState on the presenter.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.func_component.Gesturelock.GestureLockViewGroup;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 修改手势接口
 */

public class UCModGestureActivity extends BaseMActivity implements UcView, View.OnClickListener, GestureLockViewGroup.OnGestureLockViewListener {

    /**
     * Supplies the presenter to the base activity by calling createPresenter.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The UcView callbacks here only forward to the handle* hooks at the end of the class, which
     * are empty, so this screen does nothing with presenter results.
     */
    @Override
    public void onCompleted(ActionType actionType) {
        handleCompleted(actionType);
    }

    @Override
    public void onError(ActionType actionType, int code, String msg) {
        handleError(actionType, code, msg);
    }

    @Override
    public void onStartUp(ActionType actionType) {
        handleStartUp(actionType);
    }

    @Override
    public void onSuccess(ActionType actionType, Object data) {
        handleSuccess(actionType, data);
    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        handlePresenterSet(presenter);
    }

    private GestureLockViewGroup gestureLockView;
    private TextView titleTv, bottomTipsTv, tipsMsgTv;
    /**
     * Gesture loaded from preferences; it stays null when no gesture is stored.
     */
    private int[] savedAnswer;
    /**
     * New gesture taken from the first drawing after the old one is verified; the confirming
     * drawing must match it, and it is what gets saved.
     */
    private int[] newAnswer;
    private List<Integer> chooseList;
    /**
     * settingPlus turns true once the old gesture is matched; isFirstAttempt turns false once the
     * new gesture has been recorded. Together they pick the branch in onGestureEvent.
     */
    private boolean settingPlus = false, isFirstAttempt = true;
    private CustomerDialogBuilder dialogBuilder;

    /**
     * 创建Presenter
     */
    protected AccountPresent createPresenter() {
        // Passes this activity as the UcView, paired with a weak-reference context.
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_mod_gesture);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_set_gesture;
    }

    @Override
    protected void onInitView() {
        titleTv = (TextView) findViewById(R.id.tv_tips_title);
        tipsMsgTv = (TextView) findViewById(R.id.tv_tips_msg);
        bottomTipsTv = (TextView) findViewById(R.id.tv_bottom_tips);
        gestureLockView = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);

        titleTv.setText(getString(R.string.apollo_uc_gesture_mod_title));
        tipsMsgTv.setText("");
        bottomTipsTv.setText(getString(R.string.apollo_uc_gesture_mod_bottom));
        bottomTipsTv.setOnClickListener(this);
        gestureLockView.setOnGestureLockViewListener(this);

        // Rebuilds the saved gesture node by node: size_of_list gives the count and num_0 up to
        // num_(size-1) hold the nodes, so size 4 reads num_0..num_3. Only that many entries are
        // read, so num_ keys left over from a longer earlier gesture are ignored. With size 0 no
        // answer is set.
        int size = (int) SPUtils.get("AUTHENTICATION", this, "size_of_list", 0);
        if (size > 0) {
            savedAnswer = new int[size];
            for (int i = 0; i < size; i++) {
                savedAnswer[i] = (int) SPUtils.get("AUTHENTICATION", this, "num_" + i, 0);
            }
            gestureLockView.setAnswer(savedAnswer);
        }

        // The header back button goes through onBackPressed, the same as the system back key.
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBlockSelected(int cId) {

    }

    @Override
    public void onGestureEvent(boolean matched) {
        if (matched) {
            if (!settingPlus) {
                // The old gesture is verified. The answer is replaced by a placeholder, and the
                // first new drawing is expected to come back as unmatched, because the unmatched
                // branch below is the one that records it.
                gestureLockView.setAnswer(new int[]{0, 0, 0});
                titleTv.setText(getString(R.string.apollo_uc_gesture_set_title));
                tipsMsgTv.setText(getString(R.string.apollo_uc_gesture_set_msg_form));
                bottomTipsTv.setText(getString(R.string.apollo_uc_gesture_bottom_msg));
                settingPlus = true;
                gestureLockView.changeItemSuccessMode();
            } else {
                //改好了，确认保存
                gestureLockView.changeItemSuccessMode();
                // Reached when a drawing matches while settingPlus is set, normally the confirming
                // drawing matching newAnswer. The size is written first, then each node under
                // num_i, the same layout onInitView reads back.
                SPUtils.put("AUTHENTICATION", this, "size_of_list", newAnswer.length);
                for (int i = 0; i < newAnswer.length; i++) {
                    SPUtils.put("AUTHENTICATION", this, "num_" + i, newAnswer[i]);
                }
                Toast toast = Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                finish();
            }
        } else {
            if (settingPlus) {
                //答错了
                if (isFirstAttempt) {
                    //首次输入新手势，记录为待确认的答案
                    chooseList = gestureLockView.getmChoose();
                    // Copies the drawn node ids into newAnswer, so choices [0, 4, 8] give
                    // newAnswer {0, 4, 8}. It then becomes the answer the next drawing must match.
                    newAnswer = new int[chooseList.size()];
                    for (int i = 0; i < chooseList.size(); i++) {
                        newAnswer[i] = chooseList.get(i);
                    }
                    gestureLockView.setAnswer(newAnswer);
                    titleTv.setText(getString(R.string.apollo_uc_gesture_mod_onemore));
                    isFirstAttempt = false;
                    gestureLockView.changeItemSuccessMode();
                } else {
                    //再次走了，与首次不相同
                    gestureLockView.changeItemErrorMode();
                    // The confirming drawing differed from newAnswer. newAnswer is kept, so the
                    // user can redraw to confirm again.
                    titleTv.setText(getString(R.string.apollo_uc_gesture_set_title_error));
                }

            } else {
                //以上两种情况都未满足，那肯定是第一次输旧的答错了
                gestureLockView.changeItemErrorMode();
                // The old gesture did not match. settingPlus stays false, so the next drawing is
                // checked against the saved gesture again.
                titleTv.setText(getString(R.string.apollo_uc_gesture_mod_old_error));
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by dismissal. Confirming wipes the stored gesture
     * and the login state; cancelling only closes the dialog.
     */
    public void showForgetDialog(String msg) {
        dialogBuilder = CustomerDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(msg).isCancelable(false);
        dialogBuilder.withBtnConfirmText(getString(R.string.apollo_uc_gesture_forget_todo));
        dialogBuilder.withBtnCancelText(getString(R.string.apollo_uc_cancel));
        dialogBuilder.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // clear empties the whole AUTHENTICATION store, including size_of_list and the
                // num_ keys, so authentication_type must be written after it or the clear would
                // wipe it too.
                SPUtils.clear("AUTHENTICATION", UCModGestureActivity.this);
                SPUtils.put("AUTHENTICATION", UCModGestureActivity.this, "authentication_type", 0);
                ((AccountPresent) present).clearLoginState();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialogBuilder.dismiss();
            }
        });
        if (dialogBuilder instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialogBuilder);
        } else {
            dialogBuilder.show();
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // Answers the view's unmatched-boundary callback by passing 5 back to it.
        gestureLockView.setUnMatchExceedBoundary(5);
    }

    @Override
    public void onUpToSpecification() {
        //未按规定连线
        gestureLockView.changeItemErrorMode();
        // The drawing did not meet the connection rule. After the new gesture is recorded this
        // shows the set-error title. Before that, including while the old gesture is being
        // checked, it shows the not-formal title and the form rule message.
        if (!isFirstAttempt) {
            titleTv.setText(getString(R.string.apollo_uc_gesture_set_title_error));
        } else {
            titleTv.setText(getString(R.string.apollo_uc_gesture_set_title_notformal));
            tipsMsgTv.setText(getString(R.string.apollo_uc_gesture_set_msg_form));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.tv_bottom_tips) {
            // The forget dialog is offered only while the bottom text still reads the modify
            // prompt, which is before the old gesture is verified. onGestureEvent replaces that
            // text once the old gesture matches, and after that taps do nothing.
            if (bottomTipsTv.getText().equals(getString(R.string.apollo_uc_gesture_mod_bottom))) {
                //修改旧的手势，输入错误操作弹窗
                showForgetDialog(getString(R.string.apollo_uc_gesture_forget_msg));
            }
        }
    }

    /**
     * 处理onSuccess回调方法
     */
    public void handleSuccess(ActionType actionType, Object o) {
    }

    /**
     * 处理onError回调方法
     */
    public void handleError(ActionType actionType, int code, String msg) {
    }

    /**
     * 处理onStartUp回调方法
     */
    public void handleStartUp(ActionType actionType) {
    }

    /**
     * 处理onComplete回调方法
     */
    public void handleCompleted(ActionType actionType) {
    }

    /**
     * 处理presenter的设置
     */
    public void handlePresenterSet(AccountPresent presenter) {
    }
}
