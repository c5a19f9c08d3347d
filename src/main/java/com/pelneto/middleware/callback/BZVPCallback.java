/*
 * Relays the outcome of one request to an IBZView, passing back the action given at construction
 * with each event, and hides the loading indicator after success, error or completion. Every event
 * is dropped while the view is null.
 */
package com.pelneto.middleware.callback;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;

/**
 * @Description: http call back
 */

public class BZVPCallback<A, T extends IBZView> implements SubscriberOnNextListener {

    private A mAction;
    private T mView;

    public BZVPCallback(A action, T iv) {
        this.mAction = action;
        this.mView = iv;
    }

    @Override
    public void onSuccess(Object result) {
        if (mView != null) {
            mView.onSuccess(mAction, result);
            mView.showLoading(false);
        }
    }

    @Override
    public void onError(int errcode, String errMsg) {
        if (mView != null) {
            mView.onError(mAction, errcode, errMsg);
            mView.showLoading(false);
        }
    }

    @Override
    public void onStartUp() {

    }

    @Override
    public void onCompleted() {
        if (mView != null) {
            mView.onCompleted(mAction);
            mView.showLoading(false);
        }
    }

    /**
     * Shows or hides loading as told, then reports the start for the action to the view; onStartUp
     * here does nothing.
     */
    @Override
    public void onLoading(boolean loading) {
        if (mView != null) {
            mView.showLoading(loading);
            mView.onStartUp(mAction);
        }
    }
}
