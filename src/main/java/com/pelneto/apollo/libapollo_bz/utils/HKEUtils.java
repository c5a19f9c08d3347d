/*
 * Signs a business message with the HKE SDK and has the server verify it, through a chain of
 * asynchronous steps where each callback starts the next step. startHkeSdk gets a random value
 * from the SDK, sendServerRandom posts it, and doAuthenticate hands the server's process value
 * back to the SDK. If the SDK already holds a certificate, its key is posted and signing starts
 * without waiting for that upload; otherwise a certificate is downloaded and signing starts once
 * its key is saved. sendHKESignParams fetches the data to sign, doSignHkeSdk signs it locally, and
 * sendAfterHKESignParams reports the server's verification result through SignCallBack.
 */
package com.pelneto.apollo.libapollo_bz.utils;

import android.content.Context;

import cn.com.lorvatix.sdk.hke.Callback;
import cn.com.lorvatix.sdk.hke.HKEException;
import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;

import com.pelneto.apollo.libapollo_bz.bean.HKEServerPublicKeyBean;
import com.pelneto.apollo.libapollo_bz.bean.HKEServerRandomBean;
import com.pelneto.apollo.libapollo_bz.bean.HKESignResult;
import com.pelneto.apollo.libapollo_bz.bean.HKESignServerResult;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.services.AppService;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.hkesdk.HkeSdkManager;

import java.net.URLDecoder;

public class HKEUtils {

