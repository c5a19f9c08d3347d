package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.symetor.crypto.tp.tool.CryptoFactory;
import com.symetor.crypto.tp.tool.CryptoTool;
import com.symetor.keyboard.SecureKeyboard;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行安全控件的页面桥（ccb_android_js_object）：加解密交给安全工具，页面输入框由安全键盘录入
 */
public class CcbJsBridge {
    final Context context;
    final ViewGroup rootLayout;
    final WebView webView;
    final CryptoTool keyboardMode;
    final Map<String, SecureKeyboard> keyboards = new HashMap<>();
    final Map<String, EditText> editTexts = new HashMap<>();
    private final Activity activity;

    public CcbJsBridge(Activity activity, LinearLayout contentLayout, WebView webView) {
        this.activity = activity;
        this.context = activity;
        this.rootLayout = contentLayout;
        this.webView = webView;
        this.keyboardMode = CryptoFactory.createTool(activity);
    }

    @JavascriptInterface
    public String getSYS_CODE() {
        return keyboardMode.getBuildCode();
    }

    @JavascriptInterface
    public String getAPP_NAME() {
        return keyboardMode.getAppPackage();
    }

    @JavascriptInterface
    public String getMP_CODE() {
        return keyboardMode.getKeyType();
    }

    @JavascriptInterface
    public String getVersion() {
        return keyboardMode.getVersion();
    }

    @JavascriptInterface
    public boolean verify() {
        return keyboardMode.verifyApp();
    }

    @JavascriptInterface
    public String tranEncrypt(String plainText) {
        return keyboardMode.encrypt(plainText);
    }

    @JavascriptInterface
    public String tranDecrypt(String cipherText) {
        return keyboardMode.decrypt(cipherText);
    }

    /**
     * 弹出安全键盘录入页面的输入框，输入明文回显
     */
    @JavascriptInterface
    public void showKeyboard(String key, int inputType, int maxLength) {
        activity.runOnUiThread(new ShowKeyboardTask(this, key, inputType, maxLength));
    }

    /**
     * 弹出安全键盘录入页面的密码框，输入以*回显
     */
    @JavascriptInterface
    public void showSecureKeyboard(String key, int inputType, int maxLength) {
        activity.runOnUiThread(new SecureShowKeyboardTask(this, key, inputType, maxLength));
    }

    /**
     * 输入框的密文
     */
    @JavascriptInterface
    public String getCipherText(String key) {
        SecureKeyboard kyb = keyboards.get(key);
        return kyb == null ? null : kyb.getCipherText();
    }
}
