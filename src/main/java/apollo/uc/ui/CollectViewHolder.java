/*
 * Fills one collected-item row: initView finds the source, title, time and image views, and
 * showData casts the bean to UCCollectBean, sets the three texts and loads the item's image
 * through MImageLoaderHelper with a bundled default drawable.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCCollectBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

public class CollectViewHolder extends BaseRecycleViewHolder{

    /**
     * Passed to MImageLoaderHelper for each image load.
     */
    private Context context;

    public CollectViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    TextView sourceText;
    TextView titleText;
    TextView timeText;
    ImageView imageView;
    @Override
    protected void initView(View itemView) {
        sourceText = itemView.findViewById(R.id.uc_collect_item_source_tv);
        titleText = itemView.findViewById(R.id.uc_collect_item_title_tv);
        timeText = itemView.findViewById(R.id.uc_collect_item_time_tv);
        imageView = itemView.findViewById(R.id.uc_collect_item_iv);
    }

    @Override
    protected void showData(Object dataBean) {
        // Any bean that is not a UCCollectBean causes a ClassCastException, and the fields used in
        // bindCollect stay null until initView has run.
        bindCollect((UCCollectBean) dataBean);
    }

    protected void bindCollect(UCCollectBean bean){
        titleText.setText(bean.title);
        sourceText.setText(bean.source);
        timeText.setText(bean.time);

        MImageLoaderHelper.getInstance().loadImage(context,bean.imgurl, R.drawable.apollo_uc_default_icon_img,R.drawable.apollo_uc_default_icon_img,imageView);
    }
}
