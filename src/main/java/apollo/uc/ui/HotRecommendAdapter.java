/*
 * Shows hot-recommendation items in a RecyclerView, each with an image, a title and a subtitle,
 * and reports taps to an optional listener. Every created item view gets the adapter itself as its
 * click listener. Binding stores the row's position in the view's tag, and onClick reads that tag
 * back and passes it to OnItemClickListener2.
 */
package apollo.uc.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.model.HomeHotRecommend;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeHotRecommend> items;

    public HotRecommendAdapter(Context context, List<HomeHotRecommend> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds NewsViewHolder.
        bindNewsViewHolder((NewsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // With no listener set, taps are ignored.
        if (listener != null) {
            // The position is the one stored at the last bind; for example, the item bound at
            // index 2 gives onItemClick(view, 2).
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.apollo_home_layout_news_item, parent, false);
        NewsViewHolder holder = new NewsViewHolder(view);
        holder.image = (ImageView) view.findViewById(R.id.home_news_img_iv);
        holder.title = (TextView) view.findViewById(R.id.home_news_main_title_tv);
        holder.subtitle = (TextView) view.findViewById(R.id.home_news_sub_title_tv);
        view.setOnClickListener(this);
        return holder;
    }

    public void bindNewsViewHolder(NewsViewHolder holder, int position) {
        holder.title.setText(items.get(position).title);
        holder.subtitle.setText(items.get(position).subtitle);
        MImageLoaderHelper.getInstance().loadImage(context,items.get(position).imgurl,R.drawable.apollo_home_image_zhanwei,
                R.drawable.apollo_home_image_zhanwei,holder.image);
        // Set on every bind, so a recycled view reports its current position rather than the one
        // it was first bound to.
        holder.itemView.setTag(position);
    }


    public interface OnItemClickListener2 {

        void onItemClick(View view, int postion);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener2 listener = null;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView subtitle;

        public NewsViewHolder(View itemView) {
            super(itemView);
        }
    }


}
