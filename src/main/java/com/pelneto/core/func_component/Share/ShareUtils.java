/*
 * Builds share messages for WeChat, QQ and Weibo and hands them to each platform's SDK client.
 * Each client sits in a static field that the register or getter methods create. The share methods
 * read that field directly. So WeChat and QQ shares need RegiesterWx/getWxapi or regiesterTencent
 * to have run first, or their send throws a NullPointerException that the method's own catch block
 * prints. Images are reduced to a 100x100 JPEG thumbnail by getBitmapBytes, and the Weibo objects
 * turn those bytes back into a Bitmap through BytesToBimap. A Weibo share first checks a stored
 * OAuth token and runs single sign-on when that token is not valid.
 */
package com.pelneto.core.func_component.Share;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;

import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils {
    /**
     * QQ client, created once by regiesterTencent and read by every QQ share method without a null
     * check.
     */
    private static Tencent mTencent;
    /**
     * WeChat client shared by the static and instance share methods; RegiesterWx and getWxapi
     * create it only when it is null.
     */
    private static IWXAPI mWxapi;
    /**
     * Weibo client; RegiesterWeiBo replaces it on every call, while getWeiBo creates it only when
     * it is null.
     */
    private static IWeiboShareAPI mWeiboShareAPI;
    /**
     * Holds no state of its own, since all SDK clients are static fields.
     */
    private static ShareUtils instance;

    private ShareUtils(){
    }

    public static ShareUtils getInstance(){
        // Checks for null outside the class lock so later calls skip locking, then checks again
        // inside so two threads that both pass the first check create only one object.
        if(instance==null){
            synchronized(com.pelneto.core.func_component.Share.ShareUtils.class){
                if(instance==null){
                    instance=new com.pelneto.core.func_component.Share.ShareUtils();
                }
            }
        }
        return instance;
    }

    /******************************************
     * Wechat share
     *******************************************/


    /**
     * 注册微信
     *
     * @param context
     */
    public static void RegiesterWx(Context context) {
        // An existing client is reused, but registerApp still runs on every call with the same
        // key.
        if (mWxapi == null) {
            mWxapi = WXAPIFactory.createWXAPI(context, ShareConstants.WeiXinKey, false);
        }
        mWxapi.registerApp(ShareConstants.WeiXinKey);
    }


    /**
     * Creates the client without registering it; registration happens only in RegiesterWx.
     */
    public static IWXAPI getWxapi(Context context) {
        if (mWxapi == null) {
            mWxapi = WXAPIFactory.createWXAPI(context, ShareConstants.WeiXinKey, false);
        }
        return mWxapi;
    }

    /**
     * 微信分享文字到聊天界面
     *
     * @param text      分享文字
     */
    public void shareToWxWithText(String text, String shareType) {
        // The text goes into both the text object and the message description, and the transaction
        // id is the current time in milliseconds as a string.
        try {
            // 初始化一个WXTextObject对象
            com.tencent.mm.sdk.modelmsg.WXTextObject textObj = new WXTextObject();
            textObj.text = StringUtils.getString(text);

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            com.tencent.mm.sdk.modelmsg.WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = StringUtils.getString(text);

            // 构造一个Req
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            // Any shareType other than "1" ends up in the chat session scene.
            req.scene = checkShareScene(shareType);
            req.message = msg;
            mWxapi.sendReq(req);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 微信分享网页到朋友圈
     * @param url
     * @param title
     * @param img
     */
    public static void shareToWxScene(String url, String title, Bitmap img) {
        // Always targets the timeline scene, while shareToWXWithWeb always targets the chat
        // session.
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The title is passed through StringUtils.spilt with 28 (14 * 2), and no description
            // is set for the timeline post.
            msg.title = StringUtils.spilt(title, 14 * 2);
            // Without an image the message goes out with no thumbnail; with one, the source bitmap
            // is kept (recycleSource false) and a 100x100 JPEG is attached.
            if (img != null) {
                byte[] thumbData = getBitmapBytes(img, false);
                msg.thumbData = thumbData;
            }
            req.message = msg;
            mWxapi.sendReq(req);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享网页到微信聊天界面。
     *
     * @param webUrl   跳转的网址
     * @param titleStr 标题
     * @param descStr  内容
     * @param img      缩略图
     */
    public static void shareToWXWithWeb(String webUrl, String titleStr, String descStr, Bitmap img) {
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            // Always the chat session scene, regardless of caller.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = StringUtils.spilt(titleStr, 14 * 2);
            // The description gets 40 (20 * 2) while the title gets 28.
            msg.description = StringUtils.spilt(descStr, 20 * 2);

            if (img != null) {
                byte[] thumbData = getBitmapBytes(img, false);
                msg.thumbData = thumbData;
            }

            req.message = msg;
            mWxapi.sendReq(req);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享图片
     *
     * @param bmp       分享图片
     * @param shareType 分享位置 0：聊天界面；1：朋友圈
     */
    public void shareToWxWithBitmap(Bitmap bmp, String shareType, String text) {
        // The full bitmap goes into the image object while a 100x100 JPEG copy becomes the
        // thumbnail; the source is not recycled, so both can still read it.
        try {
            // 初始化一个WXImageObject对象
            com.tencent.mm.sdk.modelmsg.WXImageObject imageObj = new WXImageObject(bmp);

            // 用WXImageObject对象初始化一个WXMediaMessage对象
            com.tencent.mm.sdk.modelmsg.WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObj;

            if (bmp != null) {
                // 设置缩略图
                msg.thumbData = getBitmapBytes(bmp, false);
            }

            // 构造一个Req
            com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = checkShareScene(shareType);
            req.message = msg;
            mWxapi.sendReq(req);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理第三方与微信进行独立通信
     *
     * @param resp 微信返回上下文
     * @param str  提示信息
     */
    public void shareRespWx(BaseResp resp, String str, Bundle bundle) {
        // Builds a text reply to a request that WeChat sent to this app, taking the transaction
        // from a GetMessageFromWX.Resp built from the incoming bundle.
        try {
            WXTextObject textObj = new WXTextObject();
            textObj.text = str;
            WXMediaMessage msg = new WXMediaMessage(textObj);
            msg.description = str;
            GetMessageFromWX.Resp localResp = new GetMessageFromWX.Resp();
            localResp.transaction = new GetMessageFromWX.Resp(bundle).transaction;
            localResp.message = msg;
            mWxapi.sendResp(localResp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检测分享位置
     *
     * @param shareType "0" ：发送到朋友；"1"：分享到朋友圈
     * @return 0：发送到朋友 1：分享到朋友圈
     */
    private int checkShareScene(String shareType) {
        // The default is the chat session. Example: "1" gives WXSceneTimeline, while "0", null or
        // "2" all give WXSceneSession.
        int scene = SendMessageToWX.Req.WXSceneSession;
        if ("0".equals(shareType)) {
            scene = SendMessageToWX.Req.WXSceneSession;
        } else if ("1".equals(shareType)) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return scene;
    }

    /********************************
     * qq share
     * *********************************/
    /**
     * 注册qq分享信息
     *
     * @param context
     * @return
     */
    public static Tencent regiesterTencent(Context context) {
        // Created from the application context, so the client is not tied to the passed Activity;
        // later calls return the same instance and ignore their context.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(ShareConstants.QQ_ID, context.getApplicationContext());
        }
        return mTencent;
    }

    /**
     * QQ分享网页内容
     *
     * @param mainHandler
     * @param shareUrl
     * @param shareTitle
     * @param shareContent
     */
    public static void shareToQQWithWeb(Activity mainHandler, String shareUrl, String shareTitle, String shareContent, String iconUrl) {
        // Passes a null listener, so unlike the Qzone and picture shares no toast reports the
        // outcome; req_type is 1, the title gets 28 and the summary 30.
        try {
            Bundle params = new Bundle();
            params.putString("targetUrl", StringUtils.getString(shareUrl));
            params.putString("title", StringUtils.spilt(shareTitle, 14 * 2));
            params.putString("summary", StringUtils.spilt(shareContent, 15 * 2));
            params.putInt("req_type", 1);
            params.putString("imageUrl", StringUtils.getString(iconUrl));
            mTencent.shareToQQ(mainHandler, params, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * QQ空间分享内容
     *
     * @param mainHandler
     * @param shareUrl      分享内容链接地址
     * @param shareTitle    分享内容的标题
     * @param shareContent  分享内容
     * @param imageUrl      分享内容中显示的一张图片的链接
     */
    public static void shareToQzone(Activity mainHandler, String shareUrl, String shareTitle, String shareContent, String imageUrl) {
        // targetUrl is put as given, without StringUtils.getString as in the QQ web share; the
        // title gets 22 (11 * 2), the summary 40, and the single image URL is wrapped in a
        // one-element list because the key takes a string list.
        try {
            Bundle params = new Bundle();
            params.putString("targetUrl", shareUrl);
            params.putString("title", StringUtils.spilt(shareTitle, 11 * 2));
            params.putString("summary", StringUtils.spilt(shareContent, 20 * 2));
            ArrayList<String> imageUrlList = null;
            if (imageUrlList == null) {
                imageUrlList = new ArrayList<>();
            }
            imageUrlList.add(StringUtils.getString(imageUrl));
            params.putStringArrayList("imageUrl", imageUrlList);
            mTencent.shareToQzone(mainHandler, params, new ShareUtils.BaseUiListener(mainHandler));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * QQ分享图片
     *
     * @param mainHandler
     * @param imageUrl
     * @param appName
     */
    public void shareToQQWithPic(Activity mainHandler, String imageUrl, String appName) {
        //分享图片
        try {
            // The caller's path is put under imageLocalUrl as given, and the result is reported
            // through a BaseUiListener toast.
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", imageUrl);
            //待分享图片类型
            params.putInt("req_type", 5);
            //分享出去的应用名称
            params.putString("appName", StringUtils.getString(appName));
            params.putInt("cflag", 1);

            mTencent.shareToQQ(mainHandler, params, new BaseUiListener(mainHandler));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Reports success, error or cancel of a share as a short toast in the stored activity;
     * shareToQzone and shareToQQWithPic use it.
     */
    public static class BaseUiListener implements IUiListener {

        private Activity mActivity;

        public BaseUiListener(Activity mainHandler) {
            mActivity = mainHandler;
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(mActivity, "分享成功", false);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(mActivity, "分享失败", false);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(mActivity, "分享取消", false);
        }
    }

    /******************************************
     * Weibo share
     *******************************************/


    /**
     * 注册微博
     * @param context
     */
    public static void RegiesterWeiBo(Context context){
        // Always creates a fresh client and registers it, replacing any client that getWeiBo made
        // earlier.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, ShareConstants.XLWBGKEY);
        mWeiboShareAPI.registerApp();
    }

    /**
     * Lazily creates the client without calling registerApp on it.
     */
    public static IWeiboShareAPI getWeiBo(Context context){

        if(mWeiboShareAPI==null){
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, ShareConstants.XLWBGKEY);
        }

        return mWeiboShareAPI;
    }



    /**
     * A stored token that is still valid is used at once. Otherwise SSO authorization runs first
     * and the send happens inside its callback, so the send is asynchronous and does not happen if
     * the user cancels or authorization fails.
     */
    public static void shareWbWithWeb(final Activity context, SendMultiMessageToWeiboRequest request){

        // Built once per call and reused for both the direct send and the send after
        // authorization.
        AuthInfo authInfo = new AuthInfo(context,
                ShareConstants.XLWBGKEY,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
        if (mAccessToken.isSessionValid()) {
            getWeiBo(context).sendRequest(context, request, authInfo, mAccessToken.getToken(), new ShareUtils.AuthListener());

        } else {
            // 未授权时先进行授权，成功后再分享
            SsoHandler mSsoHandler = new SsoHandler(context, authInfo);
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    // The new token is saved before its validity is checked, so even an invalid
                    // one replaces the stored token.
                    Oauth2AccessToken mAccessToken1 = Oauth2AccessToken.parseAccessToken(bundle);

                    ToastUtils.showToast(context, "授权成功", false);

                    AccessTokenKeeper.writeAccessToken(context, mAccessToken1);
                    // If the parsed token is not valid, the share is dropped even though the
                    // success toast has already shown.
                    if (mAccessToken1.isSessionValid()) {
                        getWeiBo(context).sendRequest(context, request, authInfo, mAccessToken1.getToken(), new ShareUtils.AuthListener());
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    // Authorization errors are only logged and the user sees no toast; cancel does
                    // nothing.
                    LogUtils.d("微博分享" +  e.toString());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    public static void sendWeiboWithWeb(){

    }

    /**
     * Callback passed to sendRequest; all three methods are empty, so Weibo send results are
     * ignored.
     */
    static class AuthListener implements WeiboAuthListener {

        @Override

        public void onComplete(Bundle values) {

        }

        @Override

        public void onCancel() {

        }

        @Override

        public void onWeiboException(WeiboException e) {

        }

    }

    /**
     * The text is the title and content joined by getSharedText.
     */
    public static TextObject getTextObj(String title, String shareStr) {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText(title, shareStr);
        return textObject;
    }

    /**
     * 拼接分享文本。
     *
     * @return 标题与内容换行拼接后的文本。
     */
    public static String getSharedText(String title, String shareStr) {
        // Plain concatenation, so "Hi" and "Read this" give "Hi\nRead this"; a null argument
        // appears as the text "null".
        String text = title + "\n" + shareStr;
        return text;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */

    public static ImageObject getImageObj(Context context, Bitmap bitmap) {
        // The full bitmap becomes the image and the 100x100 JPEG, decoded back into a Bitmap,
        // becomes the thumbnail; getBitmapBytes reads the bitmap's size, so a null bitmap throws
        // here with no catch.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        byte[] bytes = getBitmapBytes(bitmap, false);
        imageObject.setThumbImage(BytesToBimap(bytes));
        return imageObject;
    }

    /**
     * Description: 创建多媒体（网页）消息对象。
     *
     * @param context activity上下文环境。
     * @return 多媒体（网页）消息对象。
     */
    public static WebpageObject getWebpageObj(Context context, String title, String des, Bitmap bm, String targetUrl, int type) {
        // identify gets a new GUID on every call, and bm must be non-null because getBitmapBytes
        // reads its width and height.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();

        // The type parameter is not read.
        mediaObject.title = title;

        mediaObject.description = des;
        //设置缩略图。
        mediaObject.setThumbImage(BytesToBimap(getBitmapBytes(bm, false)));

        mediaObject.actionUrl = targetUrl;
        return mediaObject;
    }


    /**
     * 取图片左上角的正方形区域，缩放为100x100的JPEG缩略图数据。
     */
    public static byte[] getBitmapBytes(Bitmap bitmap, boolean recycleSource) {

        // Crops a square of side min(width, height) from the top-left and scales it into 100x100.
        // Example: a 300x200 image gives a 200x200 crop drawn at half scale, and a 200x300 image
        // gives the top 200x200, dropping the bottom 100 rows. JPEG quality is 100, and the
        // thumbnail bitmap is recycled after compression, so only the returned bytes remain.
        Bitmap thumbBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbBitmap);
        int cropWidth;
        int cropHeight;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            cropWidth = bitmap.getWidth();
            cropHeight = bitmap.getWidth();
        } else {
            cropWidth = bitmap.getHeight();
            cropHeight = bitmap.getHeight();
        }

        while (true) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, cropWidth, cropHeight), new Rect(0, 0, 100, 100), null);
            // With recycleSource true, the caller's bitmap is unusable after this call; every
            // caller in this file passes false.
            if (recycleSource)
                bitmap.recycle();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            thumbBitmap.recycle();
            byte[] bytes = outputStream.toByteArray();
            try {
                outputStream.close();
                return bytes;
            } catch (Exception e) {
                cropWidth = bitmap.getHeight();
                cropHeight = bitmap.getHeight();
            }
        }
    }

    //将byte数组转换为bitmap
    public static Bitmap BytesToBimap(byte[] b) {
        // An empty array returns null and a null array throws; decodeByteArray itself returns null
        // when the bytes are not a decodable image.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }
}
