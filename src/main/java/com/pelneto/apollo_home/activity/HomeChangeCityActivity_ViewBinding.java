/*
 * Fills the flow layout field of a HomeChangeCityActivity from a root view and later clears it. A
 * binding can be unbound only once, because unbind nulls its target.
 */
package com.pelneto.apollo_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_home.R;
import com.pelneto.core.service_component.widget.FlowLayout;

public class HomeChangeCityActivity_ViewBinding<T extends HomeChangeCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeChangeCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here, naming the field, if the id is absent or the view is not a
    // FlowLayout.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.apollo_home_change_city_flowlayout, "field 'mFlowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowLayout = null;

    this.target = null;
  }
}
