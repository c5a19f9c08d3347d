/*
 * Shows a list of HomeCityBean names and marks the single row whose index equals selectedPosition
 * with a visible check image, hiding it on every other row. Rows are recycled: a CityViewHolder
 * stores the child views it looked up in the row's tag, so on later calls getView only rebinds the
 * text and the check state.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.model.HomeCityBean;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeCityBean> cities;
    /**
     * Defaults to 0, so the first row shows the check until setSelectedPosition is called.
     */
    private int selectedPosition;

    public CityListAdapter(Context context,List<HomeCityBean> cities) {
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CityViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its holder is
        // stored as the tag; otherwise the holder from that earlier inflate is reused.
        if(view == null){
            holder = new CityViewHolder();
            view = inflater.inflate(R.layout.apollo_home_layout_city_item,null);
            holder.name = (TextView) view.findViewById(R.id.tv_city_name);
            holder.check = (ImageView) view.findViewById(R.id.im_check);
            holder.line = view.findViewById(R.id.vw_line);
            view.setTag(holder);
        }else{
            holder = (CityViewHolder) view.getTag();
        }

        holder.name.setText(cities.get(i).name);
        // Both branches are needed because a recycled row keeps whatever visibility was last set
        // on it.
        if(selectedPosition == i){
            holder.check.setVisibility(View.VISIBLE);
        }else{
            holder.check.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 设置选中城市位置
     * @param selectedPosition 位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows reflect it the next time getView runs, for example after
        // notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    protected class CityViewHolder{
        TextView name;
        ImageView check;
        View line;
    }
}
