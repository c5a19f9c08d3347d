/*
 * Binds the result activity's OK button. The constructor looks the button up in the source view,
 * stores it in the activity field and sends its clicks to onClick through a debouncing listener.
 * unbind undoes both steps and may run only once.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class ApolloUCBindBankCardResultActivity_ViewBinding<T extends ApolloUCBindBankCardResultActivity>
        implements Unbinder {
    protected T target;

    private View completeBtnView;

    @UiThread
    public ApolloUCBindBankCardResultActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout has no view with
        // this id.
        view = Utils.findRequiredView(source, R.id.apollo_uc_ic_bankcard_result_ok_bt, "field 'mBankCardCompleteBtn' and method 'onClick'");
        target.mBankCardCompleteBtn = Utils.castView(view, R.id.apollo_uc_ic_bankcard_result_ok_bt, "field 'mBankCardCompleteBtn'", Button.class);
        completeBtnView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBankCardCompleteBtn = null;

        // The anonymous listener holds the target, so removing it lets the activity be
        // garbage-collected once it is gone.
        completeBtnView.setOnClickListener(null);
        completeBtnView = null;

        this.target = null;
    }
}
