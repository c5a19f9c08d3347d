package com.syrenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.core.AppTestCase;
import com.symetor.keyboard.DisplayInfo;
import com.symetor.keyboard.keys.KeyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apollo.uc.ui.CcbJsBridge;
import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class BankAuthBridgeTest extends AppTestCase {
    private Application app;
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = startLink(app);
        // the installed app carries its signing certificate, as on a device
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2308201".getBytes())};
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static KeyButton key(View root, String label) {
        if (root instanceof KeyButton && label.equals(((KeyButton) root).getText().toString())) {
            return (KeyButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                KeyButton k = key(((ViewGroup) root).getChildAt(i), label);
                if (k != null && k.isShown()) return k;
            }
        }
        return null;
    }

    private static void type(DisplayInfo keyboard, String... labels) {
        for (String label : labels) {
            key(keyboard, label).performClick();
        }
    }

    @Test
    public void keyboardInputReachesTheCryptoToolAndThePageGetsItsCipher() {
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://bank.example/auth.html", "");
        WebView page = AppWebViewActivityTest.webView(web);
        CcbJsBridge ccb = (CcbJsBridge) shadowOf(page).getJavascriptInterface("ccb_android_js_object");

        ccb.showKeyboard("card", DisplayInfo.TYPE_NUMBER, 4);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        DisplayInfo keyboard = (DisplayInfo) popup.getContentView();
        assertEquals(DisplayInfo.TYPE_NUMBER, keyboard.getKeyboardType());

        type(keyboard, "6", "2", "2", "5");
        assertEquals("javascript:setInputCallBack('card','6225')", shadowOf(page).getLastLoadedUrl());
        type(keyboard, "8");
        assertEquals("javascript:setInputCallBack('card','6225')", shadowOf(page).getLastLoadedUrl());
        type(keyboard, "删除", "9");
        assertEquals("javascript:setInputCallBack('card','6229')", shadowOf(page).getLastLoadedUrl());
        type(keyboard, "完成");
        assertFalse(popup.isShowing());
        String cipher = ccb.getCipherText("card");
        assertNotNull(cipher);
        assertFalse(cipher.isEmpty());
        assertFalse(cipher.contains("6229"));

        // the password field echoes only stars, and its cipher differs from the card's
        ccb.showSecureKeyboard("pwd", DisplayInfo.TYPE_LETTER, 8);
        shadowOf(Looper.getMainLooper()).idle();
        popup = shadowOf(app).getLatestPopupWindow();
        keyboard = (DisplayInfo) popup.getContentView();
        assertEquals(DisplayInfo.TYPE_LETTER, keyboard.getKeyboardType());
        type(keyboard, "a", "b", "c");
        assertEquals("javascript:setInputCallBack('pwd','***')", shadowOf(page).getLastLoadedUrl());
        type(keyboard, "完成");
        assertNotNull(ccb.getCipherText("pwd"));
        assertFalse(cipher.equals(ccb.getCipherText("pwd")));
    }

    @Test
    public void integrityCheckFailsHereSoTheBankAuthGoesWithoutEncryptedParameters() {
        AppWebViewActivity web = AppWebViewActivityTest.open(app, "https://bank.example/loan.html", "");
        WebView page = AppWebViewActivityTest.webView(web);
        CcbJsBridge ccb = (CcbJsBridge) shadowOf(page).getJavascriptInterface("ccb_android_js_object");
        // the installed app is not the package and signature the security tool was built for
        assertFalse(ccb.verify());
        assertNull(ccb.tranEncrypt("{\"a\":1}"));
        assertNull(ccb.tranDecrypt("x"));

        AppWebViewActivity.JsBridge bridge = (AppWebViewActivity.JsBridge) shadowOf(page).getJavascriptInterface("bridgeHandler");
        bridge.beibeiCcbStart("L77", "https://bank.example/auth", "https://loan.example");
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = shadowOf(web).getNextStartedActivityForResult().intent;
        Uri url = Uri.parse(auth.getStringExtra("webView_url"));
        assertEquals("/auth", url.getPath());
        assertEquals("MobileAuthentication", url.getQueryParameter("TXCODE"));
        assertEquals(ccb.getSYS_CODE(), url.getQueryParameter("SYS_CODE"));
        assertEquals(ccb.getVersion(), url.getQueryParameter("SEC_VERSION"));
        assertEquals("", url.getQueryParameter("ccbParam"));

        // the bank's answer on the return page goes back to the page that started it
        AppWebViewActivity authPage = Robolectric.buildActivity(AppWebViewActivity.class, auth).setup().get();
        WebView authView = AppWebViewActivityTest.webView(authPage);
        shadowOf(authView).getWebViewClient().shouldOverrideUrlLoading(authView,
                "https://loan.example/m/zjd/loan/L77/auth?Ret_Enc_Inf=abc");
        assertTrue(authPage.isFinishing());
        shadowOf(web).receiveResult(auth, shadowOf(authPage).getResultCode(), shadowOf(authPage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCallBeibeiCcbJs(\"\")", shadowOf(page).getLastLoadedUrl());
    }
}
