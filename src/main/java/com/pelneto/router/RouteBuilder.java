package com.pelneto.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 按路由地址启动界面并等待结果：RouteBuilder.with(activity).forResult(code).withExtras(b).open(address)
 */
public class RouteBuilder {
    private final Activity mActivity;
    private int mRequestCode = -1;
    private Bundle mExtras;

    private RouteBuilder(Activity activity) {
        mActivity = activity;
    }

    public static RouteBuilder with(Activity activity) {
        return new RouteBuilder(activity);
    }

    public RouteBuilder forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public RouteBuilder requestCode(int requestCode) {
        return forResult(requestCode);
    }

    public RouteBuilder withExtras(Bundle extras) {
        mExtras = extras;
        return this;
    }

    public RouteBuilder extras(Bundle extras) {
        return withExtras(extras);
    }

    /**
     * @param address 路由路径，如 getRoutes() 中的值；为空时不打开
     */
    public boolean open(String address) {
        if (address == null) {
            return false;
        }
        Intent intent = Router.getInstance().intentFor(mActivity, address);
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }
        mActivity.startActivityForResult(intent, mRequestCode);
        return true;
    }

    public boolean navigate(String address) {
        return open(address);
    }
}
