package com.pelneto.apollo_uc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;

/**
 * Notice on the bind-card screen about which cards can be bound; "got it" closes it.
 */
public class UCBindCardWarnDialog extends Dialog {

    @BindView(R2.id.apollo_uc_id_bindcard_warn_dialog_know_tv)
    TextView mKnowTv;

    public UCBindCardWarnDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.apollo_uc_dialog_bindcard_warn);
        ButterKnife.bind(this);
        mKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
