/*
 * Connects UCBankCardListActivity's two @BindView fields to views in the inflated layout and
 * clears them again. The constructor looks each view up by id and casts it. Butter Knife's
 * findRequiredViewAsType throws if a required view is absent.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.UCEmptyView;

public class UCBankCardListActivity_ViewBinding<T extends UCBankCardListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UCBankCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_cardlist, "field 'mFramelayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_bankcardlist_emptyView, "field 'mEmptyView'", UCEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target before clearing the fields makes a second unbind hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramelayout = null;
    target.mEmptyView = null;
  }
}
