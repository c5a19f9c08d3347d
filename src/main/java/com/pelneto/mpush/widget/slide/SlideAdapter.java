package com.pelneto.mpush.widget.slide;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class SlideAdapter<T extends SlideItem> extends BaseAdapter {

    /**
     * Routes the manager's clickable ids back to this adapter's abstract getClickableIds, so
     * subclasses decide which child views report clicks.
     */
    private SlideManager helper = new SlideManager() {
        @Override
        public int[] getClickableIds() {
            return SlideAdapter.this.getClickableIds();
        }
    };

    /**
     * callBack for ViewHolder's convertView
     *
     * @param mSwipeItem the itemView in the adapter
     */
    public void bindItem(View mSwipeItem) {
        // Call once per newly created convertView; binding again replaces the item's state
        // listener and click listeners.
        helper.bindItem(mSwipeItem);
    }

    /**
     * callBack for ViewHolder
     *
     * @param mSwipeItem the itemView in the adapter
     * @param postion    of the mSwipeItem
     */
    public void setItemPosition(View mSwipeItem, int postion) {
        // Call on every bind, since recycled views keep their old position; this also closes every
        // open item.
        helper.setItemPosition(mSwipeItem, postion);
    }

    public void setActionListener(SlideActionListener itemListener) {
        helper.setActionListener(itemListener);
    }

    /**
     * return the ids of clickable views
     *
     * @return id array
     */
    public abstract int[] getClickableIds();

    /**
     * when the list do scrolling, close all opened slideITem
     */
    public void closeOpenItems() {
        helper.closeAll();
    }
}
