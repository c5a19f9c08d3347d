/*
 * Binds the close-account screen's views. The confirm button is stored and wired to onClick
 * through a debouncing listener, and the two status containers are only looked up and stored.
 * unbind clears all three fields and the listener, and may run only once.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class ApolloUCCloseAccountActivity_ViewBinding<T extends ApolloUCCloseAccountActivity>
        implements Unbinder {
    protected T target;

    private View confirmCloseBtnView;

    @UiThread
    public ApolloUCCloseAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.apollo_uc_id_confirm_close_bt, "field 'mConfirmCloseBtn' and method 'onClick'");
        target.mConfirmCloseBtn = Utils.castView(view, R.id.apollo_uc_id_confirm_close_bt, "field 'mConfirmCloseBtn'", Button.class);
        confirmCloseBtnView = view;
        // Repeat taps that arrive before the first is handled are dropped, so the confirm screen
        // is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The containers get no listeners, so unbind only has to null out their fields.
        target.mCloseFailLl = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_close_fail_ll, "field 'mCloseFailLl'", LinearLayout.class);
        target.mCloseSuccessRl = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_close_success_rl, "field 'mCloseSuccessRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConfirmCloseBtn = null;
        target.mCloseFailLl = null;
        target.mCloseSuccessRl = null;

        // The listener captures the target, so it is removed before the references are dropped.
        confirmCloseBtnView.setOnClickListener(null);
        confirmCloseBtnView = null;

        this.target = null;
    }
}
