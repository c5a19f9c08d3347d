/*
 * Reports only the length of the hidden EditText's text to the web page. After each change it
 * builds one asterisk per character and passes that string, with the keyboard's key, to the page's
 * setInputCallBack function.
 */
package apollo.uc.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;

class MaskedInputWatcher implements TextWatcher {
    final SecureShowKeyboardTask owner;

    MaskedInputWatcher(SecureShowKeyboardTask owner) {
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

        String inputString = "";
        // Three typed characters become "***", and an emptied field gives an empty string;
        // asterisks need no JavaScript escaping.
        for (int i = 0; i < inputText.length(); i++) {
            inputString += "*";
        }

        EsafeLogger.log("inputString: " + inputString);

        WebView webView = owner.owner.webView;
        String url = "javascript:setInputCallBack('" + owner.key + "','" + inputString + "')";
        if (!(webView instanceof View)) {
            webView.loadUrl(url);
        } else {
            VdsAgent.loadUrl((View) webView, url);
        }
    }
}
