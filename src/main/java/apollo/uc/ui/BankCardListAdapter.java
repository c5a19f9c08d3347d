/*
 * Feeds bank card beans into the header-and-footer adapter, with a bank card header holder and a
 * content holder built with the adapter's context. A result holding exactly one entry is also read
 * as a status report: the status is stored, statuses 0 and 2 empty the list before the base
 * adapter receives it, and a listener, when one is set, is told the status.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;

import com.pelneto.apollo_uc.bean.UCBankCardListBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;

import java.util.List;

public class BankCardListAdapter extends HeaderFooterAdapterAlt<UCBankCardListBean> {
    /**
     * Stays -1 until a one-entry list arrives, then holds the status read from it.
     */
    private int status = -1;

    public BankCardListAdapter(Context context, List<UCBankCardListBean> items, int resId) {
        super(context, items, resId);
    }

    private BankCardStatusListener listener;

    public interface BankCardStatusListener{
        void onStatusChanged(int status);
    }

    @Override
    public void addItem(final List<UCBankCardListBean> item) {
        // A single entry carries the card status; status 0 or 2 shows no card
        if(item.size() == 1) {
            status = item.get(0).status;
            if(status == 0 || status == 2) {
                // Clears the passed list object itself, so a one-entry result with status 2
                // reaches the base adapter as zero rows.
                item.clear();
            }
            if(listener != null) {
                listener.onStatusChanged(status);
            }
        }
        super.addItem(item);

    }

    @Override
    BaseRecycleViewHolder createHeaderHolder(View headerView) {
        return new BankCardHeaderViewHolder(headerView);
    }

    @Override
    BaseRecycleViewHolder createFooterHolder(View footerView) {
        return null;
    }

    @Override
    BaseRecycleViewHolder createContentHolder(View contentView) {
        return new BankCardViewHolder(context, contentView);
    }

    @Override
    void bindHeader(BaseRecycleViewHolder holder, int position) {
    }

    @Override
    void bindFooter(BaseRecycleViewHolder holder, int position) {

    }

}
