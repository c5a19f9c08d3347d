package com.pelneto.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelneto.core.service_component.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由：名称注册到路径（如 "UCLoginActivity" -> "/uc.login"），打开时以 scheme://host/path 的隐式 Intent
 * 启动在清单中声明了该地址的界面
 */
public class Router {
    private static final Router sInstance = new Router();
    private static final Map<String, String> sRoutes = new HashMap<>();
    private String mScheme = "apollo://";
    private String mHost = "";

    public static Router getInstance() {
        return sInstance;
    }

    public void init(String scheme, String host) {
        mScheme = scheme;
        mHost = host;
    }

    public void registerRoute(String name, String path) {
        sRoutes.put(name, path);
    }

    public void registerPath(String name, String path) {
        registerRoute(name, path);
    }

    public void register(String name, String path) {
        registerRoute(name, path);
    }

    public void open(String name, String path) {
        registerRoute(name, path);
    }

    public Map<String, String> getRoutes() {
        return sRoutes;
    }

    public static Map<String, String> getRouteMap() {
        return sRoutes;
    }

    /**
     * 路径对应的地址 Intent
     */
    Intent intentFor(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mScheme + mHost + path));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public boolean open(Context context, String name) {
        return open(context, name, null, 0);
    }

    public boolean open(Context context, String name, Bundle extras) {
        return open(context, name, extras, 0);
    }

    /**
     * 打开名称注册的界面；未注册的名称不打开，返回 false
     */
    public boolean open(Context context, String name, Bundle extras, int flags) {
        String path = sRoutes.get(name);
        if (path == null) {
            LogUtils.e("Router: no route for " + name);
            return false;
        }
        Intent intent = intentFor(context, path);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean openWithExtras(Context context, String name, Bundle extras) {
        return open(context, name, extras, 0);
    }

    public boolean openWithBundle(Activity activity, String name, Bundle extras) {
        return open(activity, name, extras, 0);
    }

    public boolean navigate(Context context, String name) {
        return open(context, name, null, 0);
    }

    public boolean navigate(Context context, String name, Bundle extras) {
        return open(context, name, extras, 0);
    }

    public boolean navigate(Context context, String name, int flags) {
        return open(context, name, null, flags);
    }

    public boolean navigateWithExtras(Context context, String name, Bundle extras) {
        return open(context, name, extras, 0);
    }

    public boolean navigateWithBundle(Context context, String name, Bundle extras, int flags) {
        return open(context, name, extras, flags);
    }

    public boolean route(Context context, String name) {
        return open(context, name, null, 0);
    }
}
