/*
 * Binds the six annotated views of the asset-edit activity to its fields by id, and clears them
 * again on unbind. Each lookup is required, so an id missing from the layout makes binding fail
 * rather than leaving a null field.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCPersonalAssetInfoEditActivity_ViewBinding<T extends UCPersonalAssetInfoEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UCPersonalAssetInfoEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is looked up under source and cast to the field's declared type. The quoted field
    // name goes into the error when a lookup fails.
    target.mAnnualincomeEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_assetinfo_annualincome_et, "field 'mAnnualincomeEt'", EditText.class);
    target.mSourceofincomeTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_assetinfo_sourceofincome_tv, "field 'mSourceofincomeTv'", TextView.class);
    target.mHavehouseTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_assetinfo_havehouse_tv, "field 'mHavehouseTv'", TextView.class);
    target.mHouseCountLineView = Utils.findRequiredView(source, R.id.apollo_uc_id_personnaledit_assetinfo_housecount_line, "field 'mHouseCountLineView'");
    target.mHousecountLL = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_assetinfo_housecount_linear, "field 'mHousecountLL'", LinearLayout.class);
    target.mHousecountEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_assetinfo_housecount_et, "field 'mHousecountEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAnnualincomeEt = null;
    target.mSourceofincomeTv = null;
    target.mHavehouseTv = null;
    target.mHouseCountLineView = null;
    target.mHousecountLL = null;
    target.mHousecountEt = null;

    this.target = null;
  }
}
