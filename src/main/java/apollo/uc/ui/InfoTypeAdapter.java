/*
 * Binds a list of UCInfoTypeBean items to a RecyclerView through BaseRecyclerViewAdapter, creating
 * a TypeSelectViewHolder for each row; the layout id given to the constructor is passed straight
 * to the base class.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;

import com.pelneto.apollo_uc.bean.UCInfoTypeBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class InfoTypeAdapter extends BaseRecyclerViewAdapter<UCInfoTypeBean> {

    public InfoTypeAdapter(Context context, List<UCInfoTypeBean> list, int resId) {
        super(context, list, resId);
    }

    @Override
    protected BaseRecycleViewHolder createViewHolder(View itemView, int viewType) {
        TypeSelectViewHolder holder = new TypeSelectViewHolder(itemView);
        return holder;
    }

    @Override
    protected int giveItemViewType(int position) {
        // Every position reports view type 0, so all rows share one holder type.
        return 0;
    }
}
