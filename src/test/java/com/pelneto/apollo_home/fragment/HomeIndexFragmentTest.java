package com.pelneto.apollo_home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.widgets.tablayout.SlidingTabLayout;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.TabHost;
import com.pelneto.apollo_home.activity.HomeCityListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrenor.InstalledApolloApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class)
public class HomeIndexFragmentTest extends AppTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home tab of 上海 once loaded; the paused test clock never ends a timed scroll, so its header moves at once. */
    private static HomeIndexFragment showShanghai(Application app) {
        BZConfigStore.getInstance(app).setmCity("上海", "310000");
        HomeIndexFragment fragment = TabHost.show(new HomeIndexFragment());
        Await.until(() -> ((SlidingTabLayout) fragment.getView().findViewById(R.id.home_nn_tablayout)).getTabCount() == 3);
        SmartRefreshLayout refresh = (SmartRefreshLayout) fragment.getView().findViewById(R.id.apollo_home_refreshLayout);
        refresh.setDurationToClose(0);
        refresh.setDurationToCloseHeader(0);
        return fragment;
    }

    @Test
    public void showsCityLinesBannerHotAndNewsRefreshesCachesAndOffline() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TabHost.startApp(app);
        final HomeIndexFragment fragment = showShanghai(app);
        final View root = fragment.getView();
        final SlidingTabLayout tabs = (SlidingTabLayout) root.findViewById(R.id.home_nn_tablayout);
        assertEquals("上海", text(root, R.id.home_city_tv));
        assertEquals("房产贷", tabs.getTitleView(1).getText().toString());
        ViewPager pager = (ViewPager) root.findViewById(R.id.home_nn_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // the first line: hot products and news of the city; the banner opens its web route
        View consume = ((HomeConsumeFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
        ViewGroup hot = (ViewGroup) consume.findViewById(R.id.apollo_home_ll_hot);
        assertEquals("热销产品", text(hot, R.id.home_hot_product_tv));
        assertEquals(true, text(hot, R.id.apollo_home_product_name_tv).startsWith("上海产品"));
        assertEquals(3, ((RecyclerView) consume.findViewById(R.id.apollo_home_rlv_news)).getAdapter().getItemCount());
        assertEquals(View.GONE, consume.findViewById(R.id.apollo_home_id_query_tool_ll).getVisibility());
        consume.findViewById(R.id.apollo_home_banner_Iv).performClick();
        Intent web = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("apollo://app.example/app.webview", web.getDataString());
        assertEquals("https://m.app.example/banner/310000/0", web.getStringExtra("webView_url"));

        // pull to refresh asks again, for the city now chosen
        BZConfigStore.getInstance(app).mCityCode = "120000";
        ((SmartRefreshLayout) root.findViewById(R.id.apollo_home_refreshLayout)).autoRefresh();
        Await.until(() -> "天津".equals(text(root, R.id.home_city_tv)));

        // offline: a new home tab shows the cached page of the same city and no retry view
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final View cached = TabHost.show(new HomeIndexFragment()).getView();
        Await.until(() -> ((SlidingTabLayout) cached.findViewById(R.id.home_nn_tablayout)).getTabCount() == 3);
        assertEquals("天津", text(cached, R.id.home_city_tv));
        assertEquals(View.GONE, cached.findViewById(R.id.apollo_home_no_net).getVisibility());

        // offline with no cache: the retry view
        app.getSharedPreferences(HomeIndexFragment.class.getName(), Context.MODE_PRIVATE).edit().clear().commit();
        final View empty = TabHost.show(new HomeIndexFragment()).getView();
        Await.until(() -> empty.findViewById(R.id.apollo_home_no_net).getVisibility() == View.VISIBLE);
        // back online, 重新加载 loads the page and the retry view goes
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        empty.findViewById(R.id.apollo_home_load_again_tv).performClick();
        Await.until(() -> ((SlidingTabLayout) empty.findViewById(R.id.home_nn_tablayout)).getTabCount() == 3);
        assertEquals(View.GONE, empty.findViewById(R.id.apollo_home_no_net).getVisibility());
        backend.stop();
    }

    @Test
    public void citiesChosenInARowEachReloadTheTab() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TabHost.startApp(app);
        final HomeIndexFragment fragment = showShanghai(app);
        final View root = fragment.getView();
        SmartRefreshLayout refresh = (SmartRefreshLayout) root.findViewById(R.id.apollo_home_refreshLayout);
        // the app's own start, before the stand-in was pointed at, may have toasted already
        int toasts = ShadowToast.shownToastCount();
        for (final String city : new String[]{"天津", "北京"}) {
            HomeCityListActivity list = Robolectric.buildActivity(HomeCityListActivity.class).setup().get();
            ListView cities = (ListView) list.findViewById(R.id.lv_citys);
            Await.until(() -> cities.getAdapter() != null);
            shadowOf(cities).performItemClick("天津".equals(city) ? 2 : 0);
            fragment.onActivityResult(1001, Activity.RESULT_OK, shadowOf(list).getResultIntent());
            Await.until(() -> city.equals(text(root, R.id.home_city_tv)) && !refresh.isRefreshing());
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        backend.stop();
    }
}
