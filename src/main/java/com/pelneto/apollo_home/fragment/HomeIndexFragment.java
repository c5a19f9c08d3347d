/*
 * Hosts the home index screen: a city picker, a scan button, a pull-to-refresh area and up to
 * three tabs in a ViewPager, each backed by a fixed child fragment (consume, estate, ease). init
 * finds the views and creates the three children. When Starter.sereverST is empty, init also
 * registers a local "START_SUCC" receiver that triggers a load. On the first pre-draw, cached
 * HomeIndexData whose city matches the configured city is shown at once, then
 * HomeIndexPresent.loadHomeIndex fetches fresh data. onHomeIndexLoaded caches the result, rebuilds
 * the tabs, stores the city in BZConfigStore and passes each list entry to its child fragment
 * through bindCity.
 */
package com.pelneto.apollo_home.fragment;

import apollo.uc.ui.CameraPermissionHelper;
import apollo.uc.ui.HomeIndexPresent;
import apollo.uc.ui.HomeIndexView;
import apollo.uc.ui.HomeRequestType;
import apollo.uc.ui.IndexSelectionListener;
import apollo.uc.ui.ObjectPreferences;
import apollo.uc.ui.TrackingHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.activity.HomeCaptureActivity;
import com.pelneto.apollo_home.activity.HomeCityListActivity;
import com.pelneto.apollo_home.model.HomeIndexData;
import com.pelneto.apollo_home.widgets.tablayout.SlidingTabLayout;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.middleware.basic.BaseMFragement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ly.count.android.sdk.O0000Oo;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.ObservablePagerAdapter;
import me.henrytao.smoothappbarlayout.widget.NestedScrollView;

public class HomeIndexFragment extends BaseMFragement<HomeIndexPresent, HomeRequestType> implements HomeIndexView, IndexSelectionListener, View.OnClickListener {
    /**
     * City of the last loaded data. It starts empty, so the first successful load always counts as
     * a city change and resets to tab 0.
     */
    private  String cityName="";

    private RelativeLayout scanButton;
    private RelativeLayout locationLayout;
    private TextView cityText;
    private ViewGroup noNetLayout;
    private TextView reloadText;

    private HomeIndexData indexData;

    private    HomeEaseFragment easeFragment;
    private    HomeEstateFragment estateFragment;
    private     HomeConsumeFragment consumeFragment;

    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private SmoothAppBarLayout appBarLayout;
    private SlidingTabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last selected tab, kept across reloads as long as the city name has not changed.
     */
    private int currentTab;

    private boolean isLoading;

    /**
     * Makes the pre-draw work run once, even if the listener fires again before its removal takes
     * effect.
     */
    private boolean preDrawDone;

    /**
     * Non-null only while a "START_SUCC" receiver is registered; unregisterStartReceiver resets
     * it.
     */
    private BroadcastReceiver startReceiver;

    @Override
    protected HomeIndexPresent bindPresent() {
        return createPresenter();
    }


    @Override
    public void onCompleted(HomeRequestType action) {
        onCompletedEvent(action);
    }

    @Override
    public void onError(HomeRequestType action, int errorCode, String message) {
        onLoadError(action, errorCode, message);
    }

    @Override
    public void onStartUp(HomeRequestType action) {
        onStartUpEvent(action);
    }

    @Override
    public void onSuccess(HomeRequestType action, Object data) {
        onHomeIndexLoaded(action, data);
    }

    @Override
    public void setPresenter(HomeIndexPresent presenter) {
        bindPresenter(presenter);
    }

