/*
 * Wraps another RecyclerView adapter and lays out positions as headers first, then the wrapped
 * items, then footers. Each outer position is translated to a wrapped index before ids, view
 * types, holder creation and binding are delegated. Header and footer views are each shown inside
 * a FrameLayout holder, marked by the reserved view types 7898 and 7899. An observer registered on
 * the wrapped adapter re-announces its changes shifted by the header count, so the RecyclerView
 * sees consistent positions. Bound item views get click and long-click listeners that report
 * wrapped indices to the registered listeners and to overridable hooks.
 */
package apollo.uc.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that wraps another adapter and adds header and footer views around its items.
 *
 */
public class HeaderFooterAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter being wrapped; its item count sits between the header and footer ranges in every
     * position calculation.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    /**
     * Views shown before the wrapped items; its size is the offset used by toWrappedPosition and
     * by the data observer.
     */
    private List<View> headers;
    private List<View> footers;

    /**
     * Only the value 3 changes behavior: attachViewToHolder then gives header and footer holders
     * staggered-grid full-span params.
     */
    private int layoutType;

    public HeaderFooterAdapter3(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();

        this.wrappedAdapter = adapter;
        // Registering here means every change the wrapped adapter announces is forwarded through
        // dataObserver from construction on.
        this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public final long getItemId(int position) {
        // Header and footer positions are passed through as well, becoming negative or
        // past-the-end wrapped indices; for example, position 0 with two headers asks the wrapped
        // adapter for the id at -2.
        return getWrappedItemId(toWrappedPosition(position));
    }

    public long getWrappedItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    public RecyclerView.ViewHolder createWrappedViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both reserved types get the same kind of holder, an empty FrameLayout as wide as the
        // parent; which view it shows is decided only at bind time. Every other type is created by
        // the wrapped adapter.
        switch (viewType) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderFooterHolder(container);
            default:
                return createWrappedViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With 2 headers, 5 wrapped items and 1 footer, positions 0 and 1 bind headers, positions
        // 2 to 6 bind wrapped items 0 to 4, and position 7 binds footer 7 - 5 - 2 = 0.
        if (isHeaderPosition(position)) {
            View header = headers.get(position);
            attachViewToHolder((HeaderFooterHolder) holder, header);
        } else if (isFooterPosition(position)) {
            View footer = footers.get(position - getWrappedItemCount() - headers.size());
            attachViewToHolder((HeaderFooterHolder) holder, footer);
        } else {
            // New listeners are attached at every bind, replacing the ones from an earlier bind of
            // this recycled holder.
            holder.itemView.setOnClickListener(new ItemClickListener(holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder));
            bindWrappedViewHolder(holder, toWrappedPosition(position));
        }
    }

    public int toWrappedPosition(int position) {
        return position - headers.size();
    }

    public void bindWrappedViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    /**
     * Fills a header or footer holder with its view. A holder may be recycled for another
     * position, so the container is emptied first. The view is also detached from any previous
     * parent, because Android refuses to add a view that already has one.
     */
    private void attachViewToHolder(HeaderFooterHolder holder, View view) {

        // For layout type 3, make the header or footer span the full width of a staggered grid
        if (layoutType == 3) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.container.removeAllViews();
        holder.container.addView(view);

    }

    private boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    private boolean isFooterPosition(int position) {
        // A position counts as a footer once it is past all headers and wrapped items; with 2
        // headers and 5 items, that is position 7 and above.
        return position >= headers.size() + getWrappedItemCount();
    }

    @Override
    public final int getItemCount() {
        return headers.size() + getWrappedItemCount() + footers.size();
    }

    public int getWrappedItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public final int getItemViewType(int position) {

        if (isHeaderPosition(position))
            return TYPE_HEADER;
        if (isFooterPosition(position))
            return TYPE_FOOTER;

        // Wrapped types pass through unchanged, so they must not equal either reserved value;
        // otherwise onCreateViewHolder would build a header holder for a wrapped item.
        int type = getWrappedItemViewType(toWrappedPosition(position));

        if (type == TYPE_HEADER || type == TYPE_FOOTER)
            throw new IllegalArgumentException("Item type cannot equal " + TYPE_HEADER + " or " + TYPE_FOOTER);

        return type;
    }

    public int getWrappedItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    /**
     * A view that is already present is ignored; otherwise the new last position is announced.
     * With 2 headers, 5 items and a second footer, that is 2 + 5 + 2 - 1 = 8.
     */
    public void addFooter(View footer) {
        if (footers.contains(footer)) {
            return;
        }
        footers.add(footer);
        notifyItemInserted(headers.size() + getWrappedItemCount() + footers.size() - 1);
    }

    public void removeFooter(View footer) {
        if (footers.contains(footer)) {
            // The position is computed from indexOf before the view leaves the list, because
            // afterwards the view would no longer be found.
            notifyItemRemoved(headers.size() + getWrappedItemCount() + footers.indexOf(footer));
            footers.remove(footer);
        }
    }

    private static final int TYPE_HEADER = 7898;
    private static final int TYPE_FOOTER = 7899;

    public static class HeaderFooterHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        public HeaderFooterHolder(View itemView) {
            super(itemView);

            this.container = (FrameLayout) itemView;
        }
    }

    /**
     * Shifts every wrapped-adapter change by the current header count; for example, an insert at
     * wrapped index 0 with 2 headers is announced at position 2.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
        }

    };

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        Log.d("eeee", "setOnItemClickListener " + this.itemClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(HeaderFooterAdapter3 adapter, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Called on every click after the listener, with the same wrapped index, so a subclass can
     * react without registering a listener.
     */
    protected void onItemClicked(RecyclerView.ViewHolder holder, int position) {
        // for subclass override
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(HeaderFooterAdapter3 adapter, RecyclerView.ViewHolder holder, int position);
    }

    protected void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {
        // sub class override
    }

    private class ItemClickListener implements View.OnClickListener {

        private RecyclerView.ViewHolder holder;

        public ItemClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // getLayoutPosition is read at click time rather than stored at bind time, so the
            // index reflects later moves; subtracting the header count turns it into the wrapped
            // index.
            int position = toWrappedPosition(holder.getLayoutPosition());
            if (itemClickListener != null) {
                itemClickListener.onItemClick(HeaderFooterAdapter3.this, holder, position);
            }

            onItemClicked(holder, position);
        }
    }

    private class ItemLongClickListener implements View.OnLongClickListener {

        private RecyclerView.ViewHolder holder;

        public ItemLongClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            int position = toWrappedPosition(holder.getLayoutPosition());
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(HeaderFooterAdapter3.this, holder, position);
            }

            onItemLongClicked(holder, position);
            // Returning true consumes the long press, so no regular click follows it.
            return true;
        }
    }
}
