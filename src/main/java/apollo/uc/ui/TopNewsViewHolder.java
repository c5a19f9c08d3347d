/*
 * Binds one discovery item to the top-news header row: the background image, the title, and a
 * click that opens the item's url through the web-view route. dealtView stores the root and looks
 * up the child views, so it must run before dealtData. dealtData shows the data and tags the root
 * with it.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_discovery.R;
import com.pelneto.apollo_discovery.bean.DiscoveryListItemBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Description:发现页 新闻viewholder
 */
public class TopNewsViewHolder extends BaseRecycleViewHolder
{
  public View rootView;
  RelativeLayout topNewsLayout;
  TextView title;
  ImageView bgImage;
  private Context context;

  public TopNewsViewHolder(Context context, View itemView)
  {
    super(itemView);
    this.context = context;
  }

  @Override
  protected void initView(View view)
  {
    topNewsLayout = (RelativeLayout) view.findViewById(R.id.apollo_discovery_id_top_news);
    bgImage = (ImageView) view.findViewById(R.id.apollo_discovery_id_bg_img);
    title = (TextView) view.findViewById(R.id.apollo_discovery_tv_top_news);
  }

  @Override
  public void dealtView(View view)
  {
    // The adapter passes its header view here; rootView is the view that dealtData tags.
    this.rootView = view;
    initView(view);
  }

  @Override
  public void dealtData(Object data, int positon)
  {
    showData(data);
    // The tag is the data object itself, so code that reads the tag gets the bound item.
    this.rootView.setTag(data);
  }

  @Override
  protected void showData(Object data)
  {
    // The layout is hidden first, so any data that is not a DiscoveryListItemBean, null included,
    // leaves the block gone.
    topNewsLayout.setVisibility(View.GONE);
    if (data instanceof DiscoveryListItemBean)
    {
      final DiscoveryListItemBean item = (DiscoveryListItemBean) data;

      if (item != null)
      {
        topNewsLayout.setVisibility(View.VISIBLE);
        // The default image serves as both placeholder and error image.
        MImageLoaderHelper.getInstance().loadImage(context, item.imgurl, R.drawable.apollo_discovery_default_img,
                R.drawable.apollo_discovery_default_img, this.bgImage);
        title.setText(item.title);

        // A new listener is set on each bind and replaces the previous one, so a click opens the
        // most recently bound item's url.
        itemView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          @Instrumented
          public void onClick(View v)
          {
            VdsAgent.onClick(this, v);
            Bundle bundle = new Bundle();
            // The route gets the url to load and the webView_only_set flag set to true.
            bundle.putString("webView_url", item.url);
            bundle.putBoolean("webView_only_set", true);
            Router.getInstance().openWithExtras(context, "AppWebViewActivity", bundle);
          }
        });

      }
    }
  }
}
