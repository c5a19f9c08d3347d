/*
 * Keeps an ordered list of NavBarItem objects and one MenuListener that all of them share.
 */
package com.pelneto.mpush.client.ui.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NavBarMenu {

    private List<NavBarItem> items = new ArrayList<>();

    private MenuListener listener = null;


    /**
     * Also rewrites the listener on every existing item, and items added later receive it through
     * the constructor, so addItem and setListener may be called in either order.
     */
    public void setListener(MenuListener listener) {
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).listener = this.listener;
        }
    }


    /**
     * Defaults to IMAGE_ONLY.
     */
    public NavBarItem addItem(int itemId, int iconRes, int titleStrId, boolean isShown) {
        return addItem(itemId, iconRes, titleStrId, isShown, NavBarItem.IMAGE_ONLY);
    }


    public NavBarItem addItem(int itemId, int iconRes, int titleStrId, boolean isShown, int displayMode) {
        NavBarItem item = new NavBarItem(itemId, iconRes, titleStrId, displayMode, isShown, true, View.VISIBLE, listener);
        items.add(item);
        return item;
    }


    /**
     * Returns the live list; items added through it skip the listener assignment that addItem
     * performs.
     */
    public List<NavBarItem> getItems() {
        return items;
    }


    /**
     * Scans the list in order, so with duplicate ids the first added item wins; returns null when
     * no item matches.
     */
    public NavBarItem findItem(int id) {
        // Search own menu items
        for (NavBarItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }
}
