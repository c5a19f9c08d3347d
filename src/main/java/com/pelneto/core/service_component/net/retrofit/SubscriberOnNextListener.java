package com.pelneto.core.service_component.net.retrofit;

public interface SubscriberOnNextListener<T> {
    void onSuccess(T result);

    void onError(int code, String message);

    void onStartUp();

    void onCompleted();

    void onLoading(boolean isShow);
}
