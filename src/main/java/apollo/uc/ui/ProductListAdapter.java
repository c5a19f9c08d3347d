/*
 * Supplies product list beans to the header-and-footer adapter: the header and footer get holders
 * that bind nothing, and each product row gets a product holder carrying the adapter's context.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;

import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

import java.util.List;

public class ProductListAdapter extends HeaderFooterAdapter2<ProductListItemBean> {


    public ProductListAdapter(Context context, List<ProductListItemBean> items, int resId) {
        super(context,items,resId);

    }

    @Override
    BaseRecycleViewHolder createHeaderHolder(View headerView) {
        return new HeaderViewHolder(headerView);
    }

    @Override
    BaseRecycleViewHolder createFooterHolder(View footerView) {
        return new FooterViewHolder(footerView);
    }

    @Override
    BaseRecycleViewHolder createContentHolder(View contentView) {
        return new ProductViewHolder(context,contentView);
    }

    /**
     * Header and footer need no per-position binding; their views show as supplied.
     */
    @Override
    void bindHeader(BaseRecycleViewHolder holder, int position) {
    }

    @Override
    void bindFooter(BaseRecycleViewHolder holder, int position) {

    }
}
