/*
 * Fills the mLvCity field of a HomeCityListActivity from a root view and nulls it on unbind. Once
 * target is null, the binding counts as cleared.
 */
package com.pelneto.apollo_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_home.R;

public class HomeCityListActivity_ViewBinding<T extends HomeCityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeCityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws here, naming the field, if lv_citys is missing or is not a ListView.
    target.mLvCity = Utils.findRequiredViewAsType(source, R.id.lv_citys, "field 'mLvCity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvCity = null;

    this.target = null;
  }
}
