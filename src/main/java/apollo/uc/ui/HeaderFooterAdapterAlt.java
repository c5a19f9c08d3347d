/*
 * Lays out an optional header before the items and an optional footer after them in one recycler
 * list, mapping each position to view type 0 (header), 1 (item) or 2 (footer). Only the header is
 * set from outside here, through setHeaderView, while footerView is read by every count and type
 * check. With a header and four items, getContentCount is 5, positions 1 to 4 bind items 0 to 3,
 * and getItemCount is 5 while no footer is set.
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

public abstract class HeaderFooterAdapterAlt<T> extends BaseRecyclerViewAdapter<T> {
    private View headerView;
    private View footerView;
    protected Context context;
    public HeaderFooterAdapterAlt(Context context, List<T> items, int resId) {
        super(context, items, resId);
        this.context = context;
    }

    public void setHeaderView(View buttonsFrame) {
        headerView = buttonsFrame;
        // Announces position 0 as inserted, pushing the items one slot down.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }


    public View getFooterView() {
        return footerView;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder;

        if (viewType == 0 ) {
            // mContentView is passed along, but createViewHolder uses the header view for type 0.
            holder = createViewHolder(mContentView, viewType);
            holder.dealtView(headerView);
        } else if (viewType == 2) {
            holder = createViewHolder(mContentView, viewType);
            holder.dealtView(footerView);
        } else {
            // Each content row gets a freshly inflated view, kept in the inherited mContentView
            // field before its holder is made.
            mContentView = mInflate.inflate(resId, parent, false);
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mItemClickListener != null) {
                        // The clicked item is whatever the row's tag holds, cast unchecked to T.
                        mItemClickListener.onItemClickCallback(v, (T) v.getTag());
                    }
                }
            });
            holder =  createViewHolder(mContentView, viewType);
            holder.dealtView(mContentView);
        }

        return holder;
    }

    @Override
    public BaseRecycleViewHolder createViewHolder(View contentView, int viewType) {
        BaseRecycleViewHolder holder;

        // A type code whose view is null falls back to a content holder.
        if (headerView != null && viewType == 0) {
            holder = createHeaderHolder(headerView);
        } else
        if (footerView != null && viewType == 2) {
            holder = createFooterHolder(footerView);
        } else {
            holder = createContentHolder(contentView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {

        if (getItemViewType(position) == 1) {

            // Content positions are shifted by one when a header is present.
            super.onBindViewHolder(holder, position - (headerView == null ? 0 : 1));
        }

        // 头部ViewHolder数据绑定逻辑
        else if (getItemViewType(position) == 0) {

            bindHeader(holder, position);

        }

        // 底部ViewHolder页面数据绑定
        else if (getItemViewType(position) == 2) {

            bindFooter(holder, position);

        }

    }

    // 0 = header, 1 = content, 2 = footer
    @Override
    protected int giveItemViewType(int position) {
        int viewType;
        // The footer position equals getContentCount() because that count already includes the
        // header.
        if (headerView != null && position == 0) {
            viewType = 0;
        } else
        if (footerView != null && position == getContentCount()) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {

        // Adds one slot for the footer only when it is present.
        return getContentCount() + (footerView ==null ? 0 : 1);

    }

    public int getContentCount() {
        // A null mList counts as zero items, so the header alone gives a count of 1.
        return (headerView == null ? 0 : 1) + (mList != null ? mList.size() : 0);
    }

    /**
     * 提供头部布局对象，获取头部View Holder对象 由子类实现
     */
    abstract BaseRecycleViewHolder createHeaderHolder(View headerView);

    /**
     * 提供底部布局对象，获取底部View Holder对象 由子类实现
     */
    abstract BaseRecycleViewHolder createFooterHolder(View footerView);

    /**
     * 底部布局附加 由子类实现
     *
     * @param holder   ViewHolder
     * @param position 位置id
     */
    abstract void bindFooter(BaseRecycleViewHolder holder, int position);

    /**
     * 头部布局附加 由子类实现
     *
     * @param holder   ViewHolder
     * @param position 位置id
     */
    abstract void bindHeader(BaseRecycleViewHolder holder, int position);

    /**
     * 提供内容布局对象，获取内容View Holder对象 由子类实现
     *
     * @param contentView 内容布局
     */
    abstract BaseRecycleViewHolder createContentHolder(View contentView);
}
