/*
 * Binds the record screen's seven view fields to views found by id in the source view, and clears
 * them again on unbind.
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
import com.pelneto.apollo_uc.widget.UCVerificationInfoEmptyView;

public class UCCertificationInfoActivity_ViewBinding<T extends UCCertificationInfoActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public UCCertificationInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the inflated layout or the view
        // has another class, so each id here must exist in the activity's layout.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'mIdentify'", TextView.class);
        target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardNo'", TextView.class);
        target.mTvIdCardStatus = Utils.findRequiredViewAsType(source, R.id.tv_idcard_status, "field 'mTvIdCardStatus'", TextView.class);
        target.mCertificationLl = Utils.findRequiredViewAsType(source, R.id.apollo_regist_form_linear, "field 'mCertificationLl'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certificationinfo_emptyView, "field 'mEmptyView'", UCVerificationInfoEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvPhone = null;
        target.mIdentify = null;
        target.mTvCardNo = null;
        target.mTvIdCardStatus = null;
        target.mCertificationLl = null;
        target.mEmptyView = null;

        // Cleared after the fields, so the activity is no longer referenced and a later unbind
        // call is detected.
        this.target = null;
    }
}
