/*
 * Binds the fifteen text views of the net-sign result screen into the activity's fields, one
 * required lookup each, and clears them again on unbind. Unlike the query screen's binding, it
 * sets no listeners, so unbind only nulls fields.
 */
package com.pelneto.apollo_home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_home.R;

public class ApolloHomeNetSignResultActivity_ViewBinding<T extends ApolloHomeNetSignResultActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, with source as the view tree searched for each id.
   */
  @UiThread
  public ApolloHomeNetSignResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, using
    // the quoted field description in its message. A layout lacking any of these ids therefore
    // fails here rather than later in showResult.
    target.mContractnoTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_contractno_tv, "field 'mContractnoTv'", TextView.class);
    target.mOwnershipnoTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_ownershipno_tv, "field 'mOwnershipnoTv'", TextView.class);
    target.mJointownershipnoTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_jointownershipno_tv, "field 'mJointownershipnoTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_address_tv, "field 'mAddressTv'", TextView.class);
    target.mNatureTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_nature_tv, "field 'mNatureTv'", TextView.class);
    target.mBuildareaTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_buildarea_tv, "field 'mBuildareaTv'", TextView.class);
    target.mMortgageTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_mortgage_tv, "field 'mMortgageTv'", TextView.class);
    target.mTransactionpriceTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_transactionprice_tv, "field 'mTransactionpriceTv'", TextView.class);
    target.mSellerTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_seller_tv, "field 'mSellerTv'", TextView.class);
    target.mBuyerTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_buyer_tv, "field 'mBuyerTv'", TextView.class);
    target.mContractagencyTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_contractagency_tv, "field 'mContractagencyTv'", TextView.class);
    target.mSignintimeTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_signintime_tv, "field 'mSignintimeTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_amount_tv, "field 'mAmountTv'", TextView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.apollo_home_id_remarks_tv, "field 'mRemarksTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after an earlier unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so they can be collected
    // along with the layout.
    target.mContractnoTv = null;
    target.mOwnershipnoTv = null;
    target.mJointownershipnoTv = null;
    target.mAddressTv = null;
    target.mNatureTv = null;
    target.mBuildareaTv = null;
    target.mMortgageTv = null;
    target.mTransactionpriceTv = null;
    target.mSellerTv = null;
    target.mBuyerTv = null;
    target.mContractagencyTv = null;
    target.mSignintimeTv = null;
    target.mAmountTv = null;
    target.mProgressTv = null;
    target.mRemarksTv = null;

    // Clearing target last marks this binding as used for the check above.
    this.target = null;
  }
}
