/*
 * Holds app-wide session data: the last server response, the user profile, asset info and the
 * selected city. A singleton reloads each of them from the common preferences file when created
 * and writes each back whenever a setter changes it. The instance registers with EventBus, and for
 * every MAPIResult posted it either reports a server error or stores the response and acts on its
 * business code. The not-logged-in code clears stored data and returns to the home screen, while
 * the update codes are passed on as Map events carrying the update URL.
 */
package com.pelneto.apollo.libapollo_bz.bz_store;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo.libapollo_bz.services.UtilService;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.router.Router;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共数据
 */

public class BZConfigStore {

    /**
     * Only responses with this code are stored; any other code becomes a SERVER_ERR event.
     */
    private static final int RESPONSECODE = 200;
    public static final String EXTRA_JSON = "json_data";
    /**
     * Stored as the city and its code joined by a colon; the constructor splits it back apart.
     */
    public static final String EXTRA_CITY = "last_city";

    public static final String EXTRA_USERINFO = "user_info";
    public static final String EXTRA_ASSETINFO = "asset_info";
    /**
     * Business codes compared with getBusiCode in onEvent. 601 clears the session, and 701 and 702
     * post update events. Any other code is stored with no further action.
     */
    public static final String NOT_LOGIN = "601";
    public static final String MUST_UPDATE = "701";
    public static final String NEED_UPDATE = "702";

    private Context mContext;
    public String mCity = "";
    public String mCityCode = "";
    private String busicode = "";
    private WeakReferenceContext weakReferenceContext;

    private MAPIResult mMapiResult;
    public BZUserBean mUserBean;
    public BZAssetBean mAssetBean;
    public long keyLastTime;


