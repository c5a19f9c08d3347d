/*
 * Binds the feedback activity's layout views into the target activity's fields and later releases
 * them. The constructor looks up eight views under the given source view by id and casts each to
 * the expected widget type. If a view is missing or has the wrong type, ButterKnife's lookup fails
 * with an exception that names the field in quotes. unbind() nulls the same fields and may run
 * only once per binding.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCFeedBackActivity_ViewBinding<T extends UCFeedBackActivity> implements Unbinder {
  /**
   * Holds the activity being bound until unbind(); a null value marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public UCFeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup writes straight into a field of the target, so those fields must be visible to
    // this class and not private.
    target.ucFeedbackContentEt = Utils.findRequiredViewAsType(source, R.id.uc_feedback_content_et, "field 'ucFeedbackContentEt'", EditText.class);
    target.ucFeedbackContentErrorTv = Utils.findRequiredViewAsType(source, R.id.uc_feedback_content_error_tv, "field 'ucFeedbackContentErrorTv'", TextView.class);
    target.ucFeedbackConsultRb = Utils.findRequiredViewAsType(source, R.id.uc_feedback_consult_rb, "field 'ucFeedbackConsultRb'", RadioButton.class);
    target.ucFeedbackProposeRb = Utils.findRequiredViewAsType(source, R.id.uc_feedback_propose_rb, "field 'ucFeedbackProposeRb'", RadioButton.class);
    target.ucFeedbackOtherRb = Utils.findRequiredViewAsType(source, R.id.uc_feedback_other_rb, "field 'ucFeedbackOtherRb'", RadioButton.class);
    target.ucFeedbackTypeRg = Utils.findRequiredViewAsType(source, R.id.uc_feedback_type_rg, "field 'ucFeedbackTypeRg'", RadioGroup.class);
    target.ucFeedbackContactEt = Utils.findRequiredViewAsType(source, R.id.uc_feedback_contact_et, "field 'ucFeedbackContactEt'", EditText.class);
    target.apolloUcFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.apollo_uc_feedback_submit, "field 'apolloUcFeedbackSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call lands here, because the first call leaves the target null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ucFeedbackContentEt = null;
    target.ucFeedbackContentErrorTv = null;
    target.ucFeedbackConsultRb = null;
    target.ucFeedbackProposeRb = null;
    target.ucFeedbackOtherRb = null;
    target.ucFeedbackTypeRg = null;
    target.ucFeedbackContactEt = null;
    target.apolloUcFeedbackSubmit = null;

    // Cleared last, after the views, so the binding no longer holds on to the activity.
    this.target = null;
  }
}
