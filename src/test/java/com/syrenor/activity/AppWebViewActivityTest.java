package com.syrenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.hkesdk.HkeSdkManager;
import com.pelneto.core.Await;
import com.pelneto.core.func_component.Share.ShareManager;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.router.Router;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import standin.Backend;
import standin.BackendApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class AppWebViewActivityTest extends AppTestCase {
    private Application app;
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = startLink(app);
        // the other routes the Application and the user centre register at start
        Router.getInstance().registerRoute("AppHomeActivity", "/app.home");
        Router.getInstance().registerPath("UCIdentifyCodeLoginActivity", "/uc.login");
        Router.getInstance().registerPath("UCRegistActivity", "/uc.regist");
        Router.getInstance().registerPath("UCCertificationActivity", "/uc.authentication");
        Router.getInstance().registerPath("UCBindBankCardActivity", "/uc.authenticationbindcard");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static AppWebViewActivity open(Application app, String url, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("webView_url", url);
        extras.putString("webview_web_title", title);
        assertTrue(Router.getInstance().open(from, "AppWebViewActivity", extras));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(AppWebViewActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(AppWebViewActivity.class, intent).setup().get();
    }

    static WebView webView(Activity a) {
        return (WebView) a.findViewById(R.id.apollo_app_webview);
    }

    private static String path(Intent intent) {
        return intent.getData() == null ? null : intent.getData().getPath();
    }

    @Test
    public void routeOpensThePageWithItsTitleAndOnlyWebUrlsLoad() {
        AppWebViewActivity web = open(app, "https://pages.example/loan.html", "贷款说明");
        assertEquals("贷款说明", ((TextView) web.findViewById(R.id.core_fragment_title)).getText().toString());
        assertEquals("https://pages.example/loan.html", shadowOf(webView(web)).getLastLoadedUrl());
        String ua = webView(web).getSettings().getUserAgentString();
        assertTrue(ua, ua.startsWith("bkjk=(token=") && ua.contains(",type=android,"));

        AppWebViewActivity bad = open(app, "file:///data/secret.html", null);
        assertNull(shadowOf(webView(bad)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.app_404), shadowOf(webView(bad)).getLastLoadData().data);
    }

    @Test
    public void pageLinksReachTheirScreensAndActions() throws Exception {
        AppWebViewActivity web = open(app, "https://pages.example/a.html", "");
        WebView view = webView(web);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        client.shouldOverrideUrlLoading(view, "https://pages.example/next.html");
        assertEquals("https://pages.example/next.html", shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // tel, mailto and downloads go to the system, and the page closes after a handled link
        String[] outside = {"tel:4008001234", "mailto:help@app.example", "https://pages.example/contract.pdf"};
        for (String link : outside) {
            AppWebViewActivity page = open(app, "https://pages.example/a.html", "");
            shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), link);
            Intent sent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(link, sent.getDataString());
            assertTrue(page.isFinishing());
        }
        // a device with no app for phone links: the link is still taken, and nothing breaks
        shadowOf(app).checkActivities(true);
        AppWebViewActivity phone = open(app, "https://pages.example/a.html", "");
        shadowOf(webView(phone)).getWebViewClient().shouldOverrideUrlLoading(webView(phone), "tel:4008001234");
        assertTrue(phone.isFinishing());
        shadowOf(app).checkActivities(false);

        // logged out: certification asks for login first; logout clears the session
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/apollo.authentication");
        assertEquals("/uc.login", path(shadowOf(web).getNextStartedActivity()));
        login(app, "u-routes");
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/apollo.authentication");
        Intent cert = shadowOf(web).getNextStartedActivity();
        assertEquals("/uc.authentication", path(cert));
        assertTrue(cert.getBooleanExtra("intent_authentication_scan", false));
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/apollo.authenticationbindcard");
        assertEquals("/uc.authenticationbindcard", path(shadowOf(web).getNextStartedActivity()));
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/logout");
        assertEquals("/uc.login", path(shadowOf(web).getNextStartedActivity()));
        assertNull(BZConfigStore.getInstance(app).getmUserBean());
        assertFalse(web.isFinishing());

        // share link: the page's link goes to WeChat as a web page
        ShareManager.getInstance().regiester(app);
        WXAPIFactory.sent.clear();
        String share = "{\"title\":\"低息贷款\",\"description\":\"三分钟到账\",\"linkurl\":\"https://pages.example/s.html\"}";
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/shareH5?parameter=" + URLEncoder.encode(share, "utf-8"));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://pages.example/s.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("低息贷款", req.message.title);
        assertEquals("三分钟到账", req.message.description);

        // register opens its screen and closes the page
        client.shouldOverrideUrlLoading(view, "bkjk://app.example/apollo.regist");
        Intent regist = shadowOf(web).getNextStartedActivity();
        assertEquals("/uc.regist", path(regist));
        assertEquals("finish", regist.getStringExtra("action"));
        assertTrue(web.isFinishing());

        AppWebViewActivity other = open(app, "https://pages.example/b.html", "");
        shadowOf(webView(other)).getWebViewClient().shouldOverrideUrlLoading(webView(other), "bkjk://app.example/back");
        assertTrue(other.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageSaveLinkStoresThePicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/poster.png", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        images.start();
        try {
            AppWebViewActivity web = open(app, "https://pages.example/a.html", "");
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/poster.png";
            String json = new Gson().toJson(java.util.Collections.singletonMap("url", url));
            shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web),
                    "bkjk://app.example/imageSave?parameter=" + URLEncoder.encode(json, "utf-8"));
            Await.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
            File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Boohee");
            assertEquals(1, dir.listFiles().length);
            assertTrue(web.isFinishing());
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void bridgeCallsActOnTheScreenAndReloadBroadcastReloads() throws Exception {
        AppWebViewActivity web = open(app, "https://pages.example/a.html", null);
        AppWebViewActivity.JsBridge bridge = (AppWebViewActivity.JsBridge) shadowOf(webView(web)).getJavascriptInterface("bridgeHandler");

        bridge.setPageTitle("我的借款");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的借款", ((TextView) web.findViewById(R.id.core_fragment_title)).getText().toString());

        View collect = web.findViewById(R.id.apollo_app_header_collect);
        View share = web.findViewById(R.id.apollo_app_header_share);
        bridge.supportCollect("1");
        bridge.supportShare("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        bridge.supportShare("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, share.getVisibility());

        File icon = new File(app.getCacheDir(), "icon.png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        final TextView right = (TextView) web.findViewById(R.id.core_fragment_title_back_bt);
        bridge.setNavRightItemWithUrl(Uri.fromFile(icon).toString());
        Await.until(() -> right.getVisibility() == View.VISIBLE && right.getBackground() != null);
        right.performClick();
        assertEquals("javascript:rightBtnClickForBeibei();", shadowOf(webView(web)).getLastLoadedUrl());

        int reloads = shadowOf(webView(web)).getReloadInvocations();
        LocalBroadCast.getInstance(app).sendBroadcast(new Intent("WEBRELOADING"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reloads + 1, shadowOf(webView(web)).getReloadInvocations());
    }

    @Test
    public void pageSigningAnswersThePageWithTheServersResult() {
        HkeSdkManager.getInstance(app).initialize();
        ((AndroidApplication) app).setImei("860000000000017");
        login(app, "42");
        BZUserBean user = BZConfigStore.getInstance(app).getmUserBean();
        user.name = "李四";
        user.idCard = "110101199001011234";
        user.phone = "13800001234";
        user.isReal = 1;
        AppWebViewActivity web = open(app, "https://pages.example/contract.html", "");
        final WebView view = webView(web);
        ((AppWebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("bridgeHandler")).setHKESign("借款合同 42 号");
        Await.until(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:onCallJs("));
        assertEquals("javascript:onCallJs(\"" + BackendApi.SIGN_OK + "\")", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsTheGalleryOrCameraPictureToThePage() {
        AppWebViewActivity web = open(app, "https://pages.example/upload.html", "");
        WebView view = webView(web);
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);

        // without the camera permission the camera opens once the user grants it
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        web.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(web).getNextStartedActivityForResult().intent.getAction());

        got[0] = null;
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.pelneto.apollo.fileProvider", output.getAuthority());
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        assertNotNull(got[0]);
        assertTrue(got[0][0].getPath().endsWith("_upload.png"));

        // a cancelled pick still answers the page, with nothing
        got[0] = new Uri[0];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    /** the session a login leaves: the user and the uid the backend hands out */
    static void login(Application app, String uid) {
        BZConfigStore store = BZConfigStore.getInstance(app);
        store.setmMapiResult(new Gson().fromJson("{\"busiCode\":\"1\",\"uid\":\"" + uid + "\"}", MAPIResult.class));
        store.setmUserBean(new BZUserBean());
    }
}
