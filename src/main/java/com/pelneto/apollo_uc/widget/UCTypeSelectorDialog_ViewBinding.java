/*
 * Fills the dialog's RecyclerView and confirm Button fields from a source view and nulls them on
 * unbind. A missing id or a wrong view type throws with the field name in the message. Unbind may
 * run only once, because it clears the target and throws IllegalStateException when called again.
 */
package com.pelneto.apollo_uc.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCTypeSelectorDialog_ViewBinding<T extends UCTypeSelectorDialog> implements Unbinder {
    protected T target;

    @UiThread
    public UCTypeSelectorDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_typeselect_dialog_content, "field 'mRecyclerView'", RecyclerView.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_typeselect_dialog_btn_confirm, "field 'mConfirmBtn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mConfirmBtn = null;

        this.target = null;
    }
}
