package com.pelneto.apollo_uc.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;

/**
 * 绑卡须知弹窗，点击"我知道了"关闭
 */
public class UCBindCardWarnDialog extends Dialog {

    @BindView(R2.id.apollo_uc_id_bindcard_warn_dialog_know_tv)
    TextView mKnowTv;

    public UCBindCardWarnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View rootView = LayoutInflater.from(context).inflate(R.layout.apollo_uc_bindcard_warn_dialog, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
        mKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
