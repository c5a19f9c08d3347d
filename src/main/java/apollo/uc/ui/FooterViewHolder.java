/*
 * Wraps the list footer view; it finds no child views and binds no data, so the footer shows
 * exactly as supplied.
 */
package apollo.uc.ui;

import android.view.View;

import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

public class FooterViewHolder extends BaseRecycleViewHolder {
    public FooterViewHolder(View view)
    {
        super(view);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void showData(Object bean) {

    }
}
