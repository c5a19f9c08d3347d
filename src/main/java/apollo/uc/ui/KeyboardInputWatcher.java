/*
 * Pushes the hidden EditText's full plain text to the web page after each change. It calls the
 * page's setInputCallBack function with the keyboard's key and the escaped text.
 */
package apollo.uc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;

class KeyboardInputWatcher implements TextWatcher {
    final ShowKeyboardTask owner;

    KeyboardInputWatcher(ShowKeyboardTask owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable inputText) {
        EsafeLogger.log("text length: " + inputText.length());
        String inputString = inputText.toString();

        // Escape the input so it stays a single JavaScript string literal
        String escapedInput = inputString.replace("\\", "\\\\").replace("'", "\\'");
        // The WebView comes from the CcbJsBridge that owns the task.
        WebView webView = owner.owner.webView;
        String url = "javascript:setInputCallBack('" + owner.key + "','" + escapedInput + "')";
        if (!(webView instanceof View)) {
            webView.loadUrl(url);
        } else {
            VdsAgent.loadUrl((View) webView, url);
        }
    }
}
