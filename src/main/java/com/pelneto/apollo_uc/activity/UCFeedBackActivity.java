/*
 * Lets the user send feedback of one of three types, with a content text and contact details.
 * onInitView sets up input filtering, a length warning and two text watchers that each check both
 * fields, so the submit button is enabled only while content and contact are both non-empty. The
 * radio group keeps feedbackType in step with the checked button. A submit click validates again
 * before passing content, type and contact to FeedbackPresent.addFeedback. The presenter's success
 * callback closes the screen when resultCode is "1" and otherwise shows the server message, while
 * its error callback shows the error text.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.FeedbackPresent;
import apollo.uc.ui.IFeedbackPresent;
import apollo.uc.ui.IFeedbackView;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCFeedBackBean;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 意见反馈Activity
 */

public class UCFeedBackActivity extends BaseMActivity implements IFeedbackView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R2.id.uc_feedback_type_rg)
    RadioGroup ucFeedbackTypeRg;
    @BindView(R2.id.uc_feedback_consult_rb)
    RadioButton ucFeedbackConsultRb;
    @BindView(R2.id.uc_feedback_propose_rb)
    RadioButton ucFeedbackProposeRb;
    @BindView(R2.id.uc_feedback_other_rb)
    RadioButton ucFeedbackOtherRb;

    @BindView(R2.id.uc_feedback_content_et)
    EditText ucFeedbackContentEt;
    @BindView(R2.id.uc_feedback_content_error_tv)
    TextView ucFeedbackContentErrorTv;

    @BindView(R2.id.uc_feedback_contact_et)
    EditText ucFeedbackContactEt;

    @BindView(R2.id.apollo_uc_feedback_submit)
    Button apolloUcFeedbackSubmit;

    /**
     * Type sent with the request: 1 for the consult button, 2 for propose, 3 for other. The
     * initial 1 matches the consult button checked in onInitView.
     */
    private int feedbackType = 1;

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_setting_feedback);
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType action) {
        handleComplete(action);
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
        handleError(action, code, msg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStart(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        handleSuccess(action, data);
    }

    @Override
    public void setPresenter(IFeedbackPresent presenter) {
        handlePresenterSet(presenter);
    }


    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_feedback;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Filters run in order. The emoji filter may reject an insertion first, and then
        // LengthFilter caps the text at 200 characters.
        ucFeedbackContentEt.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(200)});
        ucFeedbackContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // LengthFilter allows at most 200 characters, so the warning shows exactly when
                // the limit is reached: at 200 characters but not at 199.
                if (s.length() >= 200) {
                    ucFeedbackContentEt.setBackgroundResource(R.drawable.apollo_uc_feedback_edit_bg_c);
                    ucFeedbackContentErrorTv.setVisibility(View.VISIBLE);
                } else {
                    ucFeedbackContentEt.setBackgroundResource(R.drawable.apollo_uc_feedback_edit_bg);
                    ucFeedbackContentErrorTv.setVisibility(View.GONE);
                }
                // Each watcher checks its own text and also the other field, so typing in either
                // one keeps the submit state correct.
                if (s.length() > 0 && !TextUtils.isEmpty(ucFeedbackContactEt.getText().toString())) {
                    apolloUcFeedbackSubmit.setEnabled(true);
                } else {
                    apolloUcFeedbackSubmit.setEnabled(false);
                }
            }
        });
        ucFeedbackContactEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !TextUtils.isEmpty(ucFeedbackContentEt.getText().toString())) {
                    apolloUcFeedbackSubmit.setEnabled(true);
                } else {
                    apolloUcFeedbackSubmit.setEnabled(false);
                }
            }
        });
        ucFeedbackContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field clears the limit warning even if the text is still at 200
                // characters. The next edit in the field brings the warning back.
                if (!hasFocus) {
                    resetContentError();
                }
            }
        });

        // Starts disabled until a watcher sees both fields filled.
        apolloUcFeedbackSubmit.setEnabled(false);
        // The consult button is checked before the listener is registered, so onCheckedChanged
        // does not run for this default and feedbackType keeps its initial 1.
        ucFeedbackConsultRb.setChecked(true);
        ucFeedbackTypeRg.setOnCheckedChangeListener(this);
        apolloUcFeedbackSubmit.setOnClickListener(this);
    }

    private void resetContentError() {
        ucFeedbackContentEt.setBackgroundResource(R.drawable.apollo_uc_feedback_edit_bg);
        ucFeedbackContentErrorTv.setVisibility(View.GONE);
    }

    protected FeedbackPresent createPresenter() {
        return new FeedbackPresent(new WeakReferenceContext(this), this);
    }

    public void handleError(ActionType action, int errorType, String error) {
        // Errors are shown only for the add-feedback action, using the message the presenter
        // supplies.
        if (action == ActionType.ADDFEEDBACK) {
            ToastUtils.showToast(getApplicationContext(), error, false);
        }
    }

    public void handleSuccess(ActionType action, Object reponse) {
        if (action == ActionType.ADDFEEDBACK) {
            UCFeedBackBean bean = (UCFeedBackBean) reponse;
            // Only resultCode "1" counts as success. Any other code keeps the form open and shows
            // resultMsg when the server sent one.
            if (bean.resultCode.equals("1")) {
                ToastUtils.showToast(getApplicationContext(), "反馈已发送，感谢支持", false);
                finish();
            } else {
                if (!TextUtils.isEmpty(bean.resultMsg)) {
                    ToastUtils.showToast(getApplicationContext(), bean.resultMsg, false);
                }
            }
        }
    }

    /**
     * The start, complete and presenter-set callbacks are no-ops here.
     */
    public void handleStart(ActionType action) {

    }

    public void handleComplete(ActionType action) {

    }

    public void handlePresenterSet(IFeedbackPresent present) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.apollo_uc_feedback_submit) {
            // Validation runs again here even though the button is enabled only when both fields
            // have text.
            if (validateInput()) {
                ((FeedbackPresent) present).addFeedback(ucFeedbackContentEt.getText().toString(), feedbackType, ucFeedbackContactEt.getText().toString());
            }
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Any other checked id leaves feedbackType unchanged.
        if (checkedId == R.id.uc_feedback_consult_rb) {
            feedbackType = 1;
        } else if (checkedId == R.id.uc_feedback_propose_rb) {
            feedbackType = 2;
        } else if (checkedId == R.id.uc_feedback_other_rb) {
            feedbackType = 3;
        }
    }

    /**
     * Rejects a whole insertion if any of its characters is a surrogate or falls in Unicode's
     * other-symbol category. Characters outside the Basic Multilingual Plane, which includes most
     * emoji, are stored as surrogate pairs.
     */
    private class EmojiInputFilter implements android.text.InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    // Returning an empty string drops the entire inserted text, not only the
                    // offending character. For example, pasting "ok" followed by an emoji inserts
                    // nothing.
                    return "";
                }
            }
            // Returning null tells Android to accept the inserted text unchanged.
            return null;
        }
    }

    /**
     * Checks content first, so if both fields are empty only the content prompt is shown. Returns
     * false at the first empty field.
     */
    private boolean validateInput() {
        boolean isValid = true;
        if (TextUtils.isEmpty(ucFeedbackContentEt.getText().toString())) {
            isValid = false;
            ToastUtils.showToast(getApplicationContext(), "请输入您的意见反馈", false);
        } else if (TextUtils.isEmpty(ucFeedbackContactEt.getText().toString())) {
            isValid = false;
            ToastUtils.showToast(getApplicationContext(), "请输入您的联系方式", false);
        }
        return isValid;
    }
}
