/*
 * Binds the verification activity's five view fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.UCVerificationInfoEmptyView;

public class UCCertificationActivity_ViewBinding<T extends UCCertificationActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value means the bindings were already cleared.
     */
    protected T target;

    @UiThread
    public UCCertificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is of
        // another type, so a layout change that drops one of these views fails here at bind time.
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification_name_et, "field 'mNameEt'", TextInputEditText.class);
        target.mCertnoEt = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification_certno_et, "field 'mCertnoEt'", TextInputEditText.class);
        target.mCommmitBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification_commit_btn, "field 'mCommmitBtn'", Button.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification2_emptyview, "field 'mEmptyView'", UCVerificationInfoEmptyView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_certification2_content, "field 'mContentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNameEt = null;
        target.mCertnoEt = null;
        target.mCommmitBtn = null;
        target.mEmptyView = null;
        target.mContentView = null;

        // Dropping the reference last lets the activity be collected and marks the binding as
        // cleared.
        this.target = null;
    }
}
