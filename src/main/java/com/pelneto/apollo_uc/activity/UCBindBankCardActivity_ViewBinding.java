/*
 * Connects UCBindBankCardActivity's seven @BindView fields to views in the inflated layout and
 * clears them again. The constructor uses Butter Knife's findRequiredViewAsType for each id, so a
 * missing or wrongly typed view fails at bind time. The error message names the field. unbind
 * nulls the stored target before clearing every field. A second call therefore throws instead of
 * silently doing nothing. The field set here must match the annotated fields in the activity for
 * binding to cover all of them.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCBindBankCardActivity_ViewBinding<T extends UCBindBankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UCBindBankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardholderTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_cardholder_tv, "field 'mCardholderTv'", TextView.class);
    target.mCardnoEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_cardno_et, "field 'mCardnoEt'", EditText.class);
    target.mCardtypeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_cardtype_tv, "field 'mCardtypeTv'", TextView.class);
    target.mPhonenoEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_phoneno_et, "field 'mPhonenoEt'", EditText.class);
    target.mPhonecodeEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_phonecode_et, "field 'mPhonecodeEt'", EditText.class);
    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_commit_btn, "field 'mCommitBtn'", Button.class);
    target.mPhonecodeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindbankcard_phonecode_tv, "field 'mPhonecodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled first, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardholderTv = null;
    target.mCardnoEt = null;
    target.mCardtypeTv = null;
    target.mPhonenoEt = null;
    target.mPhonecodeEt = null;
    target.mCommitBtn = null;
    target.mPhonecodeTv = null;
  }
}