    /**
     * 发送随机数到服务器
     */
    public static void sendServerRandom(final Context base, String randomDataAPI, final String businessText, final SignCallBack callBack) {
        // Second step: posts the SDK random value as the random form field. The process value in
        // the reply feeds doAuthenticate.
        LogUtils.e("hkesdk发送随机数开始===");
        // HttpRetrofit builds the AppService proxy for this context. map turns the MAPIResult
        // reply into the bean type that the listener's onSuccess receives.
        HttpMethods.getInstance()
                .onSub(HttpRetrofit.getInstance(base)
                                .getObj(AppService.class)
                                .sendServerRandom(randomDataAPI)
                                .map(new HttpMethods.Functions<HKEServerRandomBean>()),
                        new ProgressSubscriber(base, new SubscriberOnNextListener<HKEServerRandomBean>() {
                            @Override
                            public void onSuccess(HKEServerRandomBean bean) {
                                // A null bean ends the chain here without calling callBack, so the
                                // caller hears of neither success nor failure.
                                if (bean != null) {
                                    LogUtils.e("serverRandomSignature======" + bean.process);
                                    doAuthenticate(base, bean.process, businessText, callBack);
                                }

                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e("onError===============onError============" + msg);
                                if (null != callBack) {
                                    callBack.onFail(msg);
                                }
                            }

                            @Override
                            public void onStartUp() {

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onLoading(boolean showProgressBar) {

                            }
                        }));
    }

    /**
     * Third step: the SDK checks the server's process value. The certificates listed in its
     * AuthenticateInfo decide whether a download is needed before signing.
     */
    private static void doAuthenticate(final Context base, String random, final String businessText, final SignCallBack callBack) {
        LogUtils.e("hkesdk身份认证开始===");
        HkeSdkManager.getInstance(base).createApiWrapper().authenticate(random, new Callback<AuthenticateInfo>() {
                    @Override
                    public void onResult(AuthenticateInfo authenticateInfo) {

                        if (authenticateInfo.getCertificates().size() > 0) {
                            //如果证书已经存在,不执行请求证书
                            LogUtils.e("hkesdk证书已经存在===");

                            if (authenticateInfo.getCertificates() != null && authenticateInfo.getCertificates().get(0) != null) {
                                // Only the first certificate's Base64 content is posted, with a
                                // null callback, so signing below does not depend on how this
                                // upload ends.
                                sendServerPublicKey(base, authenticateInfo.getCertificates().get(0).getContentBase64(), businessText, null);
                            }
                            // Signing starts only when a callBack was given; with a null callBack
                            // the chain stops here.
                            if (callBack != null) {
                                LogUtils.e("hkesdk业务签名开始===");
                                //发送业务报文到apollo-pg服务器存储
                                HKEUtils.sendHKESignParams(businessText, base, callBack);
                            }
                        } else {
                            //如果证书不存在
                            LogUtils.e("hkesdk证书不存在，需要下载===");
                            // With no certificate, signing waits until the downloaded
                            // certificate's key has been posted.
                            downloadCertificate(base, businessText, callBack);
                        }
                    }

                    @Override
                    public void onError(HKEException error) {
                        LogUtils.e("hkesdk身份认证失败===" + error.toString());
                        if (null != callBack) {
                            callBack.onFail(error.toString());
                        }
                    }
                }
        );
    }

    /**
     * Gets a new certificate from the SDK and posts its Base64 content as the public key. callBack
     * is passed this time, so sendServerPublicKey goes on to signing after a successful upload.
     */
    private static void downloadCertificate(final Context base, final String businessText, final SignCallBack callBack) {
        LogUtils.e("hkesdk下载证书开始===");
        HkeSdkManager.getInstance(base).createApiWrapper().downloadCertificate(new Callback<CFCACertificate>() {

                    @Override
                    public void onResult(CFCACertificate certificate) {
                        LogUtils.e("hkesdk下载证书成功===");
                        sendServerPublicKey(base, certificate.getContentBase64(), businessText, callBack);

                    }

                    @Override
                    public void onError(HKEException error) {
                        if (null != callBack) {
                            callBack.onFail(error.toString());
                        }
                    }
                }
        );
    }


    /**
     * 发送证书公钥给后端
     */
    private static void sendServerPublicKey(final Context base, String pubkey, final String businessText, final SignCallBack callBack) {
        // Posts the certificate content as the pubkey field. The reply's status is only logged,
        // and any non-null reply counts as success.
        LogUtils.e("hkesdk发送公钥开始===");
        HttpMethods.getInstance()
                .onSub(HttpRetrofit.getInstance(base)
                        .getObj(AppService.class)
                        .sendServerPublicKey(pubkey)
                        .map(new HttpMethods.Functions<HKEServerPublicKeyBean>()),
                        new ProgressSubscriber(base, new SubscriberOnNextListener<HKEServerPublicKeyBean>() {

                            @Override
                            public void onSuccess(HKEServerPublicKeyBean bean) {
                                if (null != bean) {
                                    LogUtils.e("hkesdk发送公钥成功===");
                                    LogUtils.e("serverRandomSignature======" + bean.status);
                                    // From doAuthenticate callBack is null, so this method only
                                    // uploads the key; from downloadCertificate it continues to
                                    // signing.
                                    if (callBack != null) {
                                        LogUtils.e("hkesdk业务签名开始===");
                                        //发送业务报文到apollo-pg服务器存储
                                        HKEUtils. sendHKESignParams(businessText, base, callBack);
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e("onError===============onError============" + msg);
                                if (null != callBack) {
                                    callBack.onFail(msg);
                                }
                            }

                            @Override
                            public void onStartUp() {

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onLoading(boolean showProgressBar) {

                            }
                        }));
    }

    /**
     * Entry point of the chain. It runs only when the stored uid is non-empty, a user bean exists
     * and its isReal is 1. Otherwise it returns without calling callBack at all.
     */
    public static void startHkeSdk(final Context application, final String businessText, final SignCallBack callBack) {
        LogUtils.e("hkesdk初始化开始===");
        // 仅对已实名的用户初始化
        if (!StringUtils.isEmpty(BZConfigStore.getInstance(application).getUid())
                && BZConfigStore.getInstance(application).getmUserBean() != null
                && BZConfigStore.getInstance(application).getmUserBean().isReal == 1) {
            // The SDK receives the name, a null second argument, the idCard, a masked phone number
            // and the application's imei. The replacement keeps the first three and the last four
            // of eleven digits and writes 0000 between them. $1 is read as group 1 because there
            // is no group 10, so 12345678901 becomes 12300008901.
            HkeSdkManager.getInstance(application).createApiWrapper().requestServerRandom(BZConfigStore.getInstance(application).getmUserBean().name,
                    null,
                    BZConfigStore.getInstance(application).getmUserBean().idCard,
                    BZConfigStore.getInstance(application).getmUserBean().phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$10000$2"),
                    AndroidApplication.getInstance().imei,
                    new Callback<String>() {
                        @Override
                        public void onResult(String random) {
                            LogUtils.e("获取到的随机数为====" + random);
                            // The random value from the SDK starts the server part of the chain.
                            sendServerRandom(application, random, businessText, callBack);
                        }

                        @Override
                        public void onError(HKEException error) {
                            LogUtils.e("获取到的随机数异常为====" + error.toString());
                            if (null != callBack) {
                                callBack.onFail(error.toString());
                            }
                        }
                    });
        }
    }

    /**
     * 给服务器发送业务报文，取得待签名数据
     */
    public static void sendHKESignParams(final String businessText, final Context base, final SignCallBack callBack) {
        // Posts the raw businessText as the data field. The reply's jsondata, which doSignHkeSdk
        // URL-decodes, and its signData are both passed on for local signing.
        LogUtils.e("hkesdk发送业务报文到服务端储存开始===");
        HttpMethods.getInstance()
                .onSub(HttpRetrofit.getInstance(base)
                                .getObj(AppService.class)
                                .sendBusinessText(businessText)
                                .map(new HttpMethods.Functions<HKESignResult>()),
                        new ProgressSubscriber(base, new SubscriberOnNextListener<HKESignResult>() {

                            @Override
                            public void onSuccess(HKESignResult bean) {
                                LogUtils.e("hkesdk发送业务报文到服务端储存成功===");
                                if (null != bean) {
                                    LogUtils.e("hkesdk发送业务报文到服务端储存成功==getSignData=" + bean.getSignData()
                                            + "--getHashdata---" + bean.getHashdata());
                                    // The original businessText travels along unchanged, because
                                    // the final check request sends it again as hashdata.
                                    doSignHkeSdk(bean.getJsondata(),bean.getSignData(),businessText, base,callBack);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e("onError===============onError============" + msg);
                                if (null != callBack) {
                                    callBack.onFail(msg);
                                }
                            }

                            @Override
                            public void onStartUp() {

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onLoading(boolean showProgressBar) {

                            }
                        }));
    }

    /**
     * 调用SDK签名，把结果发送到服务器验签
     */
    private static void doSignHkeSdk(final String textData, final String signData,final String businessText, final Context base, final SignCallBack callBack) {
        // The one-argument URLDecoder.decode uses the platform default charset. It is applied to
        // textData separately for logging, for signing and for the next step.
        LogUtils.e("hkesdk本地签名开始===");
        LogUtils.e("hkesdk发送业务报文的原文==businessText=" + URLDecoder.decode(textData)
               );
        LogUtils.e("hkesdk发送业务报文的签名文==businessTextSignature="+signData);
        // The SDK signs the decoded text together with the server's signData. The String it
        // returns is the signature that is sent for verification.
        HkeSdkManager.getInstance(base).createApiWrapper().signMessage(URLDecoder.decode(textData), signData,
                new Callback<String>() {
                    @Override
                    public void onResult(String value) {
                        LogUtils.e("hkesdk本地签名结束===");
                        //商户调用验签接口，记录验签结果
                        sendAfterHKESignParams(value,base, URLDecoder.decode(textData),businessText, callBack);
                    }

                    @Override
                    public void onError(HKEException e) {
                        LogUtils.e("hkesdk本地签名异常===" + e.toString());
                        if (null != callBack) {
                            callBack.onFail(e.toString());
                        }
                    }
                });
    }

    /**
     * 发送签名后的返回值，记录验签结果
     */
    public static void sendAfterHKESignParams(String afterHKESignParams, final Context context,String textData,String businessText, final SignCallBack callBack) {
        // Last step: posts the signature as signdata and businessText as hashdata; textData is
        // only logged. On success the server's resultCode goes to callBack.onResult.
        LogUtils.e("hkesdk发送验签开始===");

        LogUtils.e("businessText=="+"texttext="+businessText    );
        LogUtils.e("hkesdk发送验签开始afterHKESignParams===" + afterHKESignParams);
        LogUtils.e("hkesdk发送验签开始businessText===" + textData);
        HttpMethods.getInstance()
                .onSub(HttpRetrofit.getInstance(context)
                                .getObj(AppService.class)
                                .sendAfterHKESignParams(afterHKESignParams,businessText)
                                .map(new HttpMethods.Functions<HKESignServerResult>()),
                        new ProgressSubscriber(context, new SubscriberOnNextListener<HKESignServerResult>() {

                            @Override
                            public void onSuccess(HKESignServerResult bean) {
                                LogUtils.e("hkesdk验签结束===");
                                // Unlike the earlier steps, this step calls callBack without a
                                // null check, so it needs a non-null callBack.
                                callBack.onResult(bean.resultCode);

                            }

                            @Override
                            public void onError(int code, String msg) {
                                LogUtils.e("onError===============onError============" + msg);
                                callBack.onFail(msg);
                            }

                            @Override
                            public void onStartUp() {

                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onLoading(boolean showProgressBar) {

                            }
                        }));
    }

    /**
     * Ends the chain. onResult receives the server's verification result code, and onFail receives
     * the message of the first step that failed, either a server message or the text of an
     * HKEException.
     */
    public interface SignCallBack {
        void onResult(String params);

        void onFail(String params);
    }

}
