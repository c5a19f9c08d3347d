/*
 * Declares a single callback that takes a NavBarItem and returns a boolean.
 */
package com.pelneto.mpush.client.ui.view;

public interface ItemFilter {
    boolean accept(NavBarItem item);
}
