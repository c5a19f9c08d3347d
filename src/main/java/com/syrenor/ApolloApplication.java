/*
 * Boots the app process: attachBaseContext installs MultiDex, sets up the router and its routes,
 * builds the shared HTTP client with encrypting and caching interceptors, and starts the Starter.
 * onCreate then brings up app verification, native loading, image loading, analytics, sharing, the
 * HKE SDK, React Native hot update and the push/chat client. AdConfig and hot update run at once
 * if Starter.sereverST is already set, or else wait for a local "START_SUCC" broadcast. Push/chat
 * login follows the stored user through a listener on the "common" preferences. The class also
 * answers the base application's hooks and serves the React Native host.
 */
package com.syrenor;

import apollo.uc.ui.ActivityLifecycleListener;
import apollo.uc.ui.AdConfig;
import apollo.uc.ui.NewVersionDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;

import com.syrenor.rn.RnFileConstant;
import com.syrenor.rn.RnHotUpdateUtils;
import com.syrenor.rn.RnReactPackage;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo.libapollo_bz.interceptor.BasicParamsInterceptor;
import com.pelneto.apollo.libapollo_bz.interceptor.CacheInterceptor;
import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.apollo_home.HomeNavigator;
import com.pelneto.apollo_product.ProductRouteRegistry;
import com.pelneto.apollo_uc.UCRouteRegistry;
import com.pelneto.core.func_component.Share.ShareConstants;
import com.pelneto.core.func_component.Share.ShareManager;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.envir.Debug;
import com.pelneto.core.service_component.listener.IActionCallBack;
import com.pelneto.core.service_component.net.retrofit.HttpConfig;
import com.pelneto.core.service_component.net.retrofit.RetrofitConfig;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.hkesdk.HkeSdkManager;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.middleware.net.MNetWorkingHelper;
import com.pelneto.mpush.client.MpushClient;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MEventReceiver;
import com.pelneto.mpush.sdk.MPushCoreService;
import com.pelneto.router.Router;
import com.symetor.crypto.tp.tool.CryptoToolImpl;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.DeviceId;
import ly.count.android.sdk.O0000Oo;

