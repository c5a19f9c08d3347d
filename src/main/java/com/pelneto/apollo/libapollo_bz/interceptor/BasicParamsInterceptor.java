/*
 * Adds common signed parameters to every outgoing request, encrypts request data with a
 * per-request AES key, and decrypts the response body. intercept picks a key through generateKey
 * and stores it in mRequestKey for the current thread. It then fills the per-thread map from
 * mMapThreadLocal through addStartQueryParams or addQueryParams and writes that map into a form
 * body for POST or into the URL for GET. The reply body is read as text, decrypted with the same
 * key when isDecrypt is set, and wrapped in a new body. Headers set through Builder are appended
 * to every request.
 */
package com.pelneto.apollo.libapollo_bz.interceptor;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.pelneto.apollo.libapollo_bz.R;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.services.UtilService;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.func_component.Amap.AmapManager;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.executer.UiThreadManager;
import com.pelneto.core.service_component.net.retrofit.APIException;
import com.pelneto.core.service_component.net.retrofit.Constants;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.AESCryptor;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.CollectionsUtils;
import com.pelneto.core.service_component.utils.DateUtils;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.PhoneInfoUtils;
import com.pelneto.core.service_component.utils.SignUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 类似发送Key-Value形式参数的拦截器
 * 满足数据提交 --> 内容采用AES加密 --> 部分情况下验签签名
 */
public class BasicParamsInterceptor implements Interceptor {
    /**
     * Toast text shown when a response body is empty or contains "script".
     */
    private static final String AUTH = "网络需要认证";
    /**
     * EQUALS and QUOTE join the signed pairs, as in "cid=7;imei=abc".
     */
    private static final String EQUALS = "=";
    private static final String QUOTE = ";";
    private static final String EMPTY = "";
    /**
     * Filled by Builder; each entry is appended as a header on every request.
     */
    private Map<String, String> headerParamsMap = new HashMap<>();
    /**
     * Raw "name: value" lines; Builder rejects any line without a colon.
     */
    private List<String> headerLinesList = new ArrayList<>();
    private Gson mGson;
    private Context mContext;
    /**
     * Static, so all instances and threads share it; generateKey replaces it at most once per
     * 20-second window, and intercept reads it under the class lock.
     */
    private static String mKey = "";
    //每个线程各自的请求密钥
    private final ThreadLocal<String> mRequestKey = new ThreadLocal<>();
    /**
     * Chooses whether the sent q parameter is AES ciphertext or plain JSON.
     */
    private boolean isEncrypt = true;
    /**
     * Controls whether responses are AES-decrypted and which form of q goes into the signature.
     */
    private boolean isDecrypt = true;
    //每个线程各自的请求参数表
    private ThreadLocal<HashMap<String, String>> mMapThreadLocal = new ThreadLocal<HashMap<String, String>>() {
        @Override
        protected HashMap<String, String> initialValue() {
            // Each thread gets one map and keeps it, so every later request on that thread reuses
            // the same instance; the add methods clear it before refilling.
            return new HashMap<String, String>();
        }
    };

    /**
     * Instances come only from Builder; mContext is used for the config store, Starter and toasts.
     */
    private BasicParamsInterceptor(Context context) {
        mContext = context;
        mGson = UtilService.gson();
    }

    /**
     * Fluent setters return this, so they can be chained after Builder.build().
     */
    public BasicParamsInterceptor isEncrypt(boolean encrypt) {
        this.isEncrypt = encrypt;
        return this;
    }

    public BasicParamsInterceptor isDecrypt(boolean decrypt) {
        this.isDecrypt = decrypt;
        return this;
    }

    /**
     * The interceptor is created when the Builder is constructed; build returns that same
     * instance, so later Builder calls still change it.
     */
    public static class Builder {
        BasicParamsInterceptor interceptor;

        public Builder(Context context) {
            interceptor = new BasicParamsInterceptor(context);
        }

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParamsMap.put(key, value);
            return this;
        }

        public Builder addHeaderParamsMap(Map<String, String> headerParams) {
            interceptor.headerParamsMap.putAll(headerParams);
            return this;
        }

