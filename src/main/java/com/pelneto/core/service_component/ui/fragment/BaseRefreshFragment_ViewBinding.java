/*
 * Connects and disconnects BaseRefreshFragment's eight @BindView fields with ButterKnife. The
 * constructor finds each view in source by id, casts it and stores it on the fragment. unbind sets
 * all of them and the stored target back to null, so a binding can be cleared only once.
 */
package com.pelneto.core.service_component.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.core.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

public class BaseRefreshFragment_ViewBinding<T extends BaseRefreshFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseRefreshFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, so the layout must
    // contain all eight ids with these types.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.core_refresh_fragment_view, "field 'mRecycleView'", RecyclerView.class);
    target.core_recycler_view_frame = Utils.findRequiredViewAsType(source, R.id.core_recycler_view_frame, "field 'core_recycler_view_frame'", PtrClassicFrameLayout.class);
    target.user_evaluation_list_header = Utils.findRequiredViewAsType(source, R.id.core_evaluation_list_header, "field 'user_evaluation_list_header'", RelativeLayout.class);
    target.core_refresh_fragment_nodata = Utils.findRequiredViewAsType(source, R.id.core_refresh_fragment_nodata, "field 'core_refresh_fragment_nodata'", PtrClassicFrameLayout.class);
    target.coreListNodataImag = Utils.findRequiredViewAsType(source, R.id.core_list_nodata_imag, "field 'coreListNodataImag'", ImageView.class);
    target.coreListNodataText = Utils.findRequiredViewAsType(source, R.id.core_list_nodata_text, "field 'coreListNodataText'", TextView.class);
    target.core_list_nodata_bt = Utils.findRequiredViewAsType(source, R.id.core_list_nodata_bt, "field 'core_list_nodata_bt'", TextView.class);
    target.core_list_nodata_layout = Utils.findRequiredViewAsType(source, R.id.core_list_nodata_layout, "field 'core_list_nodata_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.core_recycler_view_frame = null;
    target.user_evaluation_list_header = null;
    target.core_refresh_fragment_nodata = null;
    target.coreListNodataImag = null;
    target.coreListNodataText = null;
    target.core_list_nodata_bt = null;
    target.core_list_nodata_layout = null;

    // Dropping the target lets the fragment be collected and marks this binding as cleared.
    this.target = null;
  }
}
