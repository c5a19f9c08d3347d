/*
 * Runs the app's start-up handshake and keeps its result. A lazily created singleton restores the
 * last cached start response from the common preferences and initializes RSACrpytor with its k
 * value. startUp then calls the start service, caches the new response, stores st, re-initializes
 * RSACrpytor and sends a local START_SUCC broadcast. Failed calls are retried with a loading
 * indicator, and once the retries run out a dialog offers an app restart. Construction also fixes
 * the public key cache path and loads the verification key, and it fails with an exception if that
 * key is empty.
 */
package com.pelneto.apollo.libapollo_bz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pelneto.apollo.libapollo_bz.bean.BzConfigParamBean;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo.libapollo_bz.services.StartService;
import com.pelneto.apollo.libapollo_bz.services.UtilService;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.func_component.Plugin.PluginEngine;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.mvp.view.BaseMVPActivity;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.net.retrofit.VersionResult;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.InputStream;

public class Starter {

    /**
     * Local broadcast action sent only after a successful start response has initialized
     * RSACrpytor.
     */
    public static final String LOCAL_ACTION = "START_SUCC";
    public static final String NOT_LOGIN = "601";

    /**
     * Preference key, in the common file, under which the last successful start response is saved
     * as JSON.
     */
    public static final String EXTRA_STARTER = "starter";
    /**
     * Absolute path of the cached key file, files/public_key/public.key. It is empty until the
     * first instance is built, and cachePublicKey sets it again.
     */
    public static String PUBLICKEYCACHEPATH = "";

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_DELTA = "delta";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_CT = "ct";
    public static final String EXTRA_S = "s";
    public static final String EXTRA_SIGN = "sign";
    public static final String EXTRA_IMEI = "imei";
    public static final String EXTRA_Q = "q";
    public static final String EXTRA_CURRENT_VERSION = "current_version";
    public static final String EXTRA_USERINFO = "user_info";
    public static final String PUBLICKEYPATH = "/public_key";
    public static final String PUBLICKEYNAME = "public.key";


    private static final String DEFAULT_VALUE = "";
    private static final String CID = "100";
    private static final String TAG = Starter.class.getSimpleName();

    /**
     * Replaced in the constructor by the application's verification key; if that key is empty,
     * construction throws.
     */
    public static String AESKEY = "YOUR_AES_KEY";

    /**
     * Number of retries after a failed start request, counted by mRetryCount in onError.
     */
    public static final int DEFAULT_RETRY_COUNT = 3;
    public static File sPublicKey;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile Starter sInstance;
    private Context mContext;
    private int mRetryCount = 0;//总共请求次数是4次
    private String mCid;
    private MAPIResult mStartModel;
    /**
     * Taken from the st field of each successful start response; it stays null until one arrives.
     */
    public static String sereverST;
    private String mCustomerTelephone = "";

    private Starter(Context context) {
        mContext = context;
        mCid = ConstantsURL.CID;
        // JSON cached by a previous successful startUp. On first launch it is empty, and
        // RSACrpytor is then not initialized here.
        String starterJson = (String) SPUtils.get("common", mContext, EXTRA_STARTER, DEFAULT_VALUE);
        LogUtils.e("-cache_starter_json-" + starterJson);
        if (!TextUtils.isEmpty(starterJson)) {
            //存储的json字符串不为空
            mStartModel = UtilService.gson().fromJson(starterJson, MAPIResult.class);
            // Gson reads the untyped data field of MAPIResult as a LinkedTreeMap, so the cached k
            // is fetched as a map entry rather than through BzConfigParamBean.
            RSACrpytor.getInstance().init(((LinkedTreeMap) mStartModel.getData()).get("k").toString());
        }
        sPublicKey = new File(mContext.getFilesDir(), Starter.PUBLICKEYPATH);
        // Creates the public_key directory so that cachePublicKey can later write public.key
        // inside it, at the same path computed on the next line.
        sPublicKey.mkdirs();
        PUBLICKEYCACHEPATH = new File(mContext.getFilesDir() + Starter.PUBLICKEYPATH, Starter.PUBLICKEYNAME).getAbsolutePath();
        AESKEY =AndroidApplication.getInstance().getEnvirVerificationKey();
        // noKeyHandler throws a RuntimeException, so getInstance fails and no instance is stored.
        if (TextUtils.isEmpty(AESKEY)) noKeyHandler();


    }

    /**
     * Takes the telephone only when the response data is a VersionResult. Otherwise
     * mCustomerTelephone keeps its previous value, which starts empty.
     */
    private void getTel(MAPIResult mapiResult) {
        if (mapiResult != null) {
            Object data = mapiResult.getData();
            if (data != null && data instanceof VersionResult) {
                VersionResult model = (VersionResult) data;
                mCustomerTelephone = model.getTelephone();
            }
        }

    }

