/*
 * Butter Knife view binding for UCCardCouponsActivity: the constructor finds the three required
 * views under source and writes them into the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCCardCouponsActivity_ViewBinding<T extends UCCardCouponsActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public UCCardCouponsActivity_ViewBinding(T activity, View source) {
    this.activity = activity;

    activity.mCouponsLv = Utils.findRequiredViewAsType(source, R.id.apollo_uc_coupons_listview, "field 'mCouponsLv'", ListView.class);
    activity.mCouponsList = Utils.findRequiredViewAsType(source, R.id.apollo_uc_coupons_list, "field 'mCouponsList'", LinearLayout.class);
    activity.mCouponsEmptyLl = Utils.findRequiredView(source, R.id.apollo_uc_coupons_empty, "field 'mCouponsEmptyLl'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    // A second unbind throws, since the first one sets activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.mCouponsLv = null;
    activity.mCouponsList = null;
    activity.mCouponsEmptyLl = null;

    this.activity = null;
  }
}
