/*
 * Binds the net-sign query screen's views into the activity's fields and wires the query button to
 * its onClick. Every lookup is required, so a missing view or a wrong type fails at bind time.
 * unbind clears the fields and the button listener, and it may run only once.
 */
package com.pelneto.apollo_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.widgets.ApolloHomeClearEditText;

public class ApolloHomeNetSignActivity_ViewBinding<T extends ApolloHomeNetSignActivity> implements Unbinder {
  protected T target;

  private View queryBtView;

  @UiThread
  public ApolloHomeNetSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apollo_home_id_query_bt, "field 'mQueryBt' and method 'onClick'");
    target.mQueryBt = Utils.castView(view, R.id.apollo_home_id_query_bt, "field 'mQueryBt'", Button.class);
    // The button view is kept in queryBtView so unbind can remove its listener.
    queryBtView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContractEt = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_contract_et, "field 'mContractEt'", ApolloHomeClearEditText.class);
    target.mContractPwdEt = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_contract_pwd_et, "field 'mContractPwdEt'", ApolloHomeClearEditText.class);
    target.mSellerRb = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_seller_rb, "field 'mSellerRb'", RadioButton.class);
    target.mBuyerRb = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_buyer_rb, "field 'mBuyerRb'", RadioButton.class);
    target.mQueryTypeRg = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_query_type_rg, "field 'mQueryTypeRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mQueryBt = null;
    target.mContractEt = null;
    target.mContractPwdEt = null;
    target.mSellerRb = null;
    target.mBuyerRb = null;
    target.mQueryTypeRg = null;

    // Removing the listener stops the button from calling back into a released activity.
    queryBtView.setOnClickListener(null);
    queryBtView = null;

    this.target = null;
  }
}
