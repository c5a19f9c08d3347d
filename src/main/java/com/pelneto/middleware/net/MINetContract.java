/*
 * Contract for a network layer: run an Rx observable with a progress subscriber tied to an
 * activity, run a RequestEntry, or obtain a service object for a given class.
 */
package com.pelneto.middleware.net;

import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.volley.RequestEntry;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public interface MINetContract {
    void onRequest(Observable observable, final ProgressSubscriber subscriber, RxFragmentActivity rxappCompatActivity);

    void onRequest(RequestEntry requestEntry);

    <T> T getNetService(Class<T> serviceClass);
}
