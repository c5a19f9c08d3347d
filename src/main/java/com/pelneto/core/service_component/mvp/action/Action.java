/*
 * Enum that declares no constants, so no Action value can exist.
 */
package com.pelneto.core.service_component.mvp.action;

public enum Action {
    ;
}
