/*
 * Asynchronous result callback: onSuccess receives the data and onError receives the failure
 * Throwable.
 */
package com.pelneto.core.service_component.listener;

public interface CallBack<T> {
    void onSuccess(T data);
    void onError(Throwable throwable);
}
