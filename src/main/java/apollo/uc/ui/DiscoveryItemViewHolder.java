/*
 * Binds one discovery article row. initView looks up the icon, title, source and time views, and
 * showData casts the bound object to DiscoveryListItemBean and fills those views. The icon is
 * loaded through MImageLoaderHelper using the held context.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_discovery.R;
import com.pelneto.apollo_discovery.bean.DiscoveryListItemBean;
import com.pelneto.apollo_discovery.widget.MyAlignTextView;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

public class DiscoveryItemViewHolder extends BaseRecycleViewHolder {

    ImageView icon;
    MyAlignTextView title;
    TextView source;
    TextView time;
    private Context context;

    @Override
    protected void showData(Object data) {
        // Any object that is not a DiscoveryListItemBean throws ClassCastException here.
        DiscoveryListItemBean item = (DiscoveryListItemBean) data;
        bindItem(item);
    }

    public DiscoveryItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View root){
        icon = (ImageView) root.findViewById(R.id.apollo_discovery_id_item_icon);
        title = (MyAlignTextView) root.findViewById(R.id.apollo_discovery_item_title);
        source = (TextView) root.findViewById(R.id.apollo_discovery_item_source);
        time = (TextView) root.findViewById(R.id.apollo_discovery_item_time);
    }

    protected void bindItem(DiscoveryListItemBean item){
        // initView must have run first, because these view fields are assigned nowhere else and
        // are null until then.
        MImageLoaderHelper.getInstance().loadImage(context,item.imgurl,R.drawable.apollo_discovery_default_icon_img,R.drawable.apollo_discovery_default_icon_img,icon);
        title.setText(item.title);
        source.setText(item.source);
        time.setText(item.time);
    }
}
