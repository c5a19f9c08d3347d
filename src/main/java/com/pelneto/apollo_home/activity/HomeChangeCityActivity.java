/*
 * An Android screen that shows the device's current address as one text item in a flow layout. It
 * uses a NetSignPresent presenter that gets this activity both as a weakly wrapped context and as
 * its NetSignView. Each NetSignView callback (start-up, success, error, completion and presenter
 * assignment) hands its arguments unchanged to a public handle method of the matching name.
 */
package com.pelneto.apollo_home.activity;

import apollo.uc.ui.HomeRequestType;
import apollo.uc.ui.NetSignPresent;
import apollo.uc.ui.NetSignView;

import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo_home.R;
import com.pelneto.core.func_component.Amap.AmapManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.widget.FlowLayout;
import com.pelneto.middleware.basic.BaseMActivity;

/**
 * 首页切换城市
 *
 */

public class HomeChangeCityActivity extends BaseMActivity implements NetSignView {

    /**
     * Assigned by the generated binding class and assigned again by findViewById in onInitView.
     */
    @BindView(R.id.apollo_home_change_city_flowlayout)
    FlowLayout mFlowLayout;


    /**
     * The base class obtains this screen's presenter here, and createPresenter builds it.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }


    @Override
    public void onCompleted(HomeRequestType type) {
        handleCompleted(type);
    }

    @Override
    public void onError(HomeRequestType type, int errorCode, String message) {
        handleError(type, errorCode, message);
    }

    @Override
    public void onStartUp(HomeRequestType type) {
        handleStartUp(type);
    }


    @Override
    public void onSuccess(HomeRequestType type, Object object) {
        handleSuccess(type, object);
    }

    @Override
    public void setPresenter(NetSignPresent presenter) {
        handlePresenter(presenter);
    }

    public void handleSuccess(HomeRequestType type, Object object) {

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The AmapManager singleton is requested with the application context rather than the
        // activity itself.
        String address = AmapManager.getInstance(this.getApplicationContext()).getCurrentAddress();

        // The direct lookup sets the field here regardless of whether the ButterKnife binding has
        // already run.
        mFlowLayout = (FlowLayout) findViewById(R.id.apollo_home_change_city_flowlayout);
        TextView addressText = new TextView(this);
        addressText.setText(address);
        mFlowLayout.addView(addressText);
        // Called after the text view is added, so the relayout covers the new child.
        mFlowLayout.relayoutToCompress();
    }

    protected NetSignPresent createPresenter() {
        // The activity is passed twice: wrapped as a WeakReferenceContext and directly as the
        // NetSignView that receives the callbacks.
        return new NetSignPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        // The title text comes from a string resource, so it follows the device locale.
        return getResources().getString(R.string.apollo_home_change_city);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_home_activity_citylist;
    }


    public void handlePresenter(NetSignPresent object) {

    }

    public void handleError(HomeRequestType type, int errorCode, String message) {

    }

    public void handleStartUp(HomeRequestType type) {

    }

    public void handleCompleted(HomeRequestType type) {

    }
}
