package com.pelneto.core.service_component.net.retrofit;

import android.content.Context;

import rx.Subscriber;

/**
 * 把请求的开始、结果、错误与结束交给 SubscriberOnNextListener；
 * 没有网络时不发请求，直接以 -2 回调错误
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final SubscriberOnNextListener<T> mListener;

    public ProgressSubscriber(Context context, SubscriberOnNextListener<T> listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onStart() {
        if (mContext != null && !NetWorkUtil.isNetworkAvailable(mContext)) {
            unsubscribe();
            mListener.onError(Constants.NO_NETWORK, Constants.getMessage(Constants.NO_NETWORK));
            mListener.onLoading(false);
            return;
        }
        mListener.onLoading(true);
        mListener.onStartUp();
    }

    @Override
    public void onNext(T t) {
        mListener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof APIException) {
            mListener.onError(((APIException) e).getCode(), e.getMessage());
        } else {
            mListener.onError(Constants.NETWORK_ERROR, Constants.getMessage(Constants.NETWORK_ERROR));
        }
        mListener.onLoading(false);
    }

    @Override
    public void onCompleted() {
        mListener.onLoading(false);
        mListener.onCompleted();
    }
}
