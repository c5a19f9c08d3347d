/*
 * Binds a special-topic card in the discovery list and opens its detail page when the card is
 * tapped. dealtView keeps the root view and finds the child views; dealtData then fills them from
 * a DiscoveryTopicBean and tags the root with the bound object. dealtView must run before
 * dealtData, because dealtData writes to rootView. A tap sends the topic's detail URL in a Bundle
 * to the "AppWebViewActivity" route.
 */
package apollo.uc.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.apollo_discovery.R;
import com.pelneto.apollo_discovery.bean.DiscoveryTopicBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DiscoveryTopicViewHolder extends BaseRecycleViewHolder {

    LinearLayout topicLayout;
    ImageView topicImage;
    TextView title;
    TextView summary;
    /**
     * Set only by dealtView; it is the view that dealtData tags with the bound data.
     */
    public View rootView;

    private Context context;

    public DiscoveryTopicViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View root) {
        topicLayout = (LinearLayout) root.findViewById(R.id.apollo_discovery_id_special_topic);
        topicImage = (ImageView) root.findViewById(R.id.apollo_discovery_id_topic_img);
        title = (TextView) root.findViewById(R.id.apollo_discovery_id_topic_title);
        summary = (TextView) root.findViewById(R.id.apollo_discovery_id_topic_summary);
    }

    @Override
    public void dealtData(Object data, int position) {
        showData(data);
        // Runs after showData, so the tag matches the content just shown.
        rootView.setTag(data);
    }


    @Override
    public void dealtView(View v) {
        this.rootView = v;
        initView(v);
    }

    @Override
    protected void showData(Object data) {
        // Objects of any other type leave the views unchanged, so they keep whatever the previous
        // topic set.
        if (data instanceof DiscoveryTopicBean) {
            final DiscoveryTopicBean topic = (DiscoveryTopicBean) data;
            if (topic != null){
                topicLayout.setVisibility(View.VISIBLE);
                MImageLoaderHelper.getInstance().loadImage(context,topic.imageurl,R.drawable.apollo_discovery_default_img,R.drawable.apollo_discovery_default_img,topicImage);
                title.setText(topic.title);
                summary.setText(topic.summary);
                // A new listener replaces the old one on each bind, so a recycled card opens the
                // topic it now shows and not an earlier one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Bundle bundle = new Bundle();
                        // These bundle keys and the route name must match what the opened screen
                        // reads.
                        bundle.putString("webView_url", topic.detailurl);
                        bundle.putBoolean("webView_only_set", true);
                        Router.getInstance().open(context, "AppWebViewActivity", bundle);
                    }
                });
            }
        }
    }
}
