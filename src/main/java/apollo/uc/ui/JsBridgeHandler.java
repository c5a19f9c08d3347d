/*
 * Exposes methods to page script through @JavascriptInterface and forwards them to a
 * WebViewCallback. These methods are called off the UI thread. View updates are therefore posted
 * with UiThreadManager, icon loading runs on an Rx background thread and is observed on the main
 * thread, and signing runs on the long-task pool. Text sent back into the page is escaped before
 * being embedded in a javascript: URL that calls onCallJs.
 */
package apollo.uc.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.executer.UiThreadManager;
import com.pelneto.core.service_component.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JsBridgeHandler {
    private final String TAG = getClass().getName();
    /**
     * Receives every call from page script; when it is also a View, script URLs are loaded through
     * VdsAgent.loadUrl instead of evaluateJs.
     */
    private WebViewCallback callback;

    public JsBridgeHandler(WebViewCallback callback1) {
        callback = callback1;
    }

    @JavascriptInterface
    public void setHKESign(final String textLoad) {
        ThreadPoolManager.getInstance().postLongTask(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                // Success and failure are reported the same way: the returned string is escaped
                // and passed to the page's onCallJs, so the page tells them apart only by content.
                HKEUtils.startHkeSdk(AndroidApplication.getInstance(), textLoad, new HKEUtils.SignCallBack() {
                    @Override
                    public void onResult(String value) {
                        String url = "javascript:onCallJs('" + escapeJsString(value) + "')";
                        if (!(callback instanceof View)) {
                            callback.evaluateJs(url);
                        } else {
                            VdsAgent.loadUrl(((View) callback), url);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        String url = "javascript:onCallJs('" + escapeJsString(s) + "')";
                        if (!(callback instanceof View)) {
                            callback.evaluateJs(url);
                        } else {
                            VdsAgent.loadUrl(((View) callback), url);
                        }
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void setPageTitle(final String title) {
        LogUtils.e("setPageTitle:---" + title);
        UiThreadManager.postRunnable(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                callback.setTitle2(title);
            }
        });

    }

    @JavascriptInterface
    public void setNavRightItemWithUrl(final String url) {
        LogUtils.e("beibeisetNavRightItemWithUrl:---" + url);
        // The Observable emits the url once; map fetches the icon on a new thread and setNavIcon
        // runs on the main thread, receiving null when loading failed.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(url);
            }
        }).map(new Func1<String, Drawable>() {
            @Override
            public Drawable call(String s) {
                return loadIcon(s);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                callback.setNavIcon(drawable);
            }
        });
    }

    @JavascriptInterface
    public void supportCollect(final String articleId) {
        // collectArticle, shareArticle and loadArticle are each posted to the UI thread, because
        // the bridge call arrives on a background thread.
        UiThreadManager.postRunnable(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                callback.collectArticle(articleId);
            }
        });
    }

    @JavascriptInterface
    public void supportShare(final String articleId) {
        UiThreadManager.postRunnable(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                callback.shareArticle(articleId);
            }
        });
    }

    @JavascriptInterface
    public void loadWebArticleId(final String articleId) {
        UiThreadManager.postRunnable(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                callback.loadArticle(articleId);
            }
        });
    }

    private static String escapeJsString(String text) {
        String str = String.valueOf(text);
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Characters outside the BMP are already two surrogate chars; each gets its own
                // four-digit escape, which JavaScript joins back.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Opens the URL, decodes the stream into a Drawable, and returns null on any IOException,
     * including a malformed URL; "image.jpg" is only the source name given to createFromStream.
     */
    private Drawable loadIcon(String urlStr) {
        Drawable d = null;
        LogUtils.e("beibeiicon-------" + urlStr);
        try {
            URL url = new URL(urlStr);
            InputStream is = url.openStream();
            d = Drawable.createFromStream(is, "image.jpg");
        } catch (IOException e) {
            LogUtils.e("beibeiiconLoadErr");
        }
        return d;
    }
}
