package com.pelneto.core.func_component.Share;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class ShareManager {

    private static ShareManager sInstance;
    private static IWeiboShareAPI mWeiboShareAPI;
    private static SendMultiMessageToWeiboRequest request;
    private boolean isInstalledWeibo;
    WeiboMultiMessage weiboMessage;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (sInstance == null) {
            synchronized (ShareManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareManager();
                }
            }
        }
        return sInstance;
    }

    public void regiester(Context context) {
        ShareUtils.RegiesterWx(context);
        ShareUtils.RegiesterWeiBo(context);
    }

    /**
     * 判断是否安装微信，和支持的api是否够用
     */
    private boolean checkWxApp(Context context) {
        IWXAPI iwxapi = ShareUtils.getWxapi(context);
        if (iwxapi != null) {
            if (!(iwxapi.isWXAppInstalled())) {
                ToastUtils.showToast(context,"您尚未安装微信，请先下载安装",false);
                return false;
            }
            if (!iwxapi.isWXAppSupportAPI()) {
                ToastUtils.showToast(context, "您安装的微信版本过低",false);
                return false;
            }
        }
        return true;
    }

    /**
     * 微信分享
     */
    public void share2WX(Activity activity, int shareType, String title, String description, String
            url, Bitmap bitmap) {
        if (checkWxApp(activity)) {
            if (shareType == 1) {
                ShareUtils.shareToWXWithWeb(url, title, description, bitmap);
            } else if (shareType == 2) {
                ShareUtils.shareToWxScene(url, title, bitmap);
            }
        }
    }

    /**
     * 分享文字
     */
    public void share2WxWithText(Context context, String shareType, String text) {
        if (checkWxApp(context)) {
            ShareUtils.getInstance().shareToWxWithText(text, shareType);
        }
    }

    /**
     * 分享图片
     */
    public void share2WxScene(Context context, String title, String description, Bitmap bitmap) {
        if (checkWxApp(context)) {
            ShareUtils.shareToWxScene(title, description, bitmap);
        }
    }

    /**
     * 分享图片
     */
    public void share2WxWithBitmap(Context context, Bitmap bitmap, String title, String description) {
        if (checkWxApp(context)) {
            ShareUtils.getInstance().shareToWxWithBitmap(bitmap, title, description);
        }
    }


    /**
     * 微博分享
     */
    public void share2WeiBo(Activity activity, String url, String title, String
            description, Bitmap bitmap) {
        mWeiboShareAPI = ShareUtils.getWeiBo(activity);
        isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        weiboMessage = new WeiboMultiMessage();
        //文字分享
        weiboMessage.textObject = ShareUtils.getTextObj(title, description);

        //图片分享
        weiboMessage.imageObject = ShareUtils.getImageObj(activity, bitmap);

        //链接分享
        weiboMessage.mediaObject = ShareUtils.getWebpageObj(activity, title, description, bitmap,
                url, 1);

        request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        if (!isInstalledWeibo) {
            //网页分享
            LogUtils.d("微博web");
            ShareUtils.shareWbWithWeb(activity, request);
        } else {
            //微博客户端分享
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
                    LogUtils.d("微博app");
                    mWeiboShareAPI.sendRequest(activity, request);
                } else {
                    ToastUtils.showToast(activity,"微博客户端版本过低", false);
                }
            } else {
                ToastUtils.showToast(activity,"微博客户端不支持分享或微博客户端是非官方版本", false);
            }
        }
    }


}
