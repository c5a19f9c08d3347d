/*
 * Binds and unbinds the fragment's four views. The constructor looks each id up in source and
 * assigns it to the matching target field, failing if a view is missing or of the wrong type, and
 * unbind clears those fields.
 */
package com.pelneto.core.service_component.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.core.R;

public class BasicShadeFragment_ViewBinding<T extends BasicShadeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BasicShadeFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field name is used only in the error raised when the view is absent or of the
        // wrong type.
        target.core_shade_imag = Utils.findRequiredViewAsType(source, R.id.core_shade_imag, "field 'core_shade_imag'", ImageView.class);
        target.core_shade_title = Utils.findRequiredViewAsType(source, R.id.core_shade_title, "field 'core_shade_title'", TextView.class);
        target.core_shade_msg = Utils.findRequiredViewAsType(source, R.id.core_shade_msg, "field 'core_shade_msg'", TextView.class);
        target.core_shade_layout = Utils.findRequiredViewAsType(source, R.id.core_shade_background, "field 'core_shade_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.core_shade_imag = null;
            target.core_shade_title = null;
            target.core_shade_msg = null;
            target.core_shade_layout = null;
            this.target = null;
        }
    }
}
