/*
 * Binds one bank card entry to a list row: initView looks up the row's name, number, status and
 * two image views once, and each showData call casts its argument to UCBankCardListBean and fills
 * those views. The logo and the background are loaded through ImageLoaderManager, each with a
 * bundled default drawable.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCBankCardListBean;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;

public class BankCardViewHolder extends BaseRecycleViewHolder{

    /**
     * Kept only to hand to the image loader in bindBankCard.
     */
    Context context;
    public BankCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    TextView bankNameText;
    TextView bankNoText;
    TextView statusText;
    ImageView cardIconView;
    ImageView backgroundView;
    @Override
    protected void initView(View itemView) {
        bankNameText = itemView.findViewById(R.id.apollo_uc_id_bank_name);
        bankNoText = itemView.findViewById(R.id.apollo_uc_id_bank_no);
        statusText = itemView.findViewById(R.id.apollo_uc_id_bank_state);
        cardIconView = itemView.findViewById(R.id.apollo_uc_id_carditem_icon);
        backgroundView = itemView.findViewById(R.id.apollo_uc_id_bank_bg_iv);
    }
    @Override
    protected void showData(Object dataBean) {
        // The cast throws ClassCastException for any other bean type, so the adapter must only
        // pass UCBankCardListBean here.
        bindBankCard((UCBankCardListBean) dataBean);
    }

    protected void bindBankCard(UCBankCardListBean bean){
        bankNameText.setText(bean.bank);
        bankNoText.setText(bean.cardno);
        // Fixed text, not taken from the bean, so every card row shows the same status.
        statusText.setText("已实名认证");
        ImageLoaderManager.getInstance().loadImage(context,bean.logourl, R.drawable.apollo_uc_icon_card_default , R.drawable.apollo_uc_icon_card_default, cardIconView);
        ImageLoaderManager.getInstance().loadImage(context,bean.backgroudurl, R.drawable.apollo_uc_card_default_bg , R.drawable.apollo_uc_card_default_bg, backgroundView);
    }
}
