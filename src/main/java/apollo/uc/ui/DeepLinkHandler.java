/*
 * Turns a URL string into an action on the held Activity. handleUrl dispatches on the scheme. It
 * sends bkjk links through handlePath and mailto and tel links to an ACTION_VIEW intent. It sends
 * http and https links to a viewer only when the raw string ends in a listed media, package or
 * document extension. handlePath maps an in-app path to the register, logout or authentication
 * screens. It always reports true, so every bkjk link counts as handled, even one with an unknown
 * path.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.activity.UCLoginActivity;
import com.pelneto.router.Router;

/**
 * Class that parses Strings to extract Intents for Activities.
 */
public class DeepLinkHandler
{

  /**
   * Host Activity whose finish, startActivity and getApplication calls carry out each link.
   */
  private Activity activity;

  public DeepLinkHandler(Activity activity)
  {
    this.activity = activity;
  }


  public boolean handleUrl(String urlStr)
  {
    // A string with no scheme gives a null scheme, which matches no branch below, so the method
    // falls through to false.
    Uri u = Uri.parse(urlStr);
    final String scheme = u.getScheme();
    if ("bkjk".equals(scheme))
    {
      String path = u.getPath();
      if ("/back".equals(path))
      {
        activity.finish();
        return true;
      }
      return handlePath(path);
    }
    else if ("mailto".equals(scheme)||"tel".equals(scheme))
    {
      Intent intent = new Intent(Intent.ACTION_VIEW, u);
      // The exception is swallowed and true is still returned, so the caller treats the link as
      // consumed even when nothing opened.
      try
      {
        activity.startActivity(intent);
      }
      catch (ActivityNotFoundException e)
      {
        // no app on this device handles the link
      }
      return true;
    }
    else if (isWebScheme(scheme) && u.getPath() != null)
    {
      // The extension test runs on the whole raw string, so a query after the extension, as in
      // x.pdf?a=1, matches no branch and the method returns false.
      if (urlStr.endsWith(".mp4") || urlStr.endsWith(".3gp"))
      {
        //视频
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(u, "video/*");
        activity.startActivity(intent);
        return true;
      }
      else if (urlStr.endsWith(".apk"))
      {
        //安装包
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(u);
        activity.startActivity(intent);
        return true;
      }
      else if (urlStr.endsWith(".pdf") || urlStr.endsWith(".doc") || urlStr.endsWith(".txt"))
      {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(u);
        activity.startActivity(intent);
        return true;
      }
    }
    return false;
  }

  public static boolean isWebScheme(String scheme)
  {
    // Exact, case-sensitive comparison: "HTTP" or a null scheme gives false.
    return "http".equals(scheme) || "https".equals(scheme);
  }

  public boolean handlePath(String path)
  {
    // Paths match exactly; /telephone and any unlisted path do nothing here but still return true.
    if ("/telephone".equals(path))
    {
      // telephone links need no handling here
    }
    else if ("/apollo.regist".equals(path))
    {
      Bundle bundle = new Bundle();
      bundle.putString("action", "finish");
      Router.getInstance().openWithExtras(activity, "UCRegistActivity", bundle);
    }
    else if ("/logout".equals(path))
    {
      // Both stored values are cleared before the login screen opens, so it starts with no user;
      // the current Activity is not finished here.
      BZConfigStore.getInstance(activity.getApplication()).setmUserBean(null);
      BZConfigStore.getInstance(activity.getApplication()).setmMapiResult(null);
      Intent intent = new Intent(activity, UCLoginActivity.class);
      Bundle bundle = new Bundle();
      bundle.putBoolean("intent_login_scan", true);
      bundle.putString("action", "finish");
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
    else if ("/apollo.authentication".equals(path))
    {
      // A stored user bean picks the route: with one the certification screen opens with the scan
      // flag, without one the login screen opens.
      if (BZConfigStore.getInstance(activity.getApplication()).getmUserBean() != null)
      {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_authentication_scan", true);
        Router.getInstance().openWithExtras(activity, "UCCertificationActivity", bundle);
      }
      else
      {
        Router.getInstance().open(activity, "UCLoginActivity");
      }
    }
    return true;
  }


}
