/*
 * Fills the dialog's mKnowTv field from the given source view and clears it again on unbind. The
 * lookup throws an exception naming the field if the view is missing or is not a TextView.
 * Unbinding twice throws IllegalStateException, because the first call clears the target.
 */
package com.pelneto.apollo_uc.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCBindCardWarnDialog_ViewBinding<T extends UCBindCardWarnDialog> implements Unbinder {
    protected T target;

    @UiThread
    public UCBindCardWarnDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mKnowTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bindcard_warn_dialog_know_tv, "field 'mKnowTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mKnowTv = null;

        this.target = null;
    }
}
