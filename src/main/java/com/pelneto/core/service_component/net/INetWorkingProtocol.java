/*
 * Declares a networking facade: init prepares it from a context and a RetrofitConfig, requests go
 * either as a RequestEntry or as an Observable with a ProgressSubscriber tied to an activity, and
 * getNetService returns a typed service.
 */
package com.pelneto.core.service_component.net;

import android.content.Context;

import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.RetrofitConfig;
import com.pelneto.core.service_component.net.volley.RequestEntry;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public interface INetWorkingProtocol {
    void init(Context context, RetrofitConfig config);

    void onRequest(RequestEntry entry);

    void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity activity);

    <T> T getNetService(Class<T> service);
}
