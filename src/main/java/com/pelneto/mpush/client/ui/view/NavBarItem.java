/*
 * Holds the state of one navigation-bar action: its icon and title resource ids, a display mode,
 * and flags for shown, enabled, visible and selected. The enabled, visibility and selected setters
 * store the value and then call onMenuChanged on the attached listener, and requestRefresh calls
 * onMenuItemChanged; with no listener they only store. Items are created by NavBarMenu, which also
 * assigns the listener.
 */
package com.pelneto.mpush.client.ui.view;

import android.view.View;

public class NavBarItem {

    /**
     * Display modes that NavBarLayout.addActionView reads to choose icon, text or both.
     */
    public static final int IMAGE_ONLY = 0;

    public static final int TEXT_ONLY = 1;

    public static final int TEXT_AND_IMAGE = 2;

    private int id;

    private int iconRes;

    private int titleRes;

    private boolean shown;

    private int displayMode = TEXT_AND_IMAGE;

    private boolean enabled = true;

    private int visibility = View.VISIBLE;

    private boolean selected = false;

    /**
     * Package-private so that NavBarMenu.setListener can replace it on items that already exist.
     */
    MenuListener listener;

    protected NavBarItem(int itemId, int iconRes, int titleRes, int displayMode, boolean shown, boolean enabled, int visibility, MenuListener listener) {
        this.id = itemId;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.displayMode = displayMode;
        this.shown = shown;
        this.enabled = enabled;
        this.visibility = visibility;
        this.listener = listener;
    }


    public int getTitleRes() {
        return titleRes;
    }


    public int getIconRes() {
        return iconRes;
    }


    public int getDisplayMode() {
        return displayMode;
    }


    public boolean isShown() {
        return shown;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (listener != null) {
            listener.onMenuChanged();
        }
    }


    /**
     * Only View.VISIBLE counts, so both INVISIBLE and GONE keep the item out of the action row.
     */
    public boolean isVisible() {
        return visibility == View.VISIBLE;
    }


    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (listener != null)
            listener.onMenuChanged();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (listener != null) {
            listener.onMenuChanged();
        }
    }

    public void requestRefresh(int defPostion) {
        if (listener != null) {
            listener.onMenuItemChanged(defPostion);
        }
    }

    public int getId() {
        return id;
    }
}
