/*
 * Host-side actions that JsBridgeHandler performs for page script, such as setting the title or
 * nav icon, collecting, sharing, loading articles and running script.
 */
package apollo.uc.ui;

import android.graphics.drawable.Drawable;

public interface WebViewCallback {
    void setNavIcon(Drawable drawable);

    void setTitle2(String title);

    void setRightText(String text);

    void setCollectVisible(boolean show);

    void shareArticle(String text);

    void reload();

    void collectArticle(String articleId);

    void loadArticle(String articleId);

    void evaluateJs(String s);
}
