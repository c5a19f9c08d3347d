/*
 * Shows a list of cities loaded by a CityListPresent and preselects the one whose code matches the
 * city code stored in BZConfigStore. When a city row is tapped, the city's name and code are saved
 * to BZConfigStore and the screen finishes with RESULT_OK, returning the name under the extra
 * "choiceCity". onResume asks the presenter to load the list, and the result comes back through
 * onSuccess to handleSuccess. A footer view follows the cities, so the list has one row more than
 * the city count.
 */
package com.pelneto.apollo_home.activity;

import apollo.uc.ui.CityListAdapter;
import apollo.uc.ui.CityListPresent;
import apollo.uc.ui.CityListView;
import apollo.uc.ui.HomeRequestType;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.model.HomeCityListData;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class HomeCityListActivity extends BaseMActivity implements CityListView {

    @BindView(R.id.lv_citys)
    ListView mLvCity;
    /**
     * Rebuilt on each successful load; the click listener uses whichever adapter is current.
     */
    private CityListAdapter adapter;
    /**
     * Holds the latest loaded data; the click listener reads it at tap time, so a later reload
     * changes which list taps index into.
     */
    private HomeCityListData cityListData;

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
    public void setPresenter(CityListPresent presenter) {
        handlePresenter(presenter);
    }


    protected CityListPresent createPresenter() {
        return new CityListPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_home_activity_checkcity;
    }

    @Override
    protected void onInitView() {
        // The footer sits after every city, so its position equals citys.size().
        View footView = getLayoutInflater().inflate(R.layout.apollo_home_citylist_item_footer, null);
        mLvCity.addFooterView(footView);
        getHeaderLeftButton().setBackgroundResource(R.drawable.apollo_home_icon_shutdown);
    }


    @Override
    protected void onResume() {
        super.onResume();
        ((CityListPresent) present).loadCityList();
    }

    public void handleSuccess(HomeRequestType type, Object object) {
        // Results for any other request type are ignored.
        if (type.equals(HomeRequestType.CITY_LIST)) {
            cityListData = (HomeCityListData) object;
            // A null or empty city list leaves the list view unchanged.
            if (cityListData != null && cityListData != null && cityListData.citys.size() > 0) {
                adapter = new CityListAdapter(HomeCityListActivity.this, cityListData.citys);
                // Falls back to the first city when no code matches. For example, codes [A, B, C]
                // with stored code B select position 1.
                int defaultSelect = 0;
                for (int i = 0; i < cityListData.citys.size(); i++) {
                    if (cityListData.citys.get(i).code.equals(BZConfigStore.getInstance(HomeCityListActivity.this).mCityCode)) {
                        defaultSelect = i;
                        break;
                    }
                }
                adapter.setSelectedPosition(defaultSelect);
                mLvCity.setAdapter(adapter);
                mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        // 点击的是列表尾部时不处理
                        if (position != cityListData.citys.size()) {
                            adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                            //设置当前城市
                            BZConfigStore bzConfigStore = BZConfigStore.getInstance(HomeCityListActivity.this);
                            // The stored city is replaced before the result is set, so the caller
                            // and the store agree on the choice.
                            bzConfigStore.setmCity(cityListData.citys.get(position).name, cityListData.citys.get(position).code);
                            Intent intent = new Intent();
                            // The caller receives only the name; the code is available from
                            // BZConfigStore.
                            intent.putExtra("choiceCity", cityListData.citys.get(position).name);
                            setResult(RESULT_OK, intent);
                            HomeCityListActivity.this.finish();
                        }
                    }
                });
            }
        }
    }

    public void handleError(HomeRequestType type, int errorCode, String message) {

    }

    public void handleStartUp(HomeRequestType type) {

    }

    public void handleCompleted(HomeRequestType type) {

    }

    public void handlePresenter(CityListPresent object) {

    }

}