    public String getCid() {
        return mCid;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static Starter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Starter.class) {
                if (sInstance == null) {
                    sInstance = new Starter(context);
                }
            }
        }
        return sInstance;
    }

    public String getUid() {
        // Returns an empty string, not null, when no start response has been cached or received.
        return mStartModel != null ? mStartModel.getUid() : "";
    }

    private void noKeyHandler() {
        throw new RuntimeException(mContext.getResources().getString(R.string.error_message));
    }
    public String getCustomerTelephone() {
        return mCustomerTelephone;
    }


    /**
     * Called once retries are exhausted. It hides loading on the current activity and shows a
     * dialog whose confirm button dismisses it and restarts the app through AppUtils.restart. It
     * does nothing when there is no current activity.
     */
    public synchronized void notifyUI() {
        final Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof BaseMVPActivity) {
                ((BaseMVPActivity) activity).showLoading(false);
            }
            final CustomerDialogBuilder builder = CustomerDialogBuilder.getInstance(activity);
            final CustomerDialogBuilder build = builder
                    .withTitle(activity.getString(R.string.bz_common_time_delta_title))
                    .withMessage(activity.getString(R.string.bz_common_uuid_message))
                    .withBtnConfirmText(activity.getString(R.string.bz_common_ok))
                    .setBtnConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            AppUtils.restart(activity);

                        }
                    });

            build.show();
        }
    }

    /**
     * Shows or hides the loading state, but only when the current activity is a BaseMVPActivity.
     */
    public synchronized void notifyStartResult(boolean b) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity instanceof BaseMVPActivity)
                ((BaseMVPActivity) activity).showLoading(b);
        }
    }

    /**
     * Each call issues one start request. Errors call startUp again, so retries run as new
     * subscriptions that share mRetryCount.
     */
    public void startUp() {

        HttpMethods.getInstance().onSub(HttpRetrofit.getInstance(mContext).getObj(StartService.class).start()
                .map(new HttpMethods.FunctionsStart<>()), new ProgressSubscriber(mContext, new SubscriberOnNextListener<MAPIResult<BzConfigParamBean>>() {
            @Override
            public void onLoading(boolean isShow) {

            }

            @Override
            public void onStartUp() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(MAPIResult result) {

                if (result != null) {
                    Log.e(TAG, result.toString());
                    mStartModel = result;
                    getTel(result);//获取电话信息
                    // The response is saved before the data cast, so the next constructor can
                    // restore k from the cache. If the cast or init below throws, the JSON is
                    // still saved, but st, the RSA key and the broadcast are skipped and the
                    // exception is only printed.
                    SPUtils.put("common", mContext, EXTRA_STARTER, UtilService.gson().toJson(mStartModel));
                    try {
                        sereverST = ((BzConfigParamBean) result.getData()).st;
                        RSACrpytor.getInstance().init(((BzConfigParamBean) result.getData()).k);//公钥存储k
                        // Listeners for LOCAL_ACTION are told only after RSACrpytor.init has
                        // returned without error.
                        Intent localIntent = new Intent(LOCAL_ACTION);
                        LocalBroadCast.getInstance(AndroidApplication.getInstance()).sendBroadcast(localIntent);
                        notifyStartResult(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("code:" + code + ",message:" + message);
                // Code -2 is ignored entirely: there is no toast, no retry and no change to
                // mRetryCount.
                if (code != -2) {
                    ToastUtils.showToast(mContext, message, true);
                    // With DEFAULT_RETRY_COUNT at 3, errors one to three raise mRetryCount to 1, 2
                    // and 3 and each triggers a retry. The fourth raises it to 4, which resets it
                    // to 0 and shows the restart dialog, so at most four requests run in one
                    // cycle.
                    mRetryCount++;
                    if (mRetryCount <= DEFAULT_RETRY_COUNT) {
                        //3次内重新发起请求
                        notifyStartResult(true);
                        startUp();
                    } else {
                        mRetryCount = 0;
                        notifyUI();
                    }
                }
            }
        }));

    }


    /**
     * Copies the stream into public.key under files/public_key through
     * PluginEngine.writeToFromInput. A null stream is skipped, and any failure while writing is
     * only logged.
     */
    public  void cachePublicKey(Context context,InputStream stream) {
        Log.e(TAG,"cachePublicKey");
        if (stream != null) {
            try {
                PUBLICKEYCACHEPATH = new File(mContext.getFilesDir() + Starter.PUBLICKEYPATH, Starter.PUBLICKEYNAME).getAbsolutePath();
                PluginEngine.writeToFromInput(PUBLICKEYCACHEPATH, stream);
            } catch (Exception e) {
                LogUtils.e("-------load PUBLICKEY fail--------");
            }
        }
    }

}
