/*
 * Two callbacks: one for any change to a whole menu, one for a change tied to an int.
 */
package com.pelneto.mpush.client.ui.view;

public interface MenuListener {

    void onMenuChanged();

    void onMenuItemChanged(int pos);
}
