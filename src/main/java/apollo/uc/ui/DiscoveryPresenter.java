/*
 * Requests one page of discovery articles and hands the result to the view. The callback is tagged
 * with the load type. The service is built once from the reference's Context at construction. Each
 * request is subscribed through HttpMethods with a progress subscriber tied to the current
 * activity.
 */
package apollo.uc.ui;

import android.content.Context;

import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.pelneto.middleware.callback.BZVPCallback;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class DiscoveryPresenter extends BaseMPresent<DiscoveryView>
{

    private HttpMethods httpMethods = HttpMethods.getInstance();
    DiscoveryService api;

    public DiscoveryPresenter(BaseWeakReference<?> reference, DiscoveryView mView)
    {
        super(reference, mView);
        // The reference must hold a Context at construction, or this cast throws.
        api = HttpRetrofit.getInstance((Context) reference.getReference()).getObj(DiscoveryService.class);
    }

    /**
     * 获取当前的activity
     */
    protected RxFragmentActivity getActivity()
    {
        // Returns null once the referenced activity is no longer active.
        if (!mReference.referenceActive())
        {
            return null;
        }
        return (RxFragmentActivity) (mReference.getReference());
    }

    public void loadDiscoveryList(int size, int page){
        Observable observable = api.getDiscoveryArticles(page).map(new HttpMethods.Functions<>());
        // Pages below 2 count as a refresh and higher pages as load-more; for example, page 1
        // reports DISCOVERYREFRESH and page 3 reports DISCOVERYLOADMORE.
        if(page < 2){
            httpMethods.onSub(observable, new ProgressSubscriber<>(getActivity(),new BZVPCallback<DiscoveryLoadType, DiscoveryView>(DiscoveryLoadType.DISCOVERYREFRESH,this.mView)),getActivity());
        }else{
            httpMethods.onSub(observable, new ProgressSubscriber<>(getActivity(),new BZVPCallback<DiscoveryLoadType, DiscoveryView>(DiscoveryLoadType.DISCOVERYLOADMORE,this.mView)),getActivity());
        }
    }
}
