/*
 * Refreshable list view: an IBZView keyed by ListAction and bound to BaseListPresent.
 */
package com.pelneto.core.service_component.mvp.present;

import com.pelneto.core.service_component.ui.fragment.ListAction;

public interface IRefreshListView extends IBZView<ListAction,BaseListPresent>{
}
