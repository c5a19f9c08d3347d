package apollo.uc.ui;

import com.syrenor.model.AddCollectBean;
import com.syrenor.model.CollectStatusBean;
import com.syrenor.model.ShareBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 文章收藏与分享接口
 */
public interface CollectApi {

    //分享内容
    @FormUrlEncoded
    @POST("apollo/collect/getShare")
    Observable<MAPIResult<ShareBean>> getShare(@Field("articleid") long articleId, @Field("refid") int refId);

    //添加收藏
    @FormUrlEncoded
    @POST("apollo/collect/addCollect")
    Observable<MAPIResult<AddCollectBean>> addCollect(@Field("articleid") long articleId);

    //取消收藏
    @FormUrlEncoded
    @POST("/apollo/collect/delteCollect")
    Observable<MAPIResult<AddCollectBean>> deleteCollect(@Field("articleid") long articleId);

    //是否已收藏
    @FormUrlEncoded
    @POST("apollo/collect/getCollectStatus")
    Observable<MAPIResult<CollectStatusBean>> getCollectStatus(@Field("articleid") long articleId);
}
