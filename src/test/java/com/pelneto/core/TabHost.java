package com.pelneto.core;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

import org.robolectric.Robolectric;

import standin.Backend;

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

    /** What the tabs need of the app's start: the image loader, the web route, the backend after its handshake. */
    public static Backend startApp(Application app) {
        MImageLoaderHelper.getInstance().init(app);
        return AppTestCase.startLink(app);
    }

    /** The tab shown in a new host. */
    public static <F extends Fragment> F show(F tab) {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.core_layout_body_id, tab).commitNow();
        return tab;
    }
}
