/*
 * Shows a bottom popup of three share targets over a dimmed activity and sends a ShareBean2 to the
 * chosen target through ShareManager. show stores the bean, shows the popup at the bottom and
 * lowers the window alpha. restoreWindowAlpha dismisses the popup and resets alpha; it runs on
 * cancel, on dismiss and after each item click. The shareType given at construction picks the
 * content. Type 0 loads imgurl as a bitmap with Glide and shares the picture. Type 1 shares title,
 * content and url with an icon drawn from a layered drawable resource. show must come before any
 * item click, since onItemClick reads the stored bean.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrenor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelneto.core.func_component.Share.ShareManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener
{

  private Activity activity;
  private View popupView;
  private View anchorView;
  private int shareType;
  private TextView cancelButton;
  private ShareBean2 shareBean;
  /**
   * Filled with a share_type code for each image-share target: "1", "2" or "3" for positions 0 to
   * 2.
   */
  private HashMap<String, String> eventParams = new HashMap<String, String>();

  /**
   * @param shareType 0分享图片 1分享页面
   */
  public SharePopupWindow(Activity context, View anchor, int shareType)
  {
    this.activity = context;
    this.anchorView = anchor;
    this.shareType = shareType;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    popupView = inflater.inflate(R.layout.apollo_app_share_pop_layout, null);
    this.cancelButton = (TextView) popupView.findViewById(R.id.app_share_cancel_tv);

    this.setContentView(popupView);
    // Focusable plus outside-touchable let a touch outside the popup dismiss it, which fires the
    // dismiss listener and restores alpha.
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.update();
    // A non-null background lets the popup treat outside touches as dismissals.
    this.setBackgroundDrawable(new BitmapDrawable());
    this.setAnimationStyle(R.style.apollo_app_share_anim_style);

    this.cancelButton.setOnClickListener(new View.OnClickListener()
    {

      @Override
      @Instrumented
      public void onClick(View v)
      {
        VdsAgent.onClick(this, v);
        // Cancel goes through restoreWindowAlpha, which both dismisses and undims the window.
        restoreWindowAlpha();
      }
    });

    this.setOnDismissListener(new OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
        // restoreWindowAlpha checks isShowing first, so calling it here after a dismissal only
        // resets alpha.
        restoreWindowAlpha();
      }
    });
    initShareItems();

    // Registration with ShareManager happens once per window, at construction, before any share
    // call.
    ShareManager.getInstance().regiester(context);
  }

  private void initShareItems()
  {

    GridView gv = (GridView) popupView.findViewById(R.id.app_share_gv);

    ArrayList<ShareItem> items = new ArrayList<ShareItem>();

    // The order of items added here fixes the positions onItemClick tests: 0 and 1 are the
    // share2Wx targets and 2 is the share2WeiBo target.
    ShareItem wxItem = new ShareItem();
    wxItem.label = "微信好友";
    wxItem.iconRes = R.drawable.apollo_app_icon_weixin;
    items.add(wxItem);

    ShareItem wxpyqItem = new ShareItem();
    wxpyqItem.label = "朋友圈";
    wxpyqItem.iconRes = R.drawable.apollo_app_icon_pengyouquan;
    items.add(wxpyqItem);

    ShareItem wbItem = new ShareItem();
    wbItem.label = "微博";
    wbItem.iconRes = R.drawable.apollo_app_icon_sina;
    items.add(wbItem);

    gv.setAdapter(new ShareItemAdapter(activity, items));
    gv.setOnItemClickListener(this);
    // With fewer than four items the column count equals the item count, so the three targets
    // share one row.
    if (items.size() < 4)
    {
      gv.setNumColumns(items.size());
    }
  }

  public SharePopupWindow show(ShareBean2 bean)
  {
    if (bean == null)
    {
      // A null bean leaves the popup untouched and returns null instead of this.
      return null;
    }

    this.shareBean = bean;

    // show toggles: calling it while showing dismisses instead, and the dismiss listener then
    // restores alpha. The bean is replaced either way.
    if (!this.isShowing())
    {
      VdsAgent.showAtLocation(this, anchorView, Gravity.BOTTOM, 0, 0);
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      // An alpha of 0.3 dims the whole activity window behind the popup until restoreWindowAlpha
      // sets it back to 1.
      lp.alpha = 0.3f;
      activity.getWindow().setAttributes(lp);
    }
    else
    {
      this.dismiss();
    }
    return this;
  }

  private void restoreWindowAlpha()
  {
    // The isShowing guard lets this run from both a click and the dismiss listener. On a click,
    // dismiss fires the listener, which calls back here and only resets alpha.
    if (this.isShowing())
    {
      this.dismiss();
    }
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = 1f;
    activity.getWindow().setAttributes(lp);
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    VdsAgent.onItemClick(this, parent, view, position, id);
    // A share type other than 0 or 1 does nothing except close the popup.
    if (shareType == 0)
    {
      if (position == 0)
      {
        // In image mode an empty imgurl skips the share with no message.
        if (!TextUtils.isEmpty(shareBean.imgurl))
        {
          eventParams.put("share_type", "1");
          // The share happens only when Glide delivers the bitmap, after restoreWindowAlpha below
          // has already closed the popup.
          Glide.with(activity).load(shareBean.imgurl).asBitmap().into(new SimpleTarget<Bitmap>()
          {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition)
            {
              // Positions 0 and 1 differ only in the third argument, "0" here and "1" below.
              ShareManager.getInstance().share2WxWithBitmap(activity, resource, "0", "");
            }

          });
        }
      }
      else if (position == 1)
      {
        if (!TextUtils.isEmpty(shareBean.imgurl))
        {
          eventParams.put("share_type", "2");
          Glide.with(activity).load(shareBean.imgurl).asBitmap().into(new SimpleTarget<Bitmap>()
          {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition)
            {
              ShareManager.getInstance().share2WxWithBitmap(activity, resource, "1", "");
            }

          });
        }
      }
      else if (position == 2)
      {
        if (!TextUtils.isEmpty(shareBean.imgurl))
        {
          eventParams.put("share_type", "3");
          Glide.with(activity).load(shareBean.imgurl).asBitmap().into(new SimpleTarget<Bitmap>()
          {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition)
            {
              // A missing title is filled from the app name resource, which also changes the
              // stored bean for later shares.
              if (TextUtils.isEmpty(shareBean.title))
              {
                shareBean.title = activity.getResources().getString(R.string.app_app_name);
              }

              ShareManager.getInstance().share2WeiBo(activity, shareBean.url, shareBean.title, "", resource);
            }

          });
        }

      }
    }
    else if (shareType == 1)
    {
      // The icon bitmap is built on every page-mode click, even when the position matches no
      // target.
      Bitmap b = createShareIconBitmap();
      if (position == 0)
      {
        // Positions 0 and 1 pass 1 and 2 as the second argument of share2WX, with the same title,
        // content, url and icon.
        ShareManager.getInstance().share2WX(activity, 1, shareBean.title, shareBean.content, shareBean.url, b);
      }
      else if (position == 1)
      {
        ShareManager.getInstance().share2WX(activity, 2, shareBean.title, shareBean.content, shareBean.url, b);
      }
      else if (position == 2)
      {
        ShareManager.getInstance().share2WeiBo(activity, shareBean.url, shareBean.title, shareBean.content, b);
      }
    }
    // This runs after every click, so the popup closes and the window is undimmed whether or not a
    // share started.
    restoreWindowAlpha();
  }

  /**
   * 创建分享默认图片
   */
  public Bitmap createShareIconBitmap()
  {
    Bitmap bitmap;
    // The cast requires the resource to be a layer-list drawable; any other drawable type throws
    // ClassCastException.
    LayerDrawable layerDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.apollo_app_share_icon);
    // The bitmap takes the drawable's intrinsic size, and the bounds are set to match before
    // drawing so the layers fill it exactly.
    bitmap = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    layerDrawable.setBounds(0, 0, layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight());
    layerDrawable.draw(canvas);
    return bitmap;
  }

}
