/*
 * Fills the six view fields of a UCVerificationInfoEmptyView from its inflated hierarchy and
 * clears them again on unbind. The constructor is the bind step and unbind is the only release of
 * those references, so each instance is used once, in that order.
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

public class UCVerificationInfoEmptyView_ViewBinding<T extends UCVerificationInfoEmptyView>
        implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    protected T target;

    @UiThread
    public UCVerificationInfoEmptyView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches under source by id and throws if the view is missing or of the
        // wrong type, naming the quoted field in the message. A layout lacking any of these ids
        // therefore fails at construction.
        target.mEmptyIv =
                Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_iv, "field 'mEmptyIv'",
                        ImageView.class);
        target.mEmptyTitleTv =
                Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_title_tv, "field 'mEmptyTitleTv'",
                        TextView.class);
        target.mEmptyLighterTitleTv =
                Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_lighter_title_tv,
                        "field 'mEmptyLighterTitleTv'", TextView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_tv,
                "field 'mEmptyTv'", TextView.class);
        target.mEmptyBtn = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_btn,
                "field 'mEmptyBtn'", TextView.class);
        target.mEmptyBelowBtn =
                Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_verification_empty_below_btn_tv, "field 'mEmptyBelowBtn'",
                        TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently.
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
