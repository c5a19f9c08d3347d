package com.pelneto.core.func_component.Plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.pelneto.core.service_component.utils.LogUtils;

public class PluginResourceAssembler {


    public static Resources getBundleResource(Context context, String apkPath) {
        AssetManager assetManager = createAssetManager(apkPath);
        Resources superRes = context.getResources();
        Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(),
                superRes
                        .getConfiguration());
        return resources;
    }

    private static AssetManager createAssetManager(String dexPath) {
        AssetManager asset = null;
        try {
            asset = AssetManager.class.newInstance();
            AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(asset,
                    dexPath);
        } catch (Throwable e) {
            LogUtils.e("-------create assetmanager fail--------");
            asset = null;
        }
        return asset;
    }
}
