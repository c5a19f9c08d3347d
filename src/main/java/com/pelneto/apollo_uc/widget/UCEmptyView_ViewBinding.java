/*
 * Assigns the six child views of a UCEmptyView from a source view by id and clears them on unbind.
 * Each lookup throws with the field name in its message when the view is absent or of the wrong
 * type, so the layout must contain every id. After unbind the target's view fields are null, and
 * any setter on it would then fail.
 */
package com.pelneto.apollo_uc.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCEmptyView_ViewBinding<T extends UCEmptyView> implements Unbinder {
    protected T target;

    @UiThread
    public UCEmptyView_ViewBinding(T target, View source) {
        this.target = target;

        target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_iv, "field 'mEmptyIv'", ImageView.class);
        target.mEmptyTitleTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_title_tv, "field 'mEmptyTitleTv'", TextView.class);
        target.mEmptyLighterTitleTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_lighter_title_tv, "field 'mEmptyLighterTitleTv'", TextView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_tv, "field 'mEmptyTv'", TextView.class);
        target.mEmptyBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_btn, "field 'mEmptyBtn'", TextView.class);
        target.mEmptyBelowBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_empty_below_btn_tv, "field 'mEmptyBelowBtn'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmptyIv = null;
        target.mEmptyTitleTv = null;
        target.mEmptyLighterTitleTv = null;
        target.mEmptyTv = null;
        target.mEmptyBtn = null;
        target.mEmptyBelowBtn = null;

        this.target = null;
    }
}
