package com.syrenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.activity.UCLoginActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Backend;
import standin.UcApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class CollectShareTest extends AppTestCase {
    private Application app;
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = startLink(app);
        Router.getInstance().registerPath("UCIdentifyCodeLoginActivity", "/uc.login");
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

    /** logs an account in through the login screen */
    private UcApi.Account logIn(String phone) {
        final UcApi.Account account = UcApi.addAccount(phone, "abc12345");
        UCLoginActivity login = Robolectric.buildActivity(UCLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.pelneto.apollo_uc.R.id.apollo_uc_login_et_phone)).setText(phone);
        ((EditText) login.findViewById(com.pelneto.apollo_uc.R.id.apollo_uc_login_et_password)).setText("abc12345");
        login.findViewById(com.pelneto.apollo_uc.R.id.apollo_uc_login_btn_login).performClick();
        Await.until(() -> BZConfigStore.getInstance(app).getmUserBean() != null
                && account.uid.equals(BZConfigStore.getInstance(app).getUid()));
        return account;
    }

    private static boolean holds(UcApi.Account account, String id) {
        synchronized (UcApi.class) {
            for (Map<String, Object> f : account.favourites) {
                if (id.equals(String.valueOf(f.get("id")))) return true;
            }
            return false;
        }
    }

    @Test
    public void pageCollectShowsStateAndCollectsAndUncollectsOnTheServer() {
        UcApi.Account me = logIn("13800000021");
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("id", 7);
        kept.put("title", "文章7");
        me.favourites.add(kept);
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://m.app.example/article/7", "");
        bridge(web).loadWebArticleId("7");
        bridge(web).supportCollect("1");
        final ImageView collect = (ImageView) web.findViewById(R.id.apollo_app_header_collect);
        Await.until(() -> collect.getVisibility() == View.VISIBLE && icon(collect) == R.drawable.apollo_app_icon_collect_c);

        collect.performClick();
        Await.until(() -> icon(collect) == R.drawable.apollo_app_icon_collect);
        assertFalse(holds(me, "7"));

        collect.performClick();
        Await.until(() -> icon(collect) == R.drawable.apollo_app_icon_collect_c);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // the favourites list gets the article as the discovery list serves it
        assertEquals("文章7", me.favourites.get(0).get("title"));
        assertEquals("https://m.app.example/article/7", me.favourites.get(0).get("url"));

        // another account sees its own state
        final UcApi.Account other = logIn("13800000022");
        AppWebViewActivity page = AppWebViewActivityTest.open(app, "https://m.app.example/article/7", "");
        bridge(page).loadWebArticleId("7");
        bridge(page).supportCollect("1");
        final ImageView collect2 = (ImageView) page.findViewById(R.id.apollo_app_header_collect);
        Await.until(() -> collect2.getVisibility() == View.VISIBLE);
        collect2.performClick();
        Await.until(() -> holds(other, "7") && icon(collect2) == R.drawable.apollo_app_icon_collect_c);
        assertTrue(holds(me, "7"));
        assertEquals(1, me.favourites.size());
    }

    @Test
    public void loggedOutCollectOrShareOpensLogin() {
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://m.app.example/article/7", "");
        bridge(web).loadWebArticleId("7");
        bridge(web).supportCollect("1");
        shadowOf(Looper.getMainLooper()).idle();
        web.findViewById(R.id.apollo_app_header_collect).performClick();
        assertEquals("/uc.login", shadowOf(web).getNextStartedActivity().getData().getPath());
        web.findViewById(R.id.apollo_app_header_share).performClick();
        assertEquals("/uc.login", shadowOf(web).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void shareSheetHandsTheArticleLinkToWeChatMomentsAndWeibo() {
        logIn("13800000023");
        WXAPIFactory.sent.clear();
        WeiboShareSDK.sent.clear();
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://m.app.example/article/7", "");
        bridge(web).loadWebArticleId("7");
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
        assertEquals("https://m.app.example/article/7", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("文章7", friend.message.title);
        assertEquals("简介7", friend.message.description);
        assertTrue(friend.message.thumbData.length > 0);
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("https://m.app.example/article/7", ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        SendMultiMessageToWeiboRequest weibo = WeiboShareSDK.sent.get(0);
        assertEquals("https://m.app.example/article/7", weibo.multiMessage.mediaObject.actionUrl);
        assertEquals("文章7\n简介7", weibo.multiMessage.textObject.text);
    }
}
