package com.pelneto.apollo_product.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo_product.R;
import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class ProductListFragmentTest extends AppTestCase {

    @Test
    public void pagesProductsApplyOpensWebRouteOfflineShowsCachedList() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TabHost.startApp(app);

        final ProductListFragment fragment = TabHost.show(new ProductListFragment());
        Await.until(() -> fragment.mAdapter != null && list(fragment).size() == 20);
        assertEquals("产品1", list(fragment).get(0).name);

        // the next page at the end of the list
        ((PtrClassicFrameLayout) fragment.getView().findViewById(R.id.core_recycler_view_frame)).loadMore();
        Await.until(() -> list(fragment).size() == 25);
        assertEquals("产品25", list(fragment).get(24).name);

        // apply on the first card opens the product's web page
        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.core_refresh_fragment_view);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 2000);
        recycler.getChildAt(1).findViewById(R.id.apollo_product_apply_btn).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("apollo://app.example/app.webview", web.getDataString());
        assertEquals("https://m.app.example/product/1", web.getStringExtra("webView_url"));
        assertTrue(web.getBooleanExtra("webView_only_set", false));

        // offline, showing the tab again gives the cached first page
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.onHiddenChanged(false);
        Await.until(() -> list(fragment).size() == 20);
        assertEquals("产品20", list(fragment).get(19).name);
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<ProductListItemBean> list(ProductListFragment fragment) {
        return (List<ProductListItemBean>) fragment.mAdapter.mList;
    }
}
