/*
 * Same relay as the generic callback but fixed to ListAction and IRefreshListView: result, error
 * and completion reach the view with the stored action, each followed by hiding the loading
 * indicator, and nothing happens when the view is null.
 */
package com.pelneto.middleware.callback;

import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.ui.fragment.ListAction;

public class RefreshListCallBack implements SubscriberOnNextListener<Object> {

    ListAction action;
    IRefreshListView mView;

    public RefreshListCallBack(ListAction action, IRefreshListView mView) {
        this.action = action;
        this.mView = mView;
    }

    @Override
    public void onSuccess(Object result) {
        if (mView != null) {
            mView.onSuccess(action, result);
            mView.showLoading(false);
        }
    }

    @Override
    public void onError(int errcode, String errMsg) {
        if (mView != null) {
            mView.onError(action, errcode, errMsg);
            mView.showLoading(false);
        }
    }

    @Override
    public void onStartUp() {

    }

    @Override
    public void onCompleted() {
        if (mView != null) {
            mView.onCompleted(action);
            mView.showLoading(false);
        }
    }

    /**
     * The loading argument is not read: the indicator is always shown by passing true, then
     * onStartUp is raised for the stored action.
     */
    @Override
    public void onLoading(boolean loading) {
        if (mView != null) {
            mView.showLoading(true);
            mView.onStartUp(action);
        }

    }

}
