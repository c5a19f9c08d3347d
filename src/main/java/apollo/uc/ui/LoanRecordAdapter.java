/*
 * Backs an AdapterView list of loan records, turning each UCEstateFinanceItemBean into one
 * inflated row with product name, amount type, date, loan number, adviser, progress text and an
 * icon loaded by URL. getView reuses rows through a ViewHolder kept in the view tag, and it
 * rebinds every field and both click handlers on each call. Detail and bill taps are forwarded as
 * row positions to the OnItemClickListener2 given to setOnItemClickListener, which the handlers
 * call directly. setItems swaps the whole list and triggers a redraw.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCEstateFinanceItemBean;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class LoanRecordAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the context for the image loader.
     */
    private Context context;
    private List<UCEstateFinanceItemBean> items;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener2 listener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Holds the row's child views, looked up once at inflation and stored as the row's tag so that
     * a reused row skips findViewById.
     */
    class ViewHolder {
        private TextView productName;
        private TextView amountType;
        private TextView loanDate;
        private TextView loanAmount;
        private TextView adviser;
        private TextView status;
        private ImageView productIcon;
        private RelativeLayout detailButton;
        private RelativeLayout billButton;
        private View divider;
    }

    /**
     * Keeps the given list reference as is; it must be non-null because getCount calls size on it
     * directly.
     */
    public LoanRecordAdapter(List<UCEstateFinanceItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the attached view asks again
     * for the count and the rows.
     */
    public void setItems(List<UCEstateFinanceItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException, as List.get does.
     */
    public UCEstateFinanceItemBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after setItems or any reordering an id refers to a different
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder built; otherwise the holder set as the tag here is read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apollo_uc_loanrecord_item, null);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.apollo_uc_id_loanproduct_name);
            viewHolder.amountType= (TextView) convertView.findViewById(R.id.apollo_uc_id_loanrecordjiekuanjine);
            viewHolder.loanDate = (TextView) convertView.findViewById(R.id.apollo_uc_id_loanrecordtime);
            viewHolder.loanAmount = (TextView) convertView.findViewById(R.id.apollo_uc_id_loanrecordjiekuanjine_value);
            viewHolder.adviser = (TextView) convertView.findViewById(R.id.apollo_uc_id_loanrecordjinrongguwen_value);
            viewHolder.status = (TextView) convertView.findViewById(R.id.apollo_uc_id_loanrecordstatus_value);
            viewHolder.productIcon = (ImageView) convertView.findViewById(R.id.apollo_uc_icon_product);
            viewHolder.detailButton = (RelativeLayout) convertView.findViewById(R.id.apollo_uc_look_detatil);
            viewHolder.billButton = (RelativeLayout) convertView.findViewById(R.id.apollo_uc_look_bill);
            viewHolder.divider = convertView.findViewById(R.id.apollo_uc_id_diviline4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Null entries skip all binding. The handlers are attached again on every bind because a
        // reused row may have been bound to another position; each one captures the position of
        // this call.
        if (items.get(position) != null) {
            //点击查看详情事件
            viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent first, then forwards the position to the
                    // listener.
                    VdsAgent.onClick(this, v);
                    listener.onDetailClick(position);
                }
            });

            //点击查看账单事件
            viewHolder.billButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onBillClick(position);
                }
            });

            // The bill button and its divider show only when amounturl is non-empty; both branches
            // set visibility explicitly so a reused row does not keep the state of its previous
            // record.
            if (StringUtils.isEmpty(items.get(position).amounturl)){
                viewHolder.billButton.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }else {
                viewHolder.billButton.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
            }

            // Each text field falls back to an empty string when StringUtils.isEmpty reports it
            // empty, which also clears any text left from a reused row.
            viewHolder.productName.setText(!StringUtils.isEmpty(items.get(position).productname) ? items.get(position).productname : "");
            viewHolder.amountType.setText(!StringUtils.isEmpty(items.get(position).amounttype) ? items.get(position).amounttype : "");
            viewHolder.loanDate.setText(!StringUtils.isEmpty(items.get(position).productdate) ? items.get(position).productdate : "");
            viewHolder.loanAmount.setText(!StringUtils.isEmpty(items.get(position).loannum) ? items.get(position).loannum : "");
            viewHolder.adviser.setText(!StringUtils.isEmpty(items.get(position).loanadviser) ? items.get(position).loanadviser : "");
            viewHolder.status.setText(!StringUtils.isEmpty(items.get(position).loanprogress) ? items.get(position).loanprogress : "");
            // Loads the icon from iconurl, passing apollo_uc_icon_fundsflow for both drawable
            // arguments.
            MImageLoaderHelper.getInstance().loadImage(context, items.get(position).iconurl, R.drawable.apollo_uc_icon_fundsflow, R.drawable.apollo_uc_icon_fundsflow, viewHolder.productIcon);

        }

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the row position, which callers can map back to a record with getItemAt.
     */
    public interface OnItemClickListener2 {
        void onDetailClick(int position);

        void onBillClick(int position);
    }
}
