/*
 * Binds and clears the three view fields of DiscoveryIndexFragment for ButterKnife. The
 * constructor looks up each one by id in the source view as its required type, and unbind nulls
 * them and drops the target, so a second unbind throws IllegalStateException.
 */
package com.pelneto.apollo_discovery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_discovery.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class DiscoveryIndexFragment_ViewBinding<T extends DiscoveryIndexFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoveryIndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or of another type, quoting the given
    // field name in its error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.apollo_discovery_id_fragment_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewFrame = Utils.findRequiredViewAsType(source, R.id.apollo_discovery_id_fragment_ptrframe, "field 'mRecyclerViewFrame'", PtrClassicFrameLayout.class);
    target.mNodataFrame = Utils.findRequiredViewAsType(source, R.id.apollo_discovery_id_fragment_ptrframe_nodata, "field 'mNodataFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRecyclerViewFrame = null;
    target.mNodataFrame = null;

    this.target = null;
  }
}
