// Stand-in for GrowingIO's analytics SDK (not served). The app calls it where the SDK's build plugin had put
// its hooks: the tracking hooks record nothing, and the show/load calls do the plain call's work.
package com.growingio.android.sdk.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {
    public static void onClick(Object listener, Object view) {
    }

    public static void onClick(Object listener, Object dialog, int which) {
    }

    public static void onItemClick(Object listener, Object parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, Object view, boolean checked) {
    }

    public static void onCheckedChanged(Object listener, Object group, int checkedId) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static AlertDialog showAlertDialogBuilder(AlertDialog.Builder builder) {
        return builder.show();
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public static void loadUrl(View webView, String url) {
        ((WebView) webView).loadUrl(url);
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
