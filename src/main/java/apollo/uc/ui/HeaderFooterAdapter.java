/*
 * Extends the base list adapter so an optional header, sub-header and footer view can sit around
 * the data rows. giveItemViewType maps each adapter position to one of four view types.
 * onCreateViewHolder and createViewHolder then build a holder for that type through the abstract
 * factory methods. onBindViewHolder shifts content positions back by the header count before
 * calling the base bind, and sends each slot type to its own bind hook. Subclasses supply the
 * holders and the slot binding.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

// view types: 0 header, 1 content, 2 footer, 3 sub header
public abstract class HeaderFooterAdapter<T> extends BaseRecyclerViewAdapter<T> {
  protected Context context;
  private View headerView;
  private View footerView;
  private View subHeaderView;

  public HeaderFooterAdapter(Context context, List<T> contents, int resId) {
    super(context, contents, resId);
    this.context = context;
  }

  /**
   * 设置头部
   */
  public void setHeaderView(View headerView) {
    this.headerView = headerView;
    // The header always sits at position 0, so inserting there moves every existing row down one.
    notifyItemInserted(0);
  }

  public View getHeaderView() {
    return headerView;
  }

  public void setSubHeaderView(View subHeaderView) {
    this.subHeaderView = subHeaderView;
    // The sub-header goes right after the header: position 1 when a header is set, 0 without one.
    notifyItemInserted(headerView == null ? 0 : 1);
  }

  public View getFooterView() {
    return footerView;
  }


  @Override
  public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BaseRecycleViewHolder holder;
    // Slot types reuse the stored view instead of inflating one; only content rows inflate a new
    // view from resId.
    if (viewType == 0) {
      holder = createViewHolder(mContentView, viewType);
      holder.dealtView(headerView);
    } else if (viewType == 3) {
      holder = createViewHolder(mContentView, viewType);
      holder.dealtView(subHeaderView);
    } else if (viewType == 2) {
      holder = createViewHolder(mContentView, viewType);
      holder.dealtView(footerView);
    }
    else
    {
      // mContentView is overwritten on each content inflation. The click listener passes the
      // clicked view's tag, cast to T, as the item, so binding must set the row data as that
      // view's tag.
      mContentView = mInflate.inflate(resId, parent, false);
      mContentView.setOnClickListener(new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (mItemClickListener != null) {
            mItemClickListener.onItemClickCallback(v, (T) v.getTag());
          }
        }
      });
      holder = createViewHolder(mContentView, viewType);
      holder.dealtView(mContentView);
    }
    return holder;
  }

  @Override
  public BaseRecycleViewHolder createViewHolder(View contentView, int viewType) {
    // Each slot type falls back to a content holder while its view is null, so types 0, 2 and 3
    // get their own holders only when the matching view is set.
    if (headerView != null && viewType == 0) {
      return createHeaderHolder(headerView);
    } else if (subHeaderView != null && viewType == 3) {
      return createSubHeaderHolder(subHeaderView);
    } else if (footerView != null && viewType == 2) {
      return createFooterHolder(footerView);
    } else {
      return createContentHolder(contentView);
    }
  }

  @Override
  public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
    // Example: with a header and sub-header set, position 2 is content and binds list index 2 - 2
    // = 0.
    if (getItemViewType(position) == 1) {
      //position是View的position
      super.onBindViewHolder(holder, position - getHeaderCount());
    } else if (getItemViewType(position) == 0) {
      bindHeader(holder, position);
    } else if (getItemViewType(position) == 3) {
      bindSubHeader(holder, position);
    } else if (getItemViewType(position) == 2) {
      bindFooter(holder, position);
    }
  }

  @Override
  protected int giveItemViewType(int position) {
    int itemType;
    // Take a header, a sub-header, 3 items and a footer. Positions 0 and 1 get types 0 and 3, and
    // positions 2 to 4 get type 1. Position 5 equals getHeaderAndDataCount() = 5, so it is the
    // footer.
    if (headerView != null && position == 0) {
      itemType = 0;
    } else if (subHeaderView != null && position == (headerView != null ? 1 : 0)) {
      itemType = 3;
    } else if (footerView != null && position == getHeaderAndDataCount()) {
      itemType = 2;
    } else {
      itemType = 1;
    }
    return itemType;
  }

  @Override
  public int getItemCount() {
    return getHeaderAndDataCount() + (footerView == null ? 0 : 1);
  }

  public int getHeaderAndDataCount() {
    // A null list counts as empty, so with only a header set this returns 1.
    return getHeaderCount() + (mList == null ? 0 : mList.size());
  }

  public int getHeaderCount() {
    int itemCount = headerView == null ? 0 : 1;
    itemCount += subHeaderView == null ? 0 : 1;
    return itemCount;
  }


  abstract BaseRecycleViewHolder createHeaderHolder(View headerView);

  abstract BaseRecycleViewHolder createSubHeaderHolder(View subHeaderView);

  abstract BaseRecycleViewHolder createFooterHolder(View footerView);

  abstract BaseRecycleViewHolder createContentHolder(View contentView);

  abstract void bindHeader(BaseRecycleViewHolder holder, int position);

  abstract void bindSubHeader(BaseRecycleViewHolder holder, int position);

  abstract void bindFooter(BaseRecycleViewHolder holder, int position);

}
