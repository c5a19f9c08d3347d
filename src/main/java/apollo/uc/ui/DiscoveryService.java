package apollo.uc.ui;

import com.pelneto.apollo_discovery.bean.DiscoveryBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 发现文章api请求
 */

public interface DiscoveryService {

    /**
     * 请求发现列表
     * @param currentPage 页码
     */
    @FormUrlEncoded
    @POST("apollo/apollo/articles/")
    Observable<MAPIResult<DiscoveryBean>> getDiscoveryArticles(@Field("curpage") int currentPage);
}
