package apollo.uc.ui;

import com.pelneto.apollo_home.model.ApolloHomeQueryBean;
import com.pelneto.apollo_home.model.HomeCityListData;
import com.pelneto.apollo_home.model.HomeIndexData;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 首页接口
 */

public interface HomeApi {

    /**
     * 首页
     */
    @POST("apollo/apollo/firstpage/")
    Observable<MAPIResult<HomeIndexData>> getHomeIndex();

    /**
     * 网签查询
     */
    @FormUrlEncoded
    @POST("apollo/tool/queryNetSign/")
    Observable<MAPIResult<ApolloHomeQueryBean>> queryNetSign(@Field("contractno") String contractNo,
                                                             @Field("contract_password") String contractPassword,
                                                             @Field("people_type") String peopleType);

    /**
     * 城市列表
     */
    @POST("apollo/apollo/cities/")
    Observable<MAPIResult<HomeCityListData>> getCities();
}
