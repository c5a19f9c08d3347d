/*
 * Binds the four views of UCCollectFragment: the constructor finds each id under source and
 * assigns it to the matching field with its type, and unbind clears those fields and the target.
 */
package com.pelneto.apollo_uc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.UCEmptyView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class UCCollectFragment_ViewBinding<T extends UCCollectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UCCollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uc_collect_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mUCEmptyView = Utils.findRequiredViewAsType(source, R.id.uc_collect_empty, "field 'mUCEmptyView'", UCEmptyView.class);
    target.mUCRecyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.uc_collect_recycler_view_frame, "field 'mUCRecyclerViewFrame'", PtrClassicFrameLayout.class);
    target.mUCRefreshFragmentNodata = Utils.findRequiredViewAsType(source, R.id.uc_collect_refresh_fragment_nodata, "field 'mUCRefreshFragmentNodata'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mUCEmptyView = null;
    target.mUCRecyclerViewFrame = null;
    target.mUCRefreshFragmentNodata = null;

    this.target = null;
  }
}
