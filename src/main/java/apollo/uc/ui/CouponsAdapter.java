/*
 * Feeds a ListView of card coupons from a list of UcCardCouponsItemBean, reusing row views through
 * a tag-held CouponViewHolder so a recycled row skips the view lookup. getView shows each coupon's
 * rate, name, direction and validity range, and picks one of two backgrounds from the status
 * field. setCoupons swaps the whole list and triggers a redraw.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UcCardCouponsItemBean;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    /**
     * Must be non-null whenever the list draws, since getCount calls size() on it directly.
     */
    private List<UcCardCouponsItemBean> coupons;
    private Context context;

    public CouponsAdapter(List<UcCardCouponsItemBean> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    public void setCoupons(List<UcCardCouponsItemBean> coupons){
        this.coupons = coupons;
        // Without this notification the ListView would keep showing rows from the previous list.
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }
    public UcCardCouponsItemBean getCoupon(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across setCoupons calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // views are cached in a holder stored as the tag; otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apollo_uc_layout_coupons_item, null);
            holder.valueText = convertView.findViewById(R.id.apollo_uc_coupons_value);
            holder.percentText = convertView.findViewById(R.id.apollo_uc_coupons_value_percent);
            holder.typeText = convertView.findViewById(R.id.apollo_uc_coupons_type);
            holder.desText = convertView.findViewById(R.id.apollo_uc_coupons_des);
            holder.useDesText = convertView.findViewById(R.id.apollo_uc_coupons_use_des);
            holder.useTimeText = convertView.findViewById(R.id.apollo_uc_coupons_use_time);
            holder.background = convertView.findViewById(R.id.apollo_uc_coupons_bg);
            convertView.setTag(holder);
        } else{
            holder = (CouponViewHolder) convertView.getTag();
        }

        // A null entry skips binding and its row's views keep what they already hold; for a
        // non-null entry rates must not be null because contains is called on it.
        if (coupons.get(position) != null) {
            // discount rates end with "折": show the value without that last character plus the percent label
            if(coupons.get(position).rates.contains("折")){
                holder.percentText.setVisibility(View.VISIBLE);
                // Example: rates "8.5折" shows "8.5" in valueText with the percent label visible,
                // while "50" is shown unchanged with the label gone.
                holder.valueText.setText(coupons.get(position).rates.substring(0, coupons.get(position).rates.length() -1));
            } else{
                holder.valueText.setText(coupons.get(position).rates);
                holder.percentText.setVisibility(View.GONE);
            }
            holder.typeText.setText(coupons.get(position).name);
            holder.desText.setText(coupons.get(position).direction);
            holder.useTimeText.setText(coupons.get(position).validitystart + "至" +coupons.get(position).validityend);
            // Status 0 uses the normal background; every other value uses the
            // apollo_uc_coupons_bg_shixiao drawable.
            if(coupons.get(position).status == 0){
                holder.background.setBackground(context.getResources().getDrawable(R.drawable.apollo_uc_coupons_bg_normal));
            } else{
                holder.background.setBackground(context.getResources().getDrawable(R.drawable.apollo_uc_coupons_bg_shixiao));
            }
        }

        return convertView;
    }

    class CouponViewHolder {
        TextView valueText;
        TextView percentText;
        TextView typeText;
        TextView desText;
        TextView useDesText;
        TextView useTimeText;
        RelativeLayout background;

    }
}
