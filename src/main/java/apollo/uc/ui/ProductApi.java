/*
 * Retrofit interface whose getProducts posts a form-encoded curpage field to the products path and
 * emits the parsed page of ProductListItemBean items, wrapped in MAPIResult, as an RxJava
 * Observable.
 */
package apollo.uc.ui;

import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ProductApi {
    @FormUrlEncoded
    @POST("apollo/apollo/products/")
    Observable<MAPIResult<BaseRefreshBean<ProductListItemBean>>> getProducts(@Field("curpage") int curPage);
}