public class ApolloApplication
        extends AndroidApplication
        implements SharedPreferences.OnSharedPreferenceChangeListener, ReactApplication {
    /**
     * One host per application, handed out by getReactNativeHost; with developer support off, the
     * JS bundle comes from getJSBundleFile.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Nullable
        @Override
        protected String getJSBundleFile() {
            LogUtils.e("加载bundle ");
            // A bundle file at JS_BUNDLE_LOCAL_PATH takes precedence. When none exists, the
            // default ReactNativeHost returns null and React Native loads the bundle packaged in
            // the APK assets.
            File file = new File(RnFileConstant.JS_BUNDLE_LOCAL_PATH);
            if (file != null && file.exists()) {
                LogUtils.e("RnFileConstant.JS_BUNDLE_LOCAL_PATH = " + RnFileConstant.JS_BUNDLE_LOCAL_PATH);
                return RnFileConstant.JS_BUNDLE_LOCAL_PATH;
            } else {
                return super.getJSBundleFile();
            }
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Core React Native modules from MainReactPackage plus the app's own RnReactPackage.
            return Arrays.asList(
                    new MainReactPackage(),
                    new RnReactPackage()
            );
        }
    };

    ActivityManager activityManager;
    /**
     * Static, filled in attachBaseContext and returned by getPass2BZCode; it stays null if read
     * before then.
     */
    private static List<String> pass2BZCodes;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class from a secondary dex is loaded, so it runs
        // right after super and before the router and network setup below.
        MultiDex.install(this);
        /**
         * init HybridRoute
         */
        Router.getInstance().init("apollo://", "app.example");
        initPass2BZCodes();
        /*APP Based Params*/
        ConstantsURL.init();
        /*LibNetworking（Apollo_BZ）Start Up*/
        MNetWorkingHelper.getInstance().init(base, new RetrofitConfig.Builder()
                        .setConnetionTimeout(6 * 1000)
                        .setReadTimeout(6 * 1000)
                        .setWriteTimeout(6 * 1000)
                        .setBaseUrl(HttpConfig.getBaseUrl(base, ConstantsURL.BASE_URL))
                        .build()
        ).addInterceptor(new BasicParamsInterceptor.Builder(base).build().isDecrypt(true).isEncrypt(true))
                .addInterceptor(new CacheInterceptor.Builder(base).build())
                .startUp();

        // The network client is started before the Starter. initWhenStarted and initRnHotUpdate
        // later check Starter.sereverST and, if it is empty, wait for START_SUCC.
        Starter.getInstance(base).startUp();
        UCRouteRegistry.getInstance().registerRoutes();
        HomeNavigator.getInstance().openCityChange();
        ProductRouteRegistry.getInstance().registerRoutes();

        // App-level screens are registered by name and path next to the module registries above,
        // so Router.open can resolve them by name.
        Router.getInstance().registerRoute("AppWebViewActivity", "/app.webview");
        Router.getInstance().registerRoute("AppHomeActivity", "/app.home");
        Router.getInstance().registerRoute("RnReactActivity", "/app.rn");


    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the app verification happens ahead of the base
        // application's own startup work.
        initCcbCrypto();
        super.onCreate();
        // Must run before React Native loads native libraries; false turns off native exopackage
        // loading.
        SoLoader.init(this, false);
        activityManager = ActivityManager.getInstance();
        MImageLoaderHelper.getInstance().init(ApolloApplication.this);
        initCountly();
        initGrowingIO();
        initShareSdk();
        initHkeSdk();
        // When the token is not yet set, initWhenStarted and initRnHotUpdate each register their
        // own receiver, so one START_SUCC broadcast triggers both.
        initWhenStarted();
        initRnHotUpdate();
        initMpush();
    }

    private void initGrowingIO() {
        GrowingIO.startWithConfiguration(
                this,
                new Configuration()
                        .useID()
                        .trackAllFragments()
                        .setChannel("HW")
                        .setDebugMode(true)
        ); //  debugMode 模式下将允许开发者实时查看接入效果
    }

    private void initCcbCrypto() {
        CryptoToolImpl cryptoToolImpl = new CryptoToolImpl(this.getApplicationContext());
        cryptoToolImpl.verifyApp();
    }

    private void initWhenStarted() {
        // Without an RSA public key, neither the immediate call nor the broadcast wait is set up,
        // so AdConfig is not initialised in this process.
        if (!TextUtils.isEmpty(RSACrpytor.getInstance().getPublicKey())) {
            if (!TextUtils.isEmpty(Starter.sereverST)) {
                AdConfig.init(getApplicationContext());
            } else {
                // wait until the starter has finished before initializing
                LocalBroadCast.getInstance(AndroidApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The receiver stays registered, so AdConfig.init runs again on every
                        // START_SUCC broadcast it receives.
                        AdConfig.init(getApplicationContext());
                    }
                }, new IntentFilter("START_SUCC"));
            }
        }
    }

    private void initRnHotUpdate() {
        // Same gating as initWhenStarted: a public key is required, then the Starter token or a
        // later START_SUCC broadcast.
        if (!TextUtils.isEmpty(RSACrpytor.getInstance().getPublicKey())) {
            if (!TextUtils.isEmpty(Starter.sereverST)) {
                RnHotUpdateUtils.initRnUpdate(getApplicationContext());
            } else {
                LocalBroadCast.getInstance(AndroidApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        RnHotUpdateUtils.initRnUpdate(getApplicationContext());
                    }
                }, new IntentFilter("START_SUCC"));
            }
        }
    }

    private void initMpush() {
        MPushCoreService.init(this);
        MPushCoreService.getInstance().start();
        // The upload address is ConstantsURL.IM_MPUSH_UPLOAD with the compress-upload path
        // appended. Both badge callbacks are empty, so badge changes trigger nothing here.
        MpushClient.getInstance().init(ApolloApplication.this, ConstantsURL.IM_MPUSH, ConstantsURL.IM_MPUSH_UPLOAD + "/storage/file/compressupload", R.raw.sms_alert_note, new MEventReceiver.ReceiverListener() {
            @Override
            public void onBadgeChanged(Context context, int i) {

            }

            @Override
            public void onBadgeCleared(Context context) {

            }
        });
        //生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        ChatApi.initPush(this, R.drawable.ic_launcher, "2.6.0", false, false);
        // Android holds these listeners weakly. Registering the application object itself keeps
        // the listener alive for the whole process.
        SharedPreferences sp = getSharedPreferences("common", MODE_PRIVATE);
        sp.registerOnSharedPreferenceChangeListener(this);

        // Initial sync at startup, because the listener only fires on later changes to the
        // preferences.
        if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {
            loginMpushUser();
        } else {
            logoutMpushUser();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only the "user_info" key matters; changes to other keys in "common" are ignored. Putting
        // the literal first keeps a null key from throwing.
        if ("user_info".equals(s)) {
            if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {
                loginMpushUser();
            } else {
                logoutMpushUser();
            }
        }
    }

    private void loginMpushUser() {
        // Login needs a non-empty phone, which becomes the chat user id. A stored user with no
        // phone gets neither login nor logout, so the previous push session is left as it was.
        if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null &&
                !TextUtils.isEmpty(BZConfigStore.getInstance(getApplicationContext()).getmUserBean().phone)) {
            String userId = BZConfigStore.getInstance(getApplicationContext()).getmUserBean().phone;
            // The name falls back to "" when empty. The avatar URL is passed as stored, even if
            // null or empty.
            String userName = "";
            if (!TextUtils.isEmpty(BZConfigStore.getInstance(getApplicationContext()).getmUserBean().name)) {
                userName = BZConfigStore.getInstance(getApplicationContext()).getmUserBean().name;
            }
            String userAvatar = BZConfigStore.getInstance(getApplicationContext()).getmUserBean().headurl;
            // The registration result is ignored, so a failed login is neither retried nor
            // reported.
            ChatApi.login(getApplicationContext(), userId, userName, userAvatar, "com.pelneto.apollo", new ChatApi.RegisterCallback() {
                @Override
                public void onSuccess(boolean b) {

                }
            });
            // Recorded right after the login call is issued, not when its callback succeeds.
            O0000Oo.O000000o("mpush_im_login", 1);
        }
    }

    private void logoutMpushUser() {
        // Taken whenever there is no user bean, including a first start before any login, and
        // again whenever "user_info" is cleared.
        ChatApi.quickLogin(getApplicationContext(), "com.pelneto.apollo");
        O0000Oo.O000000o("mpush_im_logout", 1);
    }

    private void initHkeSdk() {
        HkeSdkManager.getInstance(getApplicationContext()).initialize();
        // Started after initialize, with both extra arguments passed as null.
        HKEUtils.startHkeSdk(this, null, null);
    }

    private void initShareSdk() {
        //初始化 shareSDK
        ShareConstants.XLWBGKEY = "YOUR_WEIBO_APP_KEY";
        ShareConstants.WeiXinKey = "YOUR_WECHAT_APP_ID";
        ShareManager.getInstance().regiester(this);
    }

    private void initPass2BZCodes() {
        // Rebuilt on each attachBaseContext, so the list always holds exactly "1" and "702", in
        // that order.
        pass2BZCodes = new ArrayList<>();
        pass2BZCodes.add("1");
        pass2BZCodes.add("702");
    }


    @Override
    public List<String> getPass2BZCode() {
        return pass2BZCodes;
    }

    @Override
    public Map<String, Integer> getLoadingAnimation() {
        // A new map is built on every call. Its keys are the ones the base application reads, and
        // "needBack" 1 and "needWorn" 0 are passed as integers.
        Map<String, Integer> map = new HashMap<>();
        map.put("anim", R.drawable.core_image_loading);
        map.put("needBack", 1);
        map.put("needWorn", 0);
        return map;
    }

    @Override
    public View setLevelDialogView(IActionCallBack iActionCallBack, boolean isClick, String extendStr) {
        // Building the update dialog view is delegated to NewVersionDialog, with the callback,
        // click flag and extra string passed unchanged.
        return NewVersionDialog.createUpdateDialog(iActionCallBack, isClick, extendStr);
    }

    public void initCountly() {
        try {
            // The device id comes from the inherited getImei, with type OPEN_UDID. An exception
            // from any of the three calls is caught and only logged in debug builds, so startup
            // continues without analytics.
            Countly.sharedInstance().init(this, "https://countly.app.example", ConstantsURL.COUNTLY_KEY, getImei(), DeviceId.Type.OPEN_UDID);
            Countly.sharedInstance().O000000o(true);
            Countly.sharedInstance().O00000oo();
        } catch (Exception e) {
            if (Debug.isDebug()) {
                LogUtils.e("Countly初始化异常" + e.toString());
            }
        }
    }

    @Override
    public int getServerEnvir() {
        // Each branch compares two literals: "test" and "pre" differ from "production", the third
        // pair matches, so the method returns 1.
        if ("test".equals("production")) {
            return 3;
        } else if ("pre".equals("production")) {
            return 2;
        } else if ("production".equals("production")) {
            return 1;
        } else if ("dev".equals("production")) {
            return 4;
        } else {
            return -1;
        }
    }

    @Override
    public String getEnvirVerificationKey() {
        return "app.example";
    }

    @Override
    protected void appIsForeground() {
        super.appIsForeground();
        // The stored type defaults to -1 when unset. 1 opens the gesture screen with source
        // "AthenaApplication", 2 opens the fingerprint screen, and any other value opens nothing.
        int type = (int) SPUtils.get("AUTHENTICATION", this, "AUTHENTICATION_TYPE", -1);
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "AthenaApplication");
            // Relies on ActivityManager having a current activity when the app returns to the
            // foreground, since it is the launch context.
            Router.getInstance().openWithBundle(ActivityManager.getInstance().getCurrentActivity(), "UCSetGestureActivity", bundle);
        } else if (type == 2) {
            Router.getInstance().open(ActivityManager.getInstance().getCurrentActivity(), "UCFingerPrintActivity");
        }

    }

    @Override
    public boolean isHeaderNeedBottomLine() {
        return false;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Always the same instance created with the application, so React state is shared across
        // every caller.
        return reactNativeHost;
    }
}
