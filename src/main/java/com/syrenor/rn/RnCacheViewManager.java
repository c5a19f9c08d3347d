/*
 * Holds one process-wide React Native instance manager, built from the app-wide application object
 * with developer support off and an initial RESUMED state. The JS bundle comes from the bundle
 * folder in the cache directory when that file exists, otherwise from the bundle shipped as an
 * asset.
 */
package com.syrenor.rn;

import android.content.Context;

import com.syrenor.ApolloApplication;
import com.pelneto.core.service_component.utils.LogUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;

import java.io.File;

public class RnCacheViewManager {
    /**
     * Stays null until init runs; getReactInstanceManager returns it as is.
     */
    private static ReactInstanceManager mManager = null;

    /**
     * Each call builds a fresh manager and replaces the one held.
     */
    public static void init(Context context) {
        mManager = createReactInstanceManager();
    }

    public static ReactInstanceManager getReactInstanceManager() {
        return mManager;
    }

    private static ReactInstanceManager createReactInstanceManager() {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(ApolloApplication.getInstance())
                .setJSMainModuleName("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new RnReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);

        String patchBundlepath = getJSBundleFile();

        // A cached file takes precedence over the asset, so removing it falls back to the shipped
        // bundle.
        if (patchBundlepath != null) {
            builder.setJSBundleFile(patchBundlepath);
        } else {
            //使用自带的原来rn的bundle
            builder.setBundleAssetName(RnFileConstant.JS_BUNDLE_LOCAL_FILE);
        }
        return builder.build();
    }

    /**
     * 获取js bundle的路径
     */
    public static String getJSBundleFile() {
        LogUtils.e("加载bundle ");
        LogUtils.e("加载bundle地址===== " + ApolloApplication.getInstance().getBaseContext().getCacheDir().getAbsolutePath());
        String path = null;
        File bundle = new File(ApolloApplication.getInstance().getBaseContext().getCacheDir().getAbsolutePath() + "/bundle/index.android.bundle");
        // The path is returned only when the file exists, e.g.
        // <cacheDir>/bundle/index.android.bundle; otherwise the result is null.
        if (bundle != null && bundle.exists()) {
            LogUtils.e("加载更新bundle ");
            path = ApolloApplication.getInstance().getBaseContext().getCacheDir().getAbsolutePath() + "/bundle/index.android.bundle";
        } else {
            LogUtils.e("加载自带bundle ");
        }
        return path;
    }

}
