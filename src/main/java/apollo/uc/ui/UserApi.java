/*
 * Declares the user-center endpoints as a Retrofit service. Every method is a POST whose
 * Observable emits a MAPIResult wrapping a typed bean, and presenters here get an instance through
 * HttpRetrofit.getObj. Methods with form parameters carry FormUrlEncoded, which Retrofit needs for
 * Field and FieldMap. A null Field argument is left out of the form body, while a FieldMap holding
 * a null value makes Retrofit throw IllegalArgumentException when the request is built. Page
 * numbers go as curpage: an int for bank cards and a String for collects, both sent as text.
 */
package apollo.uc.ui;

import com.pelneto.apollo_uc.bean.UCBankCardListBean;
import com.pelneto.apollo_uc.bean.UCBankInfoBean;
import com.pelneto.apollo_uc.bean.UCCertification2Bean;
import com.pelneto.apollo_uc.bean.UCCertificationBean;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCCollectBean;
import com.pelneto.apollo_uc.bean.UCCounselorResponseBean;
import com.pelneto.apollo_uc.bean.UCDeleteCollectBean;
import com.pelneto.apollo_uc.bean.UCEstateFinanceBean;
import com.pelneto.apollo_uc.bean.UCFeedBackBean;
import com.pelneto.apollo_uc.bean.UCGetInfoBean;
import com.pelneto.apollo_uc.bean.UCLoginBean;
import com.pelneto.apollo_uc.bean.UCLoginoutBean;
import com.pelneto.apollo_uc.bean.UCRegistBean;
import com.pelneto.apollo_uc.bean.UCResetPwdBean;
import com.pelneto.apollo_uc.bean.UCUpdateAssetBean;
import com.pelneto.apollo_uc.bean.UCUpdateBean;
import com.pelneto.apollo_uc.bean.UCUpdateResult;
import com.pelneto.apollo_uc.bean.UcCardCouponsBean;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 用户中心接口
 */
public interface UserApi {

    //用户信息
    @POST("apollo/apollo/user/")
    Observable<MAPIResult<UCGetInfoBean>> getUserInfo();

    //设置密码
    @FormUrlEncoded
    @POST("/apollo/inner/setPasswd")
    Observable<MAPIResult<UCFeedBackBean>> setPassword(@Field("passwd") String passwd);

    //退出登录
    @POST("apollo/apollo/logout/")
    Observable<MAPIResult<UCLoginoutBean>> logout();

    //注销
    @POST("apollo/apollo/cancel/")
    Observable<MAPIResult<UCDeleteCollectBean>> cancelAccount();

    /**
     * Has no body and so no FormUrlEncoded annotation, since Retrofit rejects form encoding
     * without at least one field. Paths without a leading slash, like this one, resolve against
     * the base URL's path, while paths starting with / resolve from the host root; if the base URL
     * has a path of its own, the two groups reach different prefixes.
     */
    @POST("apollo/apollo/queryStatus/")
    Observable<MAPIResult<UCDeleteCollectBean>> queryStatus();

    //银行信息
    @FormUrlEncoded
    @POST("/apollo/apollo/bankbycard/")
    Observable<MAPIResult<UCBankInfoBean>> getBankInfo(@Field("cardno") String cardId);

    //实名认证
    @FormUrlEncoded
    @POST("/apollo/apollo/realauth")
    Observable<MAPIResult<UCCertification2Bean>> realAuth(@Field("name") String username, @Field("certno") String certno);

    //登录
    @FormUrlEncoded
    @POST("apollo/apollo/login/")
    Observable<MAPIResult<UCLoginBean>> login(@Field("phone") String mobile, @Field("passwd") String password, @Field("type") String type);

    //修改用户信息
    @FormUrlEncoded
    @POST("apollo/apollo/updateuserinfo/")
    Observable<MAPIResult<UCUpdateBean>> updateUserInfo(@FieldMap Map<String, Object> map);

    //重置密码
    @FormUrlEncoded
    @POST("apollo/apollo/passwd/")
    Observable<MAPIResult<UCResetPwdBean>> resetPassword(@Field("passwd") String oldPwd, @Field("newPasswd") String newPwd, @Field("verifyCode") String code);

    //忘记密码
    @FormUrlEncoded
    @POST("apollo/apollo/forget/")
    Observable<MAPIResult<UCResetPwdBean>> forgetPassword(@Field("phone") String phone, @Field("passwd") String newPwd, @Field("verifyCode") String code);

    //房产贷款记录
    @POST("apollo/apollo/loanrecords")
    Observable<MAPIResult<UCEstateFinanceBean>> getLoanRecords();

    //验证码
    @FormUrlEncoded
    @POST("apollo/apollo/verifycode/")
    Observable<MAPIResult<UCCheckCodeBean>> getVerifyCode(@Field("phone") String mobile, @Field("type") String type);

    //注册
    @FormUrlEncoded
    @POST("apollo/apollo/register/")
    Observable<MAPIResult<UCRegistBean>> register(@Field("phone") String phone, @Field("verifyCode") String verifyCode, @Field("passwd") String passwd);

    //绑定银行卡
    @FormUrlEncoded
    @POST("apollo/apollo/bindcard/")
    Observable<MAPIResult<UCCertificationBean>> bindCard(@Field("cardno") String cardno, @Field("phone") String phone, @Field("verifycode") String verifycode);

    //修改个人信息
    @FormUrlEncoded
    @POST("apollo/apollo/modifyUser/")
    Observable<MAPIResult<UCUpdateBean>> modifyUser(@FieldMap Map<String, Object> map);

    //实名认证内容
    @POST("apollo/apollo/realnameinfo/")
    Observable<MAPIResult<UCCertificationInfoBean>> getRealNameInfo();

    /**
     * Like every method here, the returned Observable sends nothing until it is subscribed, and
     * each new subscription sends the request again; the reply is parsed into UcCardCouponsBean
     * inside MAPIResult.
     */
    @POST("apollo/apollo/market/")
    Observable<MAPIResult<UcCardCouponsBean>> getCardCoupons();

    //绑定银行卡列表
    @FormUrlEncoded
    @POST("apollo/apollo/mycards/")
    Observable<MAPIResult<BaseRefreshBean<UCBankCardListBean>>> getBankCardList(@Field("curpage") int page);

    //    获取APP版本
    @POST("apollo/apollo/appversion/")
    Observable<MAPIResult<UCUpdateResult>> getAppVersion();

    //    反馈
    @FormUrlEncoded
    @POST("/apollo/feedback/addFeedback")
    Observable<MAPIResult<UCFeedBackBean>> addFeedback(@Field("content") String content, @Field("type") String type, @Field("contactway") String contactway);

    //我的收藏
    @FormUrlEncoded
    @POST("/apollo/collect/getCollects")
    Observable<MAPIResult<BaseRefreshBean<UCCollectBean>>> getCollects(@Field("curpage") String pageNo);

    //删除我的收藏
    @FormUrlEncoded
    @POST("/apollo/collect/delteCollect")
    Observable<MAPIResult<UCDeleteCollectBean>> deleteCollect(@Field("articleid") long articleid);

    //客服顾问
    @POST("/apollo/im/getAdvisor")
    Observable<MAPIResult<UCCounselorResponseBean>> getAdvisor();

    /**
     * @param map 【实名认证】【认证资产信息】更新资产信息
     */
    @FormUrlEncoded
    @POST("apollo/apollo/updateassetinfo/")
    Observable<MAPIResult<UCUpdateAssetBean>> updateAssetInfo(@FieldMap Map<String, Object> map);

}
