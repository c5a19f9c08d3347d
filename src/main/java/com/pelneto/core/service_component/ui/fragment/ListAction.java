/*
 * Tags each list request so onSuccess and onError know whether to replace or append.
 */
package com.pelneto.core.service_component.ui.fragment;

public enum ListAction {
    REFRESH, LOAD_MORE
}