        /**
         * The line must contain a colon; otherwise IllegalArgumentException is thrown and nothing
         * is added.
         */
        public Builder addHeaderLine(String headerLine) {
            int index = headerLine.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + headerLine);
            }
            interceptor.headerLinesList.add(headerLine);
            return this;
        }

        /**
         * Lines are checked one at a time, so a bad line throws after the earlier lines have
         * already been added.
         */
        public Builder addHeaderLinesList(List<String> headerLinesList) {
            for (String headerLine : headerLinesList) {
                int index = headerLine.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + headerLine);
                }
                interceptor.headerLinesList.add(headerLine);
            }
            return this;
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }

    /**
     * 添加验签
     */
    private String sign(String cid, String uid, String imei, String city, String ct, String timeDelta, String q, String s) {
        // Pairs are joined in a fixed order and empty values are skipped; for example cid "7", uid
        // "", imei "abc", city "", ct "1000", delta "5", q "Q", s "S" gives
        // "cid=7;imei=abc;ct=1000;delta=5;q=Q;s=S" before hashing. A non-empty uid has
        // Starter.AESKEY appended.
        StringBuilder builder = new StringBuilder(64);
        builder.append("cid").append(EQUALS).append(cid);

        if (!TextUtils.isEmpty(uid)) {
            builder.append(QUOTE).append("uid").append(EQUALS).append(uid.concat(Starter.AESKEY));
        }
        if (!TextUtils.isEmpty(imei)) {
            builder.append(QUOTE).append("imei").append(EQUALS).append(imei);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(QUOTE).append("city").append(EQUALS).append(city);
        }
        if (!TextUtils.isEmpty(ct)) {
            builder.append(QUOTE).append("ct").append(EQUALS).append(ct);
        }
        if (!TextUtils.isEmpty(timeDelta)) {
            builder.append(QUOTE).append("delta").append(EQUALS).append(timeDelta);
        }
        if (!TextUtils.isEmpty(q)) {
            builder.append(QUOTE).append("q").append(EQUALS).append(q);
        }
        if (!TextUtils.isEmpty(q)) {
            builder.append(QUOTE).append("s").append(EQUALS).append(s);
        }
        // The joined text is hashed by SignUtils.doMD5Sign, and that hash becomes the "sign"
        // parameter.
        return SignUtils.doMD5Sign(builder.toString());
    }

    private String signStart(String cid, String uid, String imei, String city) {
        StringBuilder builder = new StringBuilder(64);

        // With no uid, Starter.AESKEY is appended to cid, so cid "7", imei "abc" and city "" give
        // "cid=7" plus the key, then ";imei=abc".
        if (TextUtils.isEmpty(uid)) {
            builder.append("cid").append(EQUALS).append(cid.concat(Starter.AESKEY));
        } else {
            builder.append("cid").append(EQUALS).append(cid).append(QUOTE);
            builder.append("uid").append(EQUALS).append(uid.concat(Starter.AESKEY)).append(QUOTE);
        }
        if (!TextUtils.isEmpty(imei)) {
            builder.append(QUOTE).append("imei").append(EQUALS).append(imei);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(QUOTE).append("city").append(EQUALS).append(city);
        }
        return SignUtils.doMD5Sign(builder.toString());
    }

    /**
     * 用AES方式对QueryParams进行加密
     *
     * @param params 明文
     * @return 密文
     */
    private String encrypt(HashMap<String, String> params) {
        // Uses the key that intercept stored for this thread, so it only works after
        // mRequestKey.set has run.
        String encrypt = AESCryptor.encrypt(mGson.toJson(params), mRequestKey.get());
        // Logs the result of decrypting the fresh ciphertext with the same key.
        LogUtils.e("请求加密参数自解密结果－decrypt:" + AESCryptor.decrypt(encrypt, mRequestKey.get()));
        return encrypt;
    }

    /**
     * 动态添加公共参数
     */
    private void addQueryParams(HashMap<String, String> params) {
        //获取参数
        HashMap<String, String> queryParamsMap = mMapThreadLocal.get();
        // The per-thread map still holds the previous request's values, so it is cleared first.
        CollectionsUtils.clear(queryParamsMap);

        Starter starter = Starter.getInstance(mContext);
        String cid = BZConfigStore.getInstance(mContext).getCid();
        String uid = BZConfigStore.getInstance(mContext).getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = EMPTY;
        }
        String city = BZConfigStore.getInstance(mContext).mCityCode;
        if (TextUtils.isEmpty(city)) {
            city = EMPTY;
        }
        String imeiMain = AndroidApplication.getInstance().imei;
        // If the stored IMEI is empty or equals either fixed string, it is read again through
        // PhoneInfoUtils.
        if (TextUtils.isEmpty(imeiMain) || imeiMain.equals("000000000000000") || imeiMain.equals("000000000000001")) {
            imeiMain = PhoneInfoUtils.getIMEI();
        }
        // Client time in milliseconds, sent as "ct" and signed.
        String ct = System.currentTimeMillis() + EMPTY;
        // Without a server start time, startUp is scheduled and the request is aborted with
        // APIException code 8.
        if (TextUtils.isEmpty(starter.sereverST)) {
            UiThreadManager.getInstance().postRunnable(new ThreadPoolTask(this.getClass().getName()) {
                @Override
                public void doTask(Object object) {
                    Starter.getInstance(mContext).startUp();
                }
            });
            throw new APIException(8, Constants.getMessage(1));
        }
        // For example, now 1000500 and sereverST "1000000" give delta "500"; a non-numeric
        // sereverST makes Long.parseLong throw NumberFormatException.
        String timeDelta = (System.currentTimeMillis() - Long.parseLong((starter.sereverST))) + EMPTY;
        queryParamsMap.put("cid", cid);
        queryParamsMap.put("uid", uid);
        queryParamsMap.put("imei", imeiMain);
        queryParamsMap.put("city", city);
        queryParamsMap.put("ct", ct);
        queryParamsMap.put("delta", timeDelta);
        // Without an RSA public key, startUp is scheduled and the request continues with only the
        // six base parameters, with no s, sign or q.
        if (TextUtils.isEmpty(RSACrpytor.getInstance().getPublicKey())) {
            UiThreadManager.getInstance().postRunnable(new ThreadPoolTask(this.getClass().getName()) {
                @Override
                public void doTask(Object object) {
                    Starter.getInstance(mContext).startUp();
                }
            });
        } else {
            // The request AES key is RSA-encrypted and sent as "s", and intercept later decrypts
            // the reply with the same key.
            String s = RSACrpytor.getInstance().encrypt(mRequestKey.get(), RSACrpytor.CHAR_SET);
            queryParamsMap.put("s", s);
            String q;
            // The signed q follows isDecrypt, while the q sent below follows isEncrypt.
            if (isDecrypt) {
                q = params.isEmpty() ? EMPTY : AESCryptor.encrypt(mGson.toJson(params), mRequestKey.get());
                queryParamsMap.put("sign", sign(cid, uid, imeiMain, city, ct, timeDelta, q, s));
            } else {
                q = params.isEmpty() ? EMPTY : mGson.toJson(params);
                queryParamsMap.put("sign", sign(cid, uid, imeiMain, city, ct, timeDelta, q, s));
            }
            // With no request parameters, no q is sent and q is also left out of the signed
            // string.
            if (!params.isEmpty()) {
                queryParamsMap.put("q", isEncrypt ? encrypt(params) : mGson.toJson(params));
            }
        }
    }

    /**
     * The start call sends only cid, uid when it is non-empty, and sign; city and IMEI are used
     * only inside the signature.
     */
    private void addStartQueryParams() {
        //获取参数
        HashMap<String, String> queryParamsMap = mMapThreadLocal.get();
        CollectionsUtils.clear(queryParamsMap);

        Starter starter = Starter.getInstance(mContext);
        String cid = starter.getCid();
        queryParamsMap.put("cid", cid);
        String uid = starter.getUid();
        if (!TextUtils.isEmpty(uid)) {
            queryParamsMap.put("uid", uid);
        }
        String city = BZConfigStore.getInstance(mContext).getCity();
        if (TextUtils.isEmpty(city)) {
            city = EMPTY;
        }
        // The IMEI comes straight from AndroidApplication here, without the fallback used in
        // addQueryParams.
        queryParamsMap.put("sign", signStart(cid, uid, AndroidApplication.getInstance().imei, city));
    }


    /**
     * Parses a form body; "a=1&b=x%20y&c" becomes {a=1, b="x y"}. Only values are URL-decoded, and
     * "c" is dropped.
     */
    private HashMap<String, String> getBodyParams(String body) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(body)) {
            return map;
        }
        String[] array = body.split("&");
        int ircLen = array.length;
        for (int i = 0; i < ircLen; i++) {
            String temp = array[i];
            String[] itemArray = temp.split("=");
            // Only pieces that split into exactly two parts are kept, so "a=" and "a=b=c" are
            // skipped.
            if (itemArray.length == 2) {
                try {
                    map.put(itemArray[0], URLDecoder.decode(itemArray[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    private HashMap<String, String> getParams(Request request) {
        // POST parameters are read from the form body; any other method uses the URL query.
        return canInjectIntoBody(request) ? getBodyParams(bodyToString(request.body())) : getOriginParams(request);
    }

    //是否为文件上传地址
    private boolean isFileUpload(String str) {
        return str.contains("file/upload");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests that start within 20 seconds of each other share one key; the local copy keeps
        // this request's key even if another thread later replaces mKey.
        String aesKey;
        synchronized (BasicParamsInterceptor.class) {
            generateKey(16);
            aesKey = mKey;
        }
        mRequestKey.set(aesKey);
        String strAddress = AmapManager.getInstance(AndroidApplication.getInstance()).getCurrentAddress();
        // When no city is stored, the current map address is split on the bz_city string and the
        // part before it is saved with AppInfo.cityCode.
        if (TextUtils.isEmpty(BZConfigStore.getInstance(AndroidApplication.getInstance()).getCity())) {
            BZConfigStore.getInstance(AndroidApplication.getInstance()).setmCity(strAddress.split(AndroidApplication.getInstance().getResources().getString(R.string.bz_city))[0], AppInfo.cityCode);
        }
        Request originalRequest = chain.request();
        String url = originalRequest.url().url().toString();

        // This is the same per-thread map the add methods fill, so after they run it holds the new
        // parameters.
        HashMap<String, String> paramsMap = mMapThreadLocal.get();
        // The start call gets its own parameter set, and its response is not decrypted below.
        if (url.contains("apollo/apollo/start")) {
            addStartQueryParams();
        } else {
            //动态添加公共参数
            addQueryParams(getParams(originalRequest));
        }

        Request.Builder builder = originalRequest.newBuilder();
        Headers originalHeaders = originalRequest.headers();
        Headers.Builder headerBuilder = originalHeaders.newBuilder();
        // Configured headers are appended after the original ones.
        addHeader(headerBuilder);
        builder.headers(headerBuilder.build());

        // For POST, the original body is replaced entirely; its fields travel inside q.
        if (canInjectIntoBody(originalRequest)) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            if (paramsMap.size() > 0) {
                for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                    formBodyBuilder.add(item.getKey(), item.getValue());
                }
            }
            String sContent = bodyToString(formBodyBuilder.build());
            // The form is serialized and re-wrapped so that the content type carries an explicit
            // UTF-8 charset.
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), sContent));
        } else if (isGET(originalRequest)) {
            injectParamsIntoUrl(originalRequest, builder, paramsMap);
        }
        Response originRtn = chain.proceed(builder.build());
        Request newRequest = originRtn.request();
        Response.Builder builderRtn;
        String content;
        headerParse(originRtn);
        builderRtn = originRtn.newBuilder();
        // string() consumes the body, so a new body must be set on the rebuilt response.
        content = originRtn.body().string();
        if (isDecrypt) {
            if (TextUtils.isEmpty(content) || content.contains("script")) {
                ToastUtils.showToast(mContext, AUTH, true);
            }
            // Every response except the start call is decrypted with the key captured at the top
            // of this method.
            if (!url.contains("apollo/apollo/start")) {
                content = AESCryptor.decrypt(content, aesKey);
            }
            if (newRequest.url() != null) {
                LogUtils.e(newRequest.url() + "\n" + "-响应解密结果##########：\n" + content);
            }
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            ResponseBody body = ResponseBody.create(mediaType, content);
            builderRtn.body(body);
        } else {
            if (TextUtils.isEmpty(content) || content.contains("script")) {
                ToastUtils.showToast(mContext, AUTH, true);
            }
            if (newRequest.url() != null) {
                LogUtils.e(newRequest.url() + "\n" + "响应明文结果##########：\n" + content);
            }
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            ResponseBody body = ResponseBody.create(mediaType, content);
            builderRtn.body(body);
        }
        Response response = builderRtn.build();
        return response;
    }

    /**
     * Compares the server's Date header with the local clock.
     */
    private void headerParse(Response originRtn) {
        //解析响应头
        if (originRtn != null) {
            String dataServer = originRtn.header("Date");
            if (!TextUtils.isEmpty(dataServer)) {
                // 300000 ms is five minutes; a larger difference in either direction is logged.
                if (Math.abs(DateUtils.parseGMT(dataServer) - System.currentTimeMillis()) > 300000) {
                    LogUtils.e("notifyUI");
                }
            }
        }
    }

    /**
     * 五分钟 提示用户退出
     */
    public synchronized void notifyUI() {
        // Does nothing when there is no current activity or when the current activity is the named
        // splash screen.
        final Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (null == activity || TextUtils.equals(activity.getClass().getName(), "com.zuche.cardispapp.activity.ActivitySplash")) {
            return;
        }
        UiThreadManager.getInstance().postRunnable(activity, new ThreadPoolTask("") {
            @Override
            public void doTask(Object t) {
                final CustomerDialogBuilder builder = CustomerDialogBuilder.getInstance(activity);
                // The dialog cannot be cancelled; its confirm button dismisses it and exits the
                // app through AppUtils.exit.
                CustomerDialogBuilder build = builder.isCancelable(false)
                        .isCancelableOnTouchOutside(false)
                        .withMessage(activity.getString(R.string.bz_common_time_delta_msg))
                        .withBtnConfirmText(activity.getString(R.string.bz_common_ok))
                        .setBtnConfirmClick(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                builder.dismiss();
                                AppUtils.exit();
                            }
                        });
                // A Dialog instance is shown through VdsAgent.showDialog; anything else uses its
                // own show().
                if (build instanceof Dialog) {
                    VdsAgent.showDialog((Dialog) build);
                } else {
                    build.show();
                }
            }
        });
    }

    /**
     * Headers.Builder.add appends, so a name that already exists on the request ends up with
     * several values.
     */
    private void addHeader(Headers.Builder headerBuilder) {
        if (headerParamsMap.size() > 0) {
            for (Map.Entry<String, String> params : headerParamsMap.entrySet()) {
                headerBuilder.add(params.getKey(), params.getValue());
            }
        }
        if (headerLinesList.size() > 0) {
            for (String line : headerLinesList) {
                headerBuilder.add(line);
            }
        }
    }

    @NonNull
    private Request.Builder uploadFile(Request originalRequest, HashMap<String, String> paramsMap) {
        // paramsMap must contain "path"; the file at that path is sent as the "filebytes" part.
        String path = paramsMap.get("path");
        File file = new File(path);
        String type = paramsMap.get("type");
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // Only "type" is passed, so q and the signature cover that one value.
        addQueryParams(map);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("filebytes", file.getName(), imageBody);
        String descriptionString = "uploadAvatar";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        HashMap<String, String> queryParamsMap = mMapThreadLocal.get();

        // The common parameters become form-data parts ahead of the file and description parts.
        for (String key : queryParamsMap.keySet()) {
            multipartBodyBuilder.addFormDataPart(key, queryParamsMap.get(key));
        }
        multipartBodyBuilder.addPart(photo).addPart(description);
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.post(multipartBodyBuilder.build());
        addHeader(originalRequest.headers().newBuilder());
        return requestBuilder;
    }

    /**
     * 是否为POST请求，参数写入Body
     */
    private boolean canInjectIntoBody(Request request) {
        // True only for a non-null request whose method is exactly "POST".
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        return true;
    }

    private boolean isGET(Request request) {
        if (request == null) {
            return false;
        }
        if (!TextUtils.equals(request.method(), "GET")) {
            return false;
        }
        return true;
    }

    /**
     * If a name appears more than once in the query, the last value wins.
     */
    private HashMap<String, String> getOriginParams(Request request) {
        HashMap<String, String> map = new HashMap<>();
        HttpUrl rmUrl = request.url();
        int ircLen = rmUrl.querySize();
        for (int i = 0; i < ircLen; i++) {
            String key = rmUrl.queryParameterName(i);
            String value = rmUrl.queryParameterValue(i);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Removal runs after the additions, so any name present in the original query is dropped
     * entirely, including an added entry with the same name.
     */
    private void injectParamsIntoUrl(Request request, Request.Builder requestBuilder, Map<String, String> paramsMap) {
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        if (paramsMap.size() > 0) {
            for (Map.Entry<String, String> item : paramsMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(item.getKey(), item.getValue());
            }
        }
        Map<String, String> map = getOriginParams(request);
        for (String key : map.keySet()) {
            httpUrlBuilder.removeAllQueryParameters(key);
        }
        requestBuilder.url(httpUrlBuilder.build());
    }

    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            // A null body gives ""; an IOException gives "did not work", which getBodyParams turns
            // into an empty map.
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private static final String PREFIX = "start";
    /**
     * 36 symbols, so each key character is one of lowercase a–z or 0–9.
     */
    private static final String KEYGEN = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final String SCRIPT = "script";
    private static final String PATH = "path";
    private static final String TYPE = "type";
    private static final String TAG = "";

    private synchronized void generateKey(int length) {
        long timeNow = System.currentTimeMillis();
        // With keyLastTime 1000, a call at 15000 (difference 14000) keeps the key, while a call at
        // 22000 (difference 21000) makes a new 16-character key with SecureRandom; keyLastTime 0
        // always regenerates.
        if (20000L < (timeNow - BZConfigStore.getInstance(AndroidApplication.getInstance()).keyLastTime) || 0L == BZConfigStore.getInstance(AndroidApplication.getInstance()).keyLastTime) {
            BZConfigStore.getInstance(AndroidApplication.getInstance()).keyLastTime = timeNow;
            Random rand = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                int randNum = rand.nextInt(KEYGEN.length());
                sb.append(KEYGEN.charAt(randNum));
            }
            mKey = sb.toString();
        }
    }
}
