/*
 * Singleton gateway that turns string article IDs into collect-service requests. Each method
 * parses the ID to a long, asks the inherited mapiService for an Observable of a wrapped result
 * bean, and hands it, with the caller's subscriber and activity, to the inherited iNetContract,
 * which runs the request and reports to the subscriber.
 */
package com.syrenor.model;

import apollo.uc.ui.CollectApi;

import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.middleware.basic.BaseMModel;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class AppModelManager extends BaseMModel<CollectApi> {

    private static AppModelManager sInstance;

    protected AppModelManager(Class<CollectApi> aClass) {
        super(aClass);
    }

    /**
     * Lazily creates the single instance on first call; the second null check inside the lock
     * keeps two racing threads from each building one.
     */
    public static AppModelManager getInstance() {
        if (sInstance == null) {
            synchronized (AppModelManager.class) {
                if (sInstance == null)
                    sInstance = new AppModelManager(CollectApi.class);
            }
        }
        return sInstance;
    }

    public void getShareContent(String articleId, int refId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // Only this method catches: a non-numeric articleId throws NumberFormatException, which is
        // printed, no request is sent and the subscriber is never called.
        try {
            Observable<MAPIResult<ShareBean>> apply = mapiService.getShare(Long.parseLong(articleId), refId);
            iNetContract.onRequest(apply, subscriber, activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addCollectArticle(String articleId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        // Here a null or non-numeric ID throws straight to the caller before any request is made.
        Observable<MAPIResult<AddCollectBean>> apply = mapiService.addCollect(Long.parseLong(articleId));
        iNetContract.onRequest(apply, subscriber, activity);
    }

    public void deleteCollectArticle(String return_articleId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<AddCollectBean>> apply = mapiService.deleteCollect(Long.parseLong(return_articleId));
        iNetContract.onRequest(apply, subscriber, activity);
    }

    public void getCollectStatus(String returnArticleId, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<CollectStatusBean>> apply = mapiService.getCollectStatus(Long.parseLong(returnArticleId));
        iNetContract.onRequest(apply, subscriber, activity);
    }
}
