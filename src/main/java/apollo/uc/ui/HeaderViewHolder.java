/*
 * Wraps a list header view for the header-and-footer adapters; it finds no child views and binds
 * no data.
 */
package apollo.uc.ui;

import android.view.View;

import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

public class HeaderViewHolder extends BaseRecycleViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void showData(Object bean) {

    }
}