    /**
     * Only the first caller's context is used; later calls return the existing instance.
     */
    public static BZConfigStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BZConfigStore.class) {
                if (sInstance == null) {
                    sInstance = new BZConfigStore(context);
                }
            }
        }
        return sInstance;
    }

    protected BaseWeakReference<?> mReference;
    private static volatile BZConfigStore sInstance;

    private BZConfigStore(Context context) {
        weakReferenceContext = new WeakReferenceContext(context);
        // The context is taken back out of the weak wrapper and then kept in a plain field.
        mContext = weakReferenceContext.getReference();
        String json_data = (String) SPUtils.get("common", context, EXTRA_JSON, "");
        String user_data = (String) SPUtils.get("common", context, EXTRA_USERINFO, "");
        String asset_data = (String) SPUtils.get("common", context, EXTRA_ASSETINFO, "");
        // The default literal contains no colon, so on first run mCity and mCityCode stay empty.
        // For example, a stored "A:01" gives mCity "A" and mCityCode "01". The value "A:" splits
        // into one part and is ignored, because split drops trailing empty strings.
        String city_data = (String) SPUtils.get("common", mContext, EXTRA_CITY, "\u5317\u4eac");
        if (!TextUtils.isEmpty(city_data) && city_data.contains(":") && city_data.split(":").length > 1) {
            mCity = city_data.split(":")[0];
            mCityCode = city_data.split(":")[1];
        }
        // Each cached value is parsed only when it is non-empty, so a missing entry leaves its
        // field null.
        if (!TextUtils.isEmpty(json_data))
            mMapiResult = UtilService.gson().fromJson(json_data, MAPIResult.class);
        if (!TextUtils.isEmpty(user_data))
            mUserBean = UtilService.gson().fromJson(user_data, BZUserBean.class);
        if (!TextUtils.isEmpty(asset_data))
            mAssetBean = UtilService.gson().fromJson(asset_data, BZAssetBean.class);

        // After registration, onEvent receives on the main thread every MAPIResult posted to the
        // default bus.
        EventBus.getDefault().register(this);
    }


    private void reLogin() {
        ActivityManager.getInstance().destroyTaskStack("com.pelneto.apollo_uc.activity.UCLoginActivity");
        Activity rootActivity = ActivityManager.getInstance().getRootActivity();
        if (rootActivity != null
                && rootActivity.getClass().getName().equals("com.pelneto.apollo_uc.activity.UCLoginActivity")
                && !rootActivity.isFinishing()) {
            //已经是LoginActivity 什么都不做
        } else {
            //去登陆
            Router.getInstance().open(mContext, "UCLoginActivity");
        }
    }

    /**
     * Handles the not-logged-in code. It cancels all notifications and clears every entry in the
     * common preferences file, which also holds Starter's cached start response. It then nulls the
     * user and response fields through their setters, which store the JSON text of null, and opens
     * AppHomeActivity with uc_login_out and toPage 0 extras.
     */
    private void reHome() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Bundle bundle = new Bundle();
        bundle.putBoolean("uc_login_out", true);
        bundle.putInt("toPage", 0);
        SPUtils.clear("common", mContext);
        BZConfigStore.getInstance(mContext).setmUserBean(null);
        BZConfigStore.getInstance(mContext).setmMapiResult(null);
        // NEW_TASK lets the activity start from a context that may not be an Activity, and
        // CLEAR_TASK drops the existing back stack.
        Router.getInstance().open(mContext, "AppHomeActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MAPIResult mapiResult) {
        if (mapiResult != null) {
            Map params = new HashMap<>();
            // A non-200 response is not stored, and only a SERVER_ERR Map is posted. Posted Maps
            // do not come back to this method, because EventBus delivers events by type.
            if (RESPONSECODE != mapiResult.getCode()) {
                params.put("type", "SERVER_ERR");
                EventBus.getDefault().post(params);
                return;
            }
            // The response is stored and persisted before branching, so getUid reflects it even
            // for the update codes.
            mMapiResult = mapiResult;
            busicode = mapiResult.getBusiCode();
            SPUtils.put("common", mContext, EXTRA_JSON, UtilService.gson().toJson(mMapiResult));

            if (NOT_LOGIN.equals(busicode)) {
                ToastUtils.showToast(mContext, mapiResult.getMsg(), true);
                reHome();
            } else if (NEED_UPDATE.equals(busicode)) {
                // 提示可以更新操作
                if ((Boolean) SPUtils.get("update", mContext, "current_version" + mapiResult.getVersion(), true)) {
                    SPUtils.put("update", mContext, "current_version" + mapiResult.getVersion(), true);
                }
                params.put("updateUrl", mapiResult.getUpdateUrl());
                params.put("type", "NEED_UPDATE");
                EventBus.getDefault().post(params);
            } else if (MUST_UPDATE.equals(busicode)) {
                // 强制更新
                params.put("updateUrl", mapiResult.getUpdateUrl());
                params.put("type", "MUST_UPDATE");
                EventBus.getDefault().post(params);
            }
        }
    }


    /**
     * 获取用户uid
     */
    public String getUid() {
        // Returns an empty string when no response is held.
        return mMapiResult != null ? mMapiResult.getUid() : "";
    }

    public void setmMapiResult(MAPIResult mapiResult) {
        mMapiResult = mapiResult;
        // The response is persisted straight away, so the constructor restores it on the next
        // launch.
        SPUtils.put("common", mContext, EXTRA_JSON, UtilService.gson().toJson(mMapiResult));

    }

    /**
     * 获取CID
     */
    public String getCid() {
        return ConstantsURL.CID;
    }

    public String getCity() {
        return mCity;
    }


    /**
     * The city must not contain a colon, or the constructor will split the stored value in the
     * wrong place on the next launch.
     */
    public void setmCity(String city, String mCityCode) {
        this.mCity = city;
        this.mCityCode = mCityCode;
        SPUtils.put("common", mContext, EXTRA_CITY, city + ":" + mCityCode);
    }

    public String getBusicode() {
        return busicode;
    }

    public BZUserBean getmUserBean() {
        return mUserBean;
    }

    /**
     * Passing null stores the JSON text for null instead of removing the entry; the constructor
     * then parses it back to null.
     */
    public void setmUserBean(BZUserBean mUserBean) {
        this.mUserBean = mUserBean;
        SPUtils.put("common", mContext, EXTRA_USERINFO, UtilService.gson().toJson(this.mUserBean));
    }

    /**
     * Persisted straight away under asset_info; null is handled the same way as in setmUserBean.
     */
    public void setAssetBean(BZAssetBean assetBean) {
        this.mAssetBean = assetBean;
        SPUtils.put("common", mContext, EXTRA_ASSETINFO, UtilService.gson().toJson(this.mAssetBean));
    }

    public BZAssetBean getAssetBean() {
        return this.mAssetBean;
    }
}
