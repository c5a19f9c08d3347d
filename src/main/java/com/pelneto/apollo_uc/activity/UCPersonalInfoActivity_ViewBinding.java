/*
 * Connects fourteen views of a personal-info layout to the matching fields of the target activity,
 * then clears them again. The constructor resolves every view at once from the source view.
 * Thirteen are TextViews and one is a LinearLayout. unbind() nulls the same fields and drops the
 * target, so it can run only once per binding.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCPersonalInfoActivity_ViewBinding<T extends UCPersonalInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind(), which uses the null value to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public UCPersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks the id up under source and casts the result. If the view
    // is missing or has the wrong type, it throws and names the quoted field, so a layout change
    // that drops an id fails here at bind time.
    target.mBaseinfoEditTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personalinfo_baseinfo_edit_tv, "field 'mBaseinfoEditTv'", TextView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_age_tv, "field 'mAgeTv'", TextView.class);
    target.mJobstatusTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_jobstatus_tv, "field 'mJobstatusTv'", TextView.class);
    target.mMaritalstatusTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_maritalstatus_tv, "field 'mMaritalstatusTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_education_tv, "field 'mEducationTv'", TextView.class);
    target.mSpouseNameTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_spouse_name_tv, "field 'mSpouseNameTv'", TextView.class);
    target.mSpouseCardnoTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_spouse_cardno_tv, "field 'mSpouseCardnoTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_address_tv, "field 'mAddressTv'", TextView.class);
    target.mAssetinfoEditTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personalinfo_assetinfo_edit_tv, "field 'mAssetinfoEditTv'", TextView.class);
    target.mAnnualincomeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_annualincome_tv, "field 'mAnnualincomeTv'", TextView.class);
    target.mSourceofincomeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_sourceofincome_tv, "field 'mSourceofincomeTv'", TextView.class);
    target.mHavehouseTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_havehouse_tv, "field 'mHavehouseTv'", TextView.class);
    target.mHousecountTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_housecount_tv, "field 'mHousecountTv'", TextView.class);
    // Unlike the other fields, this one is a LinearLayout container, so the cast uses
    // LinearLayout.class.
    target.mHouseCountView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnalinfo_housecount_ll, "field 'mHouseCountView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call lands here because the target was already cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaseinfoEditTv = null;
    target.mAgeTv = null;
    target.mJobstatusTv = null;
    target.mMaritalstatusTv = null;
    target.mEducationTv = null;
    target.mSpouseNameTv = null;
    target.mSpouseCardnoTv = null;
    target.mAddressTv = null;
    target.mAssetinfoEditTv = null;
    target.mAnnualincomeTv = null;
    target.mSourceofincomeTv = null;
    target.mHavehouseTv = null;
    target.mHousecountTv = null;
    target.mHouseCountView = null;

    // Dropping the target releases the activity reference and makes any further unbind() call
    // throw.
    this.target = null;
  }
}
