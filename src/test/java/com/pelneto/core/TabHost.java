package com.pelneto.core;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;

/** Holds one tab fragment as the app's home screen does; the tab tests add their fragment to it. */
public class TabHost extends BaseMActivity<BasePresenter> {
    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return 0;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }
}
