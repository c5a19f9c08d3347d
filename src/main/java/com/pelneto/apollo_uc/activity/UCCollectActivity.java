/*
 * Hosts a single UCCollectFragment in the uc_collect_content container, under a screen titled with
 * the collect string and with no presenter of its own.
 */
package com.pelneto.apollo_uc.activity;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.fragment.UCCollectFragment;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;

public class UCCollectActivity extends BaseMActivity {

    UCCollectFragment collectFragment;

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_collect);
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }


    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_collect;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        collectFragment = (UCCollectFragment) createFragment(UCCollectFragment.class.getName());
        // The fragment is added and then shown under the same tag, its class name, so both calls
        // refer to it by one key.
        addFragment(R.id.uc_collect_content, collectFragment, collectFragment.getClass().getName());
        showFragment(collectFragment.getClass().getName());
    }
}