    /**
     * The presenter gets the activity wrapped in a WeakReferenceContext, with this fragment as its
     * view.
     */
    protected HomeIndexPresent createPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String setFragmentTag() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_home_fragment_index;
    }

    private void setupListeners() {
        // A pull-to-refresh gesture, or autoRefresh after a city change, reloads the index through
        // the presenter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout event) {
                ((HomeIndexPresent) presenter).loadHomeIndex();
            }

        });

        // Deferred to the first pre-draw so contentView is laid out before cached tabs are shown
        // and the network load starts.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if ( !preDrawDone ) {
                    // Each condition reads preferences again. The cache is used only if its list
                    // is non-empty and its city name equals the city in BZConfigStore, so data for
                    // another city is not shown.
                    if(loadCachedIndexData()!=null&&loadCachedIndexData().list!=null
                            &&loadCachedIndexData().list.size()>0
                            &&!StringUtils.isEmpty(loadCachedIndexData().cityname)
                            &&loadCachedIndexData().cityname.equals(BZConfigStore.getInstance(getActivity()).getCity())) {
                        showTabs(loadCachedIndexData(), 0);
                        bindCity(loadCachedIndexData());
                    }
                    // Removing the listener after the first pass makes later frames draw without
                    // repeating the load.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    ((HomeIndexPresent) presenter).loadHomeIndex();
                    preDrawDone = true;
                }
                // Returning true lets the current frame draw.
                return true;

            }
        });

    }

    /**
     * The preferences file is named after this class and the entry key is "homedata";
     * cacheIndexData and loadCachedIndexData must keep using the same name and key.
     */
    private void cacheIndexData(HomeIndexData data) {
        ObjectPreferences preferences = new ObjectPreferences(getContext(), getClass().getName());
        preferences.put("homedata", data);
    }

    private HomeIndexData loadCachedIndexData() {
        ObjectPreferences preferences = new ObjectPreferences(getContext(), getClass().getName());
        return (HomeIndexData) preferences.get("homedata");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering here means the receiver cannot call the presenter after the fragment is
        // gone.
        unregisterStartReceiver();
        super.onDestroy();
    }

    private void unregisterStartReceiver() {
        if (startReceiver != null) {
            LocalBroadCast.getInstance(AndroidApplication.getInstance()).unregisterReceiver(startReceiver);
            startReceiver = null;
        }
    }

    /**
     * The host activity must be a BaseMActivity, because it is cast to one to hide loading. Only
     * HOME_INDEX results are handled, and null data leaves the screen unchanged.
     */
    public void onHomeIndexLoaded(HomeRequestType calledId, Object data) {

        ((BaseMActivity) getActivity()).showLoading(false);

        hideRefresh();

        if (calledId.equals(HomeRequestType.HOME_INDEX)) {
            indexData = (HomeIndexData) data;

            if (indexData != null) {
                noNetLayout.setVisibility(View.GONE);
                cacheIndexData(indexData);
                // Example: cityName is "" and the data's city is X, so the tabs are rebuilt on tab
                // 0 and currentTab resets. A second load for X keeps the tab the user was on.
                if(!cityName.equals(indexData.cityname)) {
                    showTabs(indexData,0);
                    currentTab=0;
                    tabLayout.notifyDataSetChanged();
                }else{
                    showTabs(indexData,currentTab);
                }
                // The city is stored before bindCity, and cityName is updated last, so the
                // comparison above always uses the previous load's city.
                BZConfigStore.getInstance(getActivity()).setmCity(indexData.cityname,indexData.citycode);
                bindCity(indexData);
                cityName=indexData.cityname;
            }
        }
    }


    /**
     * A new adapter is built from the given data on each call. Both branches end up selecting
     * index select, and 0 selects the first tab.
     */
    private void showTabs(HomeIndexData data,int select) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), data);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        if(select!=0){
            tabLayout.setCurrentTab(select);
        }else{
            tabLayout.setCurrentTab(0);
        }

    }

    /**
     * Shows the location picker and binds list entries 0, 1 and 2 to the consume, estate and ease
     * fragments; later entries are ignored, matching the three-page cap in getCount. Example: a
     * two-entry list binds consume and estate and leaves ease untouched.
     */
    private void bindCity(HomeIndexData data) {
        locationLayout.setVisibility(View.VISIBLE);
        cityText.setText(data.cityname);
        BZConfigStore.getInstance(AndroidApplication.getInstance()).mCity=data.cityname;
        if(data.list!=null&&data.list.size()>0) {
            for (int i = 0; i < data.list.size(); i++) {
                if (i == 0) {
                    consumeFragment.bindLineBean(data.list.get(0));
                    consumeFragment.setIndexData(data);
                } else if (i == 1) {
                    estateFragment.bindLineBean(data.list.get(1));
                    estateFragment.setIndexData(data);
                } else if (i == 2) {
                    easeFragment.bindLineBean(data.list.get(2));
                    easeFragment.setIndexData(data);
                }
            }
        }

    }

    private void hideRefresh() {
        refreshLayout.finishRefresh();
    }


    /**
     * Code -2 shows the no-network layout only when nothing is cached. Code 701 has no branch of
     * its own and leaves the refresh spinner running here. Every other code shows the message as a
     * toast and ends the refresh.
     */
    public void onLoadError(HomeRequestType calledId, int errorCode, String message) {
        ((BaseMActivity) getActivity()).showLoading(false);

        if(errorCode==-2||errorCode==701){
            if(errorCode==-2){
                if(loadCachedIndexData()==null){
                    noNetLayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            ToastUtils.showToast(getActivity(), message, false);
            hideRefresh();
        }
    }

    public void onStartUpEvent(HomeRequestType calledId) {
    }

    /**
     * A completed request always ends the pull-to-refresh animation through showLoading(false).
     */
    public void onCompletedEvent(HomeRequestType calledId) {
        showLoading(false);
    }

    /**
     * Only show == false has an effect: it ends the refresh.
     */
    @Override
    public void showLoading(boolean show) {
        if (getActivity() != null && !isLoading) {

        }
        if (!show) {
            hideRefresh();
        }
    }

    public void bindPresenter(HomeIndexPresent presenter) {
    }

    /**
     * A location tap first compares the trimmed city text against three city names and calls
     * O0000Oo.O000000o with the matching key, then opens the city list with request code 1001,
     * which onActivityResult handles.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.apollo_home_ll_location) {
            if("北京".equals(cityText.getText().toString().trim())){

                O0000Oo.O000000o("city_bj_clk ", 1);
            }else if("上海".equals(cityText.getText().toString().trim())){

                O0000Oo.O000000o("city_sh_clk ", 1);
            }else if("天津".equals(cityText.getText().toString().trim())){

                O0000Oo.O000000o("city_tj_clk ", 1);
            }

            startActivityForResult(new Intent(getContext(), HomeCityListActivity.class),1001);

        } else if (v.getId() == R.id.apollo_home_scan) {
            CameraPermissionHelper cameraPermissionHelper = new CameraPermissionHelper();
            // Granted access is reported with "1" and opens the capture screen; a denial is
            // reported with "0" plus the message, which is also shown as a toast.
            cameraPermissionHelper.requestCameraPermission(getActivity(), new CameraPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    TrackingHelper.trackScan("1", "");
                    startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                }

                @Override
                public void onDenied() {
                    TrackingHelper.trackScan("0", "请在设置中打开相机权限");
                    Toast toast = Toast.makeText(getContext(), "请在设置中打开相机权限", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                }
            });
        }else if(v.getId()==R.id.apollo_home_load_again_tv){
            ((HomeIndexPresent) presenter).loadHomeIndex();
        }
    }

    @Override
    protected void init(Bundle bundle) {
        //平台启动通知
        unregisterStartReceiver();
        // The receiver is registered only while sereverST is empty; its broadcast starts a load.
        if (TextUtils.isEmpty(Starter.sereverST)) {
            startReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ((HomeIndexPresent) presenter).loadHomeIndex();
                }

            };
            LocalBroadCast.getInstance(AndroidApplication.getInstance()).registerReceiver(startReceiver, new IntentFilter("START_SUCC"));
        }

        locationLayout = (RelativeLayout) contentView.findViewById(R.id.apollo_home_ll_location);
        scanButton = (RelativeLayout) contentView.findViewById(R.id.apollo_home_scan);
        scanButton.setOnClickListener(this);
        // Hidden until bindCity has data; the text is still preset from the stored city so it is
        // ready when shown.
        locationLayout.setVisibility(View.GONE);
        locationLayout.setOnClickListener(this);
        cityText = (TextView) contentView.findViewById(R.id.home_city_tv);
        cityText.setText(BZConfigStore.getInstance(AndroidApplication.getInstance()).mCity);
        refreshLayout= (SmartRefreshLayout) contentView.findViewById(R.id.apollo_home_refreshLayout);

        appBarLayout = (SmoothAppBarLayout) contentView.findViewById(R.id.app_bar_layout);
        tabLayout = (SlidingTabLayout) contentView.findViewById(R.id.home_nn_tablayout);
        viewPager = (ViewPager) contentView.findViewById(R.id.home_nn_viewpager);
        noNetLayout= (ViewGroup) contentView.findViewById(R.id.apollo_home_no_net);
        reloadText= (TextView) contentView.findViewById(R.id.apollo_home_load_again_tv);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setEnableHeaderTranslationContent(true);

        reloadText.setOnClickListener(this);

        tabLayout.setOnTabSelectListener(this);

        // A limit of 2 keeps all three pages alive, so each child fragment's views remain
        // available to bindCity.
        viewPager.setOffscreenPageLimit(2);


        // The children are created once here and returned by every TabPagerAdapter; bindCity needs
        // them to exist before data arrives.
        consumeFragment=new HomeConsumeFragment();
        estateFragment=new HomeEstateFragment();
        easeFragment=new HomeEaseFragment();

        setupListeners();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        //当fragment可见或不可见时调用
    }

    /**
     * On RESULT_OK for request 1001, the current tab scrolls to the top and autoRefresh starts a
     * refresh, which reaches the listener from setupListeners. data must carry "choiceCity" and be
     * non-null. Canceling changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001: {

                switch (resultCode) {
                    case Activity.RESULT_OK:

                        scrollToTop(currentTab);

                        refreshLayout.autoRefresh();

                        cityText.setText(data.getStringExtra("choiceCity"));
                        break;
                    case Activity.RESULT_CANCELED: {
                        break;
                    }
                }
            }
            break;


        }
    }

    /**
     * Records the tab so a reload of the same city restores it, then scrolls it to the top.
     */
    @Override
    public void onIndexSelected(int index) {
        currentTab=index;
        scrollToTop(index);
    }

    @Override
    public void onIndexCleared(int index) {
    }

    /**
     * Any exception is logged instead of thrown. Causes include no adapter yet, a page that is not
     * an ObservableFragment (null target), or a target of another scroll type.
     */
    private  void scrollToTop(int index){
        try {
            final NestedScrollView scrollView =
                    (NestedScrollView) ((ObservablePagerAdapter) pagerAdapter).getObservableFragment(index).getScrollTarget();

            // After 50 ms the page scrolls to 0 and the app bar offset is reset to 0 to match.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                    appBarLayout.syncOffset(0);
                }
            }, 50);


        }catch (Exception e){
            LogUtils.e("",e);
        }

    }

    /**
     * Maps pages 0, 1 and 2 to the three fixed child fragments and takes titles and the page count
     * from the HomeIndexData it was built with.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements ObservablePagerAdapter {

        private HomeIndexData indexData;
        public TabPagerAdapter(FragmentManager fm, HomeIndexData data ) {
            super(fm);
            indexData=data;
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0) {

                return consumeFragment;
            }else if(position==1){

                return estateFragment;
            }else if(position==2){

                return easeFragment;
            }

            return consumeFragment;
        }

        @Override
        public int getCount() {
            // A null list gives 0 pages, and a longer list is capped, so 5 entries give 3 pages.
            return indexData.list==null?0:(indexData.list.size()<=3?indexData.list.size():3);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the list entry's bzname, which getCount keeps within range.
            return indexData.list.get(position).bzname;
        }
        @Override
        public ObservableFragment getObservableFragment(int position) {
            // Returns null for pages that are not ObservableFragment; scrollToTop then fails and
            // logs the exception.
            return getItem(position) instanceof ObservableFragment ?
                    (ObservableFragment) getItem(position) : null;
        }
    }


}
