/*
 * Binds the edit activity's ten form views from a root view by resource ID and releases them
 * again. The constructor uses ButterKnife's findRequiredViewAsType for each field, which fails
 * when a view is missing or has another type. unbind sets every field to null along with its own
 * reference to the activity, and it may be called only once.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCPersonalBaseInfoEditActivity_ViewBinding<T extends UCPersonalBaseInfoEditActivity> implements Unbinder {
    /**
     * Holds the activity whose fields were bound. It becomes null after unbind, and that null
     * value is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread after the content view exists, because every lookup searches the
     * given source view.
     */
    @UiThread
    public UCPersonalBaseInfoEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes the field name so that a failed binding names the field it could not
        // fill.
        target.mAgeEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_age_et, "field 'mAgeEt'", EditText.class);
        target.mJobstatusTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_jobstatus_tv, "field 'mJobstatusTv'", TextView.class);
        target.mMaritalstatusTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_maritalstatus_tv, "field 'mMaritalstatusTv'", TextView.class);
        target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_education_tv, "field 'mEducationTv'", TextView.class);
        target.mSpousenameEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_spousename_et, "field 'mSpousenameEt'", EditText.class);
        target.mSpousecardnoEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_spousecardno_et, "field 'mSpousecardnoEt'", EditText.class);
        target.mAddressProEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_address_province_et, "field 'mAddressProEt'", EditText.class);
        target.mAddressCityEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_address_city_et, "field 'mAddressCityEt'", EditText.class);
        target.mAddressDistrictEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_address_district_et, "field 'mAddressDistrictEt'", EditText.class);
        target.mAddressDetailEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_personnaledit_baseinfo_address_detail_et, "field 'mAddressDetailEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind finds target already null and throws, so only the first call
        // clears the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the fields to null lets the views be collected once the activity no longer needs
        // them.
        target.mAgeEt = null;
        target.mJobstatusTv = null;
        target.mMaritalstatusTv = null;
        target.mEducationTv = null;
        target.mSpousenameEt = null;
        target.mSpousecardnoEt = null;
        target.mAddressProEt = null;
        target.mAddressCityEt = null;
        target.mAddressDistrictEt = null;
        target.mAddressDetailEt = null;

        // Dropped last, after the fields are cleared, so that a later call to unbind is rejected.
        this.target = null;
    }
}
