package com.syrenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.router.Router;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.syrenor.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.Backend;
import standin.WebApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class CollectShareTest extends AppTestCase {
    private Application app;
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        AppWebViewActivityTest.resetCollectModel();
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().registerRoute("AppWebViewActivity", "/app.webview");
        Router.getInstance().registerPath("UCIdentifyCodeLoginActivity", "/uc.login");
        WebApi.article(42, "公积金贷款指南", "五步办完公积金贷款", "https://pages.example/a/42.html", "https://pages.example/a/42.png");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static AppWebViewActivity.JsBridge bridge(AppWebViewActivity web) {
        return (AppWebViewActivity.JsBridge) shadowOf(AppWebViewActivityTest.webView(web)).getJavascriptInterface("bridgeHandler");
    }

    private static int icon(ImageView v) {
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageCollectShowsStateAndCollectsAndUncollectsOnTheServer() {
        AppWebViewActivityTest.login(app, "u-collect");
        WebApi.collect("u-collect", 42);
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://pages.example/a/42.html", "");
        bridge(web).loadWebArticleId("42");
        bridge(web).supportCollect("1");
        final ImageView collect = (ImageView) web.findViewById(R.id.apollo_app_header_collect);
        Await.until(() -> collect.getVisibility() == View.VISIBLE && icon(collect) == R.drawable.apollo_app_icon_collect_c);

        collect.performClick();
        Await.until(() -> icon(collect) == R.drawable.apollo_app_icon_collect);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(WebApi.collected("u-collect").isEmpty());

        collect.performClick();
        Await.until(() -> icon(collect) == R.drawable.apollo_app_icon_collect_c);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(42L), WebApi.collected("u-collect"));

        // another account sees its own state
        AppWebViewActivityTest.login(app, "u-other");
        AppWebViewActivity other = AppWebViewActivityTest.open(app, "https://pages.example/a/42.html", "");
        bridge(other).loadWebArticleId("42");
        bridge(other).supportCollect("1");
        final ImageView collect2 = (ImageView) other.findViewById(R.id.apollo_app_header_collect);
        Await.until(() -> collect2.getVisibility() == View.VISIBLE);
        collect2.performClick();
        Await.until(() -> WebApi.collected("u-other").equals(Arrays.asList(42L)));
        Await.until(() -> icon(collect2) == R.drawable.apollo_app_icon_collect_c);
        assertEquals(Collections.singletonList(42L), WebApi.collected("u-collect"));
    }

    @Test
    public void loggedOutCollectOrShareOpensLogin() {
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://pages.example/a/42.html", "");
        bridge(web).loadWebArticleId("42");
        bridge(web).supportCollect("1");
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.apollo_app_header_collect).performClick();
        assertEquals("/uc.login", shadowOf(web).getNextStartedActivity().getData().getPath());
        web.findViewById(R.id.apollo_app_header_share).performClick();
        assertEquals("/uc.login", shadowOf(web).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void shareSheetHandsTheArticleLinkToWeChatMomentsAndWeibo() {
        AppWebViewActivityTest.login(app, "u-share");
        WXAPIFactory.sent.clear();
        WeiboShareSDK.sent.clear();
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://pages.example/a/42.html", "");
        bridge(web).loadWebArticleId("42");
        bridge(web).supportShare("1");
        shadowOf(Looper.getMainLooper()).idle();

        View share = web.findViewById(R.id.apollo_app_header_share);
        for (int item = 0; item < 3; item++) {
            share.performClick();
            final PopupWindow[] sheet = new PopupWindow[1];
            Await.until(() -> (sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                    && sheet[0].isShowing());
            GridView grid = (GridView) sheet[0].getContentView().findViewById(R.id.app_share_gv);
            assertEquals(3, grid.getAdapter().getCount());
            grid.performItemClick(null, item, item);
            assertFalse(sheet[0].isShowing());
        }

        assertEquals(2, WXAPIFactory.sent.size());
        SendMessageToWX.Req friend = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("https://pages.example/a/42.html", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("公积金贷款指南", friend.message.title);
        assertEquals("五步办完公积金贷款", friend.message.description);
        assertTrue(friend.message.thumbData.length > 0);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("https://pages.example/a/42.html", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.sent.get(0);
        assertEquals("https://pages.example/a/42.html", weibo.multiMessage.mediaObject.actionUrl);
        assertEquals("公积金贷款指南\n五步办完公积金贷款", weibo.multiMessage.textObject.text);
    }
}
