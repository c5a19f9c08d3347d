/*
 * Generic callback that receives an action type, a model and a page together.
 */
package com.pelneto.core.service_component.listener;

/**
 * Description :定义系统回调
 */

public interface BaseListener<T,E,F> {
    void onAction(T type, E model, F page);
}
