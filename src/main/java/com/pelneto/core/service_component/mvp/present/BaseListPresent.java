/*
 * Abstract presenter base for paged lists that drives an IRefreshListView. The constructor stores
 * HttpMethods.getInstance() for subclasses to use. loadMore passes its action, current count and
 * request count straight to the subclass's getListData. getContext returns the referenced
 * RxFragmentActivity, or null once the weak reference is no longer active.
 */
package com.pelneto.core.service_component.mvp.present;

import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public abstract class BaseListPresent<M> extends BasePresenter<IRefreshListView> {

    protected HttpMethods mHttpMethods;

    public BaseListPresent(BaseWeakReference reference, IRefreshListView iView) {
        super(reference, iView);
        mHttpMethods = HttpMethods.getInstance();
    }

    protected abstract void getListData(String action, int currentCount,int requestCount);

    public void loadMore(String action, int currentCount,int requestCount){
        getListData(action,currentCount,requestCount);
    }

    protected RxFragmentActivity getContext(){
        if (!mReference.referenceActive()) {
            return null;
        }
        return (RxFragmentActivity) mReference.getReference();
    }
}
