/*
 * Tracks which swipeable rows in a list are open, so that at most one stays open while dragging,
 * and routes their clicks to a single SlideActionListener. bindItem installs a state listener on
 * each row view: the row is added to items when it opens, removed when it closes, and every other
 * open row is closed when a drag starts. setItemPosition must run each time a view is reused for a
 * row, because it stores the new position and closes the tracked open rows. Subclasses override
 * getClickableIds to make extra child views report clicks.
 */
package com.pelneto.mpush.widget.slide;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SlideManager<T extends SlideItem> {

    private final String tag = "SwipeView-BaseAdapter";

    /**
     * May be null; every callback checks it before use.
     */
    SlideActionListener itemListener;

    /**
     * Rows currently open, each held at most once because of the contains check on open.
     */
    List<SlideItem> items = new ArrayList<>();

    /**
     * callBack for ViewHolder's convertView
     *
     * @param view the itemView in the adapter
     */
    public void bindItem(View view) {
        // Views that do not implement SlideItem are left untouched.
        if (view instanceof SlideItem) {
            final SlideItem item = (SlideItem) view;
            item.setOnSlideStateListener(new SlideStateListener() {
                @Override
                public void onSlideOpen(SlideItem slideItem) {
                    // onSlideOpen can fire again while a row sits at its fully open edge, so this
                    // check keeps each row in the list once.
                    if (!items.contains(slideItem)) {
                        items.add(slideItem);
                    }
                }

                @Override
                public void onSlideClose(SlideItem slideItem) {
                    items.remove(slideItem);
                }

                @Override
                public void onSlideStart(SlideItem slideItem) {
                    closeOthers(slideItem);
                }

                @Override
                public void onSlideClick(SlideItem slideItem, View backgroundView) {
                    if (itemListener != null) {
                        // A tap on the row's foreground fires both callbacks, with the same view
                        // and the position read at click time.
                        itemListener.onItemClick(slideItem, backgroundView, slideItem.getPostion());
                        itemListener.onItemSlideClick(slideItem, backgroundView, slideItem.getPostion());
                    }
                }
            });
            // Each id must name a descendant of view, because the lookup result is used without a
            // null check.
            if (getClickableIds() != null && getClickableIds().length > 0) {
                for (int i = 0; i < getClickableIds().length; i++) {
                    view.findViewById(getClickableIds()[i]).setOnClickListener(new ItemClickListener(item));
                }
            }
        }
    }

    /**
     * callBack for ViewHolder
     *
     * @param view
     * @param postion of the itemView
     */
    public void setItemPosition(View view, int postion) {
        if (view instanceof SlideItem) {
            SlideItem item = (SlideItem) view;
            item.setPostion(postion);
            // A reused view may still be open from its previous position, so every tracked open
            // row is closed.
            closeAll();
        }
    }

    /**
     * when the list do scrolling, close all previous opened slideItem
     */
    public void closeAll() {
        // Any exception raised in the loop is printed and stops the loop at that item.
        try {
            for (SlideItem item : items) {
                item.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * close all opened slideItems except the given one
     */
    public void closeOthers(SlideItem slideItem) {
        try {
            for (SlideItem item : items) {
                if (!item.equals(slideItem)) {
                    item.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports clicks on a registered child view as onItemClick, with the row's position read when
     * the click happens.
     */
    class ItemClickListener implements View.OnClickListener {

        SlideItem item;

        public ItemClickListener(SlideItem item) {
            this.item = item;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (itemListener != null) {
                itemListener.onItemClick(item, v, item.getPostion());
            }
        }
    }

    public void setActionListener(SlideActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The empty default means no child views get click listeners.
     */
    public int[] getClickableIds() {
        return new int[]{};
    }
}
