/*
 * Looks up the loan record activity's list, list container, empty view and no-data layout by id
 * and writes them into its bound fields. A missing or wrongly typed view makes construction fail.
 * unbind() nulls those four fields and the target, and it throws if called a second time. None of
 * these views get listeners, so nothing else has to be released.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.UCEmptyView;

public class UCLoanRecordActivity_ViewBinding<T extends UCLoanRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UCLoanRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEstateLv = Utils.findRequiredViewAsType(source, R.id.home_estate_listview, "field 'mEstateLv'", ListView.class);
    target.mLoanRecordListLl = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_loanrecordlist, "field 'mLoanRecordListLl'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_id_loanrecord_no_certification, "field 'mEmptyView'", UCEmptyView.class);
    target.mNodateView = Utils.findRequiredViewAsType(source, R.id.apollo_uc_no_certification_rl, "field 'mNodateView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEstateLv = null;
    target.mLoanRecordListLl = null;
    target.mEmptyView = null;
    target.mNodateView = null;

    this.target = null;
  }
}
