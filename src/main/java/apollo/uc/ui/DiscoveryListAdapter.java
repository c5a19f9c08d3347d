/*
 * Feeds discovery items to the header/footer adapter. It gives the header slot a top-news holder,
 * the sub-header slot a topic holder, and each content row an item holder. The header and
 * sub-header are bound from the newsItem and topic fields, not from the list. The setters
 * therefore change what those two slots show without touching the content rows.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;

import com.pelneto.apollo_discovery.bean.DiscoveryListItemBean;
import com.pelneto.apollo_discovery.bean.DiscoveryTopicBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

import java.util.List;

public class DiscoveryListAdapter <T> extends HeaderFooterAdapter<DiscoveryListItemBean>
{
    /**
     * Data for the header slot, replaceable through setNewsItem.
     */
    private DiscoveryListItemBean newsItem;
    private DiscoveryTopicBean topic;

    public DiscoveryListAdapter(Context context, List<DiscoveryListItemBean> contents
        , DiscoveryListItemBean newsItem
        , DiscoveryTopicBean topic
        , int resId)
    {
        super(context, contents, resId);
        this.newsItem = newsItem;
        this.topic = topic;
    }

    public void setNewsItem(DiscoveryListItemBean newsItem)
    {
        this.newsItem = newsItem;
        // Notifying the whole data set makes the header rebind with the new item.
        notifyDataSetChanged();
    }

    public void setTopic(DiscoveryTopicBean topic)
    {
        // Unlike setNewsItem this does not notify the adapter, so the sub-header shows the new
        // topic only at its next rebind.
        this.topic = topic;
    }

    @Override
    BaseRecycleViewHolder createHeaderHolder(View headerView)
    {
        return new TopNewsViewHolder(context, headerView);
    }

    @Override
    BaseRecycleViewHolder createSubHeaderHolder(View subHeaderView)
    {
        return new DiscoveryTopicViewHolder(context, subHeaderView);
    }

    @Override
    BaseRecycleViewHolder createFooterHolder(View footerView)
    {
        return null;
    }

    @Override
    BaseRecycleViewHolder createContentHolder(View contentView)
    {
        return new DiscoveryItemViewHolder(context,contentView);
    }

    @Override
    void bindHeader(BaseRecycleViewHolder holder, int position)
    {
      // The instanceof check keeps a holder of another type from receiving the news item; the
      // adapter position is passed through unchanged.
      if(holder instanceof TopNewsViewHolder){
          ((TopNewsViewHolder)holder).dealtData(newsItem,position);
      }
    }

    @Override
    void bindSubHeader(BaseRecycleViewHolder holder, int position)
    {
        // Same guard as the header: only a topic holder is bound with the topic field.
        if(holder instanceof DiscoveryTopicViewHolder){
            ((DiscoveryTopicViewHolder)holder).dealtData(topic,position);
        }
    }

    @Override
    void bindFooter(BaseRecycleViewHolder holder, int position)
    {

    }

}
