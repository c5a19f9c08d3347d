/*
 * Turns URLs from an in-app web view into native actions on the owning AppWebViewActivity.
 * handleShareLink accepts only bkjk links with path /shareH5 and passes their JSON payload to
 * WeChat sharing. handleUrl covers other bkjk paths, mailto and tel links, and http or https links
 * ending in media, apk or document extensions, mostly by starting view intents. Both return true
 * when the link was consumed here.
 */
package com.syrenor;

import apollo.uc.ui.ShareBean2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.syrenor.activity.AppWebViewActivity;
import com.syrenor.model.AppSaveImageBean;
import com.pelneto.core.func_component.Share.ShareManager;
import com.google.gson.Gson;

public class WebUrlHandler {

    private AppWebViewActivity activity;

    public WebUrlHandler(AppWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for any well-formed share link, even when the parameter is missing or parses to
     * null, and false when parsing throws, for example on malformed JSON.
     */
    public boolean handleShareLink(String url, WebView webview) {
        try {
            Uri uri = Uri.parse(url);
            String uriScheme = uri.getScheme();
            String path = uri.getPath();
            if (uriScheme == null || path == null || !"bkjk".equals(uriScheme) || !"/shareH5".equals(path)) {
                return false;
            }
            String jsonString = uri.getQueryParameter("parameter");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                ShareBean2 bean = gson.fromJson(jsonString, ShareBean2.class);
                if (bean != null) {
                    // thumburl is read as a local file path, and decodeFile yields null when it
                    // cannot decode, so the share may go out without a thumbnail.
                    ShareManager.getInstance().share2WX(activity, 1, bean.title, bean.description,
                            bean.linkurl, BitmapFactory.decodeFile(bean.thumburl));
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean handleUrl(String url, WebView webview) {
        boolean isHandled = false;
        Uri uri = Uri.parse(url);
        String uriScheme = uri.getScheme();
        if ("bkjk".equals(uriScheme)) {
            String path = uri.getPath();
            if ("/back".equals(path)) {
                activity.finishActivity();
                isHandled = true;
            } else if ("/imageSave".equals(path)) {
                String str = uri.getQueryParameter("parameter");
                AppSaveImageBean bean = null;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        Gson gson = new Gson();
                        bean = gson.fromJson(str, AppSaveImageBean.class);
                    } catch (Exception e) {
                    }
                }
                if (bean != null) {
                    activity.showMessage(bean.url);
                }
                isHandled = true;
            } else {
                // Any other bkjk path, including a null one, is left to the activity to decide.
                isHandled = activity.handleRoute(path);
            }

        } else if ("mailto".equals(uriScheme) || "tel".equals(uriScheme)) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on this device handles the link
            }
            // Counted as handled even when no app accepted the intent.
            isHandled = true;
        } else if (isWebScheme(uriScheme) && uri.getPath() != null) {
            if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/*");
                activity.startActivity(intent);
                isHandled = true;
            } else if (url.endsWith(".apk")) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
                isHandled = true;
            } else if (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".txt")) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
                isHandled = true;
            }
        }
        return isHandled;
    }

    /**
     * Comparison is case-sensitive, so "HTTP" is not treated as a web scheme.
     */
    public static boolean isWebScheme(String uriScheme) {
        return "http".equals(uriScheme) || "https".equals(uriScheme);
    }
}
