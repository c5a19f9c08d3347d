/*
 * Declares the Retrofit endpoints for the signing flow as form-encoded POSTs, each returning an
 * RxJava Observable of a bean wrapped in MAPIResult. HKEUtils calls them in this order: signinit
 * with the SDK random value, savepub with a certificate, sign with the business text, then check
 * with the signature and the business text.
 */
package com.pelneto.apollo.libapollo_bz.services;

import com.pelneto.apollo.libapollo_bz.bean.HKEServerPublicKeyBean;
import com.pelneto.apollo.libapollo_bz.bean.HKEServerRandomBean;
import com.pelneto.apollo.libapollo_bz.bean.HKESignResult;
import com.pelneto.apollo.libapollo_bz.bean.HKESignServerResult;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The leading slashes make Retrofit resolve each path from the host root and ignore any path in
 * the base URL.
 */
public interface AppService {

    /**
     * 发送随机数到服务端
     */
    @POST("/apollo/apollo/signinit")
    @FormUrlEncoded
    Observable<MAPIResult<HKEServerRandomBean>> sendServerRandom(@Field("random") String data);

    /**
     * 发送公钥到服务端
     */
    @POST("/apollo/apollo/savepub")
    @FormUrlEncoded
    Observable<MAPIResult<HKEServerPublicKeyBean>> sendServerPublicKey(@Field("pubkey") String data);


    /**
     * 发送给服务器后端业务报文
     */
    @POST("/apollo/apollo/sign")
    @FormUrlEncoded
    Observable<MAPIResult<HKESignResult>> sendBusinessText(@Field("data") String data);

    /**
     * 发送签名后的返回值到服务器验签
     */
    @POST("/apollo/apollo/check")
    @FormUrlEncoded
    Observable<MAPIResult<HKESignServerResult>> sendAfterHKESignParams(@Field("signdata") String signdata, @Field("hashdata") String hashdata);
}
