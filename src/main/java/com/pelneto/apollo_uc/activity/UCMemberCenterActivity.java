/*
 * Shows the signed-in user's member page, filling every view once in onInitView from the user bean
 * held by BZConfigStore. A level of "2" shows the name, LV2, 200 and the privilege text, and draws
 * the level-two row in darker colours. Any other level shows the phone number, LV1, 100 and the
 * upgrade hint, with that row in grey. The shared header is turned off, and onResume repaints the
 * status bar each time the screen returns.
 */
package com.pelneto.apollo_uc.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCMemberCenterActivity extends BaseMActivity {
    @BindView(R2.id.apollo_uc_iv_back)
    ImageView mUcMemberBack;
    @BindView(R2.id.apollo_uc_member_icon)
    ImageView mUcMemberIcon;
    @BindView(R2.id.apollo_uc_member_level_two_icon)
    ImageView mUcMemberLevelTwoIcon;
    @BindView(R2.id.apollo_uc_member_name)
    TextView mUcMemberName;
    @BindView(R2.id.apollo_uc_member_level)
    TextView mUcMemberLevel;
    @BindView(R2.id.apollo_uc_member_integration)
    TextView mUcMemberIntegration;
    @BindView(R2.id.apollo_uc_member_des)
    TextView mUcMemberDes;

    @BindView(R2.id.apollo_uc_member_level_two_level)
    TextView mUcMemberLevelTwoLevel;
    @BindView(R2.id.apollo_uc_member_level_two_authentication)
    TextView mUcMemberLevelTwoAuthentication;
    @BindView(R2.id.apollo_uc_member_level_two_integration)
    TextView mUcMemberLevelTwoIntegration;
    @BindView(R2.id.apollo_uc_member_level_two_integration_des)
    TextView mUcMemberLevelTwoIntegrationDes;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_member_center;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    @Override
    protected void onInitView() {
        mUcMemberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // getmUserBean() is dereferenced here and below, so a stored user must exist before this
        // screen opens. The headurl is loaded into the icon, with apollo_uc_member_img passed for
        // both drawable arguments.
        ImageLoaderManager.getInstance().loadImage(UCMemberCenterActivity.this, BZConfigStore.getInstance(this).getmUserBean().headurl, R.drawable.apollo_uc_member_img, R.drawable.apollo_uc_member_img, mUcMemberIcon);
        // level.equals throws if level is null. Only the exact string "2" selects the level-two
        // look, so "02" or "3" fall to LV1.
        if (BZConfigStore.getInstance(this).getmUserBean().level.equals("2")) {
            mUcMemberName.setText("欢迎您," + BZConfigStore.getInstance(this).getmUserBean().name);
            mUcMemberLevel.setText("LV2");
            mUcMemberIntegration.setText("200");
            mUcMemberDes.setText("会员专属特权");
            mUcMemberLevelTwoIcon.setImageDrawable(UCMemberCenterActivity.this.getResources().getDrawable(R.drawable.apollo_uc_member_level_two));
            mUcMemberLevelTwoLevel.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_3F3F3F));
            mUcMemberLevelTwoIntegration.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_3F3F3F));
            mUcMemberLevelTwoAuthentication.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_676767));
            mUcMemberLevelTwoIntegrationDes.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_676767));
        } else {
            // Level-one users are greeted by phone number instead of name.
            mUcMemberName.setText("欢迎您," + BZConfigStore.getInstance(this).getmUserBean().phone);
            mUcMemberLevel.setText("LV1");
            mUcMemberIntegration.setText("100");
            mUcMemberDes.setText("认证即可升级LV2");
            mUcMemberLevelTwoIcon.setImageDrawable(UCMemberCenterActivity.this.getResources().getDrawable(R.drawable.apollo_uc_member_level_two_no));
            mUcMemberLevelTwoLevel.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_CCCCCC));
            mUcMemberLevelTwoIntegration.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_CCCCCC));
            mUcMemberLevelTwoAuthentication.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_CCCCCC));
            mUcMemberLevelTwoIntegrationDes.setTextColor(UCMemberCenterActivity.this.getResources().getColor(R.color.apollo_uc_c_CCCCCC));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the colour is restored after another screen changes it.
        this.applyStatusBarColor();
    }


    /**
     * Only runs on Lollipop and above. Clearing the translucent flag and enabling system-bar
     * backgrounds lets setStatusBarColor take effect, and older versions keep their default bar.
     */
    private void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apollo_uc_c_4A5E72));
        }
    }

}
