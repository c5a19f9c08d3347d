/*
 * Adds supplying a NavBarMenu to the single item callback inherited from ItemFilter.
 */
package com.pelneto.mpush.client.ui.view;

public interface MenuProvider extends ItemFilter {

    NavBarMenu getMenu();

}
