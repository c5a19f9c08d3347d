/*
 * Loads product pages for a refreshable list: each request asks the product API for one page
 * index, maps the response through HttpMethods.Functions, and subscribes with a progress
 * subscriber whose RefreshListCallBack updates the view.
 */
package apollo.uc.ui;

import android.content.Context;

import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.ui.fragment.ListAction;
import com.pelneto.middleware.callback.RefreshListCallBack;

import rx.Observable;

public class ProductListPresenter extends BaseListPresent<ProductListItemBean> {
    ProductApi api;
    public ProductListPresenter(BaseWeakReference reference, IRefreshListView mView) {
        super(reference, mView);
        // The weak reference must hold a Context, or this cast throws.
        api = (ProductApi) HttpRetrofit.getInstance((Context) reference.getReference()).getObj(ProductApi.class);
    }

    @Override
    protected void getListData(String keyword, int pageSize, int pageIndex) {
        Observable observable = api.getProducts(pageIndex)
                .map(new HttpMethods.Functions<>());
        // Page indexes below 2 are reported as REFRESH and 2 and up as LOAD_MORE, so page 1
        // refreshes and page 3 loads more.
        if(pageIndex < 2){
            mHttpMethods.onSub(observable, new ProgressSubscriber(getContext(), new RefreshListCallBack(ListAction.REFRESH,mView)), getContext());

        } else {
            mHttpMethods.onSub(observable, new ProgressSubscriber(getContext(), new RefreshListCallBack(ListAction.LOAD_MORE,mView)), getContext());

        }
    }
}
