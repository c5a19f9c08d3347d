/*
 * Loads and deletes the user's collect entries by calling UserApi directly rather than going
 * through UcRepository. Outcomes reach an ICollectView through a BZVPCallback tagged
 * DELETECOLLECT, COLLECTREFRESH or COLLECTLOADMORE. The Retrofit service and the HttpMethods
 * singleton are taken once in the constructor, and each call asks getActivity for the current
 * host.
 */
package apollo.uc.ui;

import android.content.Context;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.pelneto.middleware.callback.BZVPCallback;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

/**
 * 收藏列表的Present
 */
public class CollectPresent extends BaseMPresent<ICollectView> {

    private UserApi api;
    private HttpMethods httpMethods;

    public CollectPresent(BaseWeakReference<?> mReference, ICollectView mView) {
        super(mReference, mView);
        httpMethods = HttpMethods.getInstance();
        api = HttpRetrofit.getInstance((Context) mReference.getReference()).getObj(UserApi.class);
    }

    /**
     * Returns null once the reference is no longer active; otherwise the held object must be an
     * RxFragmentActivity or the cast throws.
     */
    protected RxFragmentActivity getActivity() {
        if (!mReference.referenceActive()) {
            return null;
        }
        return (RxFragmentActivity) mReference.getReference();
    }

    public void deleteCollect(String id) {
        // id must be a decimal number: "42" is sent as articleid 42, while null or "abc" makes
        // Long.parseLong throw NumberFormatException before any request is built.
        Observable observable = api.deleteCollect(Long.parseLong(id)).map(new HttpMethods.Functions());
        httpMethods.onSub(observable, new ProgressSubscriber(getActivity(), new BZVPCallback<>(ActionType.DELETECOLLECT, (IBZView) mView)), getActivity());
    }

    public void loadCollects(String s, int type, int curPage) {

        // The page goes out as text, and the tag follows the same split as the bank card list:
        // curPage 1 → COLLECTREFRESH, curPage 3 → COLLECTLOADMORE.
        Observable observable = api.getCollects(curPage + "").map(new HttpMethods.Functions());
        if (curPage < 2) {
            httpMethods.onSub(observable, new ProgressSubscriber(getActivity(), new BZVPCallback<>(ActionType.COLLECTREFRESH, (IBZView) mView)), getActivity());
        } else {
            httpMethods.onSub(observable, new ProgressSubscriber(getActivity(), new BZVPCallback<>(ActionType.COLLECTLOADMORE, (IBZView) mView)), getActivity());
        }

    }

}
