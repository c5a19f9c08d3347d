/*
 * Connects the layout views of UCCertificationUploadActivity to its fields and later clears them.
 * The constructor looks up each view by id in the given source view and assigns it to the matching
 * field, and unbind sets every one of those fields back to null. The instance holds the target
 * only between these two calls.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.service_component.widget.RoundImageView;

public class UCCertificationUploadActivity_ViewBinding<T extends UCCertificationUploadActivity> implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the bindings as already released.
   */
  protected T target;

  @UiThread
  public UCCertificationUploadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails here with an exception that names the quoted
    // field if the id is missing from the layout or the view has the wrong type.
    target.mIdcardFont = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_front, "field 'mIdcardFont'", RoundImageView.class);
    target.mIdcardFontDef = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_front_def, "field 'mIdcardFontDef'", ImageView.class);
    target.mIdcardFontWorn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_font_worn_tv, "field 'mIdcardFontWorn'", TextView.class);
    target.mFrontOverlyRel = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_front_overly, "field 'mFrontOverlyRel'", RelativeLayout.class);
    target.mIdcardBack = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_back, "field 'mIdcardBack'", RoundImageView.class);
    target.mIdcardBackDef = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_back_def, "field 'mIdcardBackDef'", ImageView.class);
    target.mIdcardBackWorn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_back_worn_tv, "field 'mIdcardBackWorn'", TextView.class);
    target.mBackOverlyRel = Utils.findRequiredViewAsType(source, R.id.apollo_uc_idcard_back_overly, "field 'mBackOverlyRel'", RelativeLayout.class);
    target.mCommitButton = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification_upload_commit_btn, "field 'mCommitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIdcardFont = null;
    target.mIdcardFontDef = null;
    target.mIdcardFontWorn = null;
    target.mFrontOverlyRel = null;
    target.mIdcardBack = null;
    target.mIdcardBackDef = null;
    target.mIdcardBackWorn = null;
    target.mBackOverlyRel = null;
    target.mCommitButton = null;

    // The target is dropped last, so the null check above catches repeated calls.
    this.target = null;
  }
}
