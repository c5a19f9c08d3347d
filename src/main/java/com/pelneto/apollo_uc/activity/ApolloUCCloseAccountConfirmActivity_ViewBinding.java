/*
 * Binds the confirm screen's views. The commit button is stored and sends its clicks to onClick
 * through a debouncing listener, and the tips text view is only looked up and stored. unbind
 * clears both fields and the listener, and may run only once.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class ApolloUCCloseAccountConfirmActivity_ViewBinding<T extends ApolloUCCloseAccountConfirmActivity>
        implements Unbinder {
    protected T target;

    private View commitBtnView;

    @UiThread
    public ApolloUCCloseAccountConfirmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.apollo_uc_id_confirm_close_commit_bt, "field 'mConfirmCloseBtn' and method 'onClick'");
        target.mConfirmCloseBtn = Utils.castView(view, R.id.apollo_uc_id_confirm_close_commit_bt, "field 'mConfirmCloseBtn'", Button.class);
        commitBtnView = view;
        // Repeat taps that arrive before the first is handled are dropped, so a single burst of
        // taps sends only one close request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mConfirmCloseTipsTv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_confirm_tips_tv, "field 'mConfirmCloseTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConfirmCloseBtn = null;
        target.mConfirmCloseTipsTv = null;

        // The listener captures the target, so it is detached before the references are dropped.
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;

        this.target = null;
    }
}
