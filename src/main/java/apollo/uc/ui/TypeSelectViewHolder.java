/*
 * Binds one row of a type-selection list: the item's name goes into a text view, and an icon shows
 * whether the item is checked.
 */
package apollo.uc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCInfoTypeBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

public class TypeSelectViewHolder extends BaseRecycleViewHolder {
    TextView nameText;
    ImageView checkBox;

    public TypeSelectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        // Views are looked up once here and kept in fields; bindInfo depends on them being set
        // first, or setText would hit a null field.
        nameText = (TextView) view.findViewById(R.id.apollo_uc_typeselect_dialog_item_tv);
        checkBox = (ImageView) view.findViewById(R.id.apollo_uc_typeselect_dialog_item_checkbox);
    }

    @Override
    protected void showData(Object data) {
        // The data must be a UCInfoTypeBean or the cast throws ClassCastException.
        bindInfo((UCInfoTypeBean) data);
    }

    protected void bindInfo(UCInfoTypeBean bean) {
        nameText.setText(bean.name);
        checkBox.setImageResource(bean.isChecked ? R.drawable.apollo_uc_icon_typeselect_checked : R.drawable.apollo_uc_icon_typeselect_unchecked);
    }
}
