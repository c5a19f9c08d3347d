/*
 * Supplies collected items to a RecyclerView through BaseRecyclerViewAdapter, with one view type
 * and a CollectViewHolder for every row. Each created row view also gets a long-press listener
 * that forwards the view and position to an optional OnItemLongClickListener.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;

import com.pelneto.apollo_uc.bean.UCCollectBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class CollectAdapter<T> extends BaseRecyclerViewAdapter<UCCollectBean>{

    public interface OnItemLongClickListener {
        void onItemLongClick(View view , int position);
    }

    private Context context;

    public CollectAdapter(Context context, List<UCCollectBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    protected int giveItemViewType(int position) {
        // Always 0, so all rows share one layout and holder type.
        return 0;
    }

    @Override
    protected BaseRecycleViewHolder createViewHolder(View view, final int position) {
        if (null != view){
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null){
                        longClickListener.onItemLongClick(v,position);
                    }
                    // Returning false leaves the long press unconsumed, so Android may still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }
        return new CollectViewHolder(context,view);
    }
    private OnItemLongClickListener longClickListener;

}
