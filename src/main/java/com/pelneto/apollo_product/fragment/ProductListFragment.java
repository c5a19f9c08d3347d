/*
 * Shows the product list on top of BaseRefreshFragment, using a ProductListAdapter whose header
 * and footer start hidden and a ProductListPresenter from bindPresent. onSuccess shows the header
 * and footer and caches non-empty refresh results in DiscoveryDataCache. onError stops the loading
 * indicators and may restore that cached list. Tapping an item records a click event and opens its
 * url through the web view route.
 */
package com.pelneto.apollo_product.fragment;

import apollo.uc.ui.DiscoveryDataCache;
import apollo.uc.ui.HeaderFooterAdapter3;
import apollo.uc.ui.ProductListAdapter;
import apollo.uc.ui.ProductListPresenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_product.R;
import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.bean.RecyclerViewStemDecorationBean;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.fragment.BaseRefreshFragment;
import com.pelneto.core.service_component.ui.fragment.ListAction;
import com.pelneto.core.service_component.utils.DateUtils;
import com.pelneto.core.service_component.utils.DensityUtils;
import com.pelneto.core.service_component.widget.BaseHeader;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

public class ProductListFragment extends BaseRefreshFragment {

    private ProductListAdapter adapter;
    private View headerView;

    private DiscoveryDataCache listCache;
    private TextView noDataText;
    private ImageView noDataImage;
    /**
     * Shared across clicks; each click overwrites the same four keys instead of adding new ones.
     */
    HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Assumes every item passed by the base class is a ProductListItemBean; any other type fails
     * the cast.
     */
    @Override
    protected void itemClickCallback(Object item) {
        openProduct((ProductListItemBean) item);
    }

    /**
     * Casting action to ListAction makes the call resolve to the more specific typed overload
     * below, not back to this method.
     */
    @Override
    public void onError(Object action, int errorCode, String errorInfo) {
        onError((ListAction) action, errorCode, errorInfo);
    }

    /**
     * The same bridge for results: the cast selects the ListAction overload, which updates the
     * model and the cache.
     */
    @Override
    public void onSuccess(Object action, Object data) {
        onSuccess((ListAction) action, data);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresent((BaseListPresent) presenter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        getContentView().findViewById(R.id.core_recycler_view_frame)
                .setBackgroundColor(getResources().getColor(R.color.apollo_product_c_FFFFFF));
        listCache = new DiscoveryDataCache(getActivity(), this.getClass().getName());

        // The adapter must exist before addHeader and addFooter, because both attach their views
        // to it; its first data is the model's list.
        adapter = new ProductListAdapter(getActivity(), model.list, R.layout.apollo_product_fragment_list_item);
        setAdapter(adapter);
        addHeader();
        addFooter();

        adapterWithHF.setOnItemClickListener(new HeaderFooterAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(HeaderFooterAdapter3 adapter, RecyclerView.ViewHolder holder, int position) {
                List<ProductListItemBean> list = ProductListFragment.this.adapter.mList;
                // Position 0 is the header row, so other positions map to list index position - 1,
                // e.g. position 1 opens the first item; position 0, the position equal to the
                // content count, and a null or empty list are ignored.
                if (position != 0 && position != ProductListFragment.this.adapter.getContentCount() && list != null && !list.isEmpty()) {
                    ProductListItemBean item = (ProductListItemBean) list.get(position - 1);
                    openProduct(item);
                }
            }
        });
    }

    private void addHeader() {
        headerView = (View) View.inflate(getActivity(), R.layout.apollo_product_fragment_header, null);
        adapter.setHeaderView(headerView);

        // The header and footer stay hidden until a successful load shows them.
        hideHeaderAndFooter();
    }

    private void addFooter() {
        View view =  View.inflate(getActivity(), R.layout.apollo_product_fragment_footer, null);
        adapter.setFooterView(view);

        // Called again now that the footer exists, because the call in addHeader ran before it was
        // set.
        hideHeaderAndFooter();
    }

    @Override
    protected RecyclerViewStemDecorationBean customerYourItemMargin() {
        return new RecyclerViewStemDecorationBean(0, 0, 0, 0);
    }

    public void attachPresent(BaseListPresent present) {

    }

    @Override
    protected BaseListPresent bindPresent() {
        // The presenter reaches the activity through a WeakReferenceContext and gets this fragment
        // as its view for callbacks.
        return new ProductListPresenter(new WeakReferenceContext(getActivity()), this);
    }


    /**
     * The click is tracked before navigation; the web view route gets the product url under
     * webView_url, with webView_only_set true.
     */
    protected void openProduct(ProductListItemBean product) {
        trackItemClick(product);
        Bundle bundle = new Bundle();
        bundle.putString("webView_url", product.url);
        bundle.putBoolean("webView_only_set", true);
        Router.getInstance().open(getActivity(), "AppWebViewActivity", bundle);
    }

    /**
     * 产品点击埋点
     */
    private void trackItemClick(ProductListItemBean product) {

        // Each click writes a formatted timestamp, the product id as text, its iconurl and a
        // status of 1, then sends the map under the hotprdt1_clk event name.
        eventParams.put("hotprdt1_clk_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));// 点击时间
        eventParams.put("hotprdt1_clk_id", product.id+"");
        eventParams.put("hotprdt1_clk_page", product.iconurl);
        eventParams.put("hotprdt1_clk_status", "1");
        O0000Oo.O000000o("hotprdt1_clk", eventParams, 1);
    }

    @Override
    protected BaseHeader setHeaderView() {
        // Inflates the same layout as addHeader; the cast works only when that layout's root view
        // is a BaseHeader.
        return (BaseHeader) LayoutInflater.from(getActivity()).inflate(R.layout.apollo_product_fragment_header, null);
    }

    private void hideNoDataView() {
        this.core_refresh_fragment_nodata.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean flag) {

    }

    /**
     * Needs noDataImage and noDataText, which initNoDataStyle assigns, so it can only run after
     * that method; tapping the no-data area reports the click to GrowingIO's VdsAgent and reloads
     * through refreshData.
     */
    private void showNetErrorView() {
        this.hideHeaderAndFooter();
        this.noDataImage.setImageResource(this.netErrorImageId());
        this.noDataText.setText(this.netErrorTextId());
        this.core_refresh_fragment_nodata.setVisibility(View.VISIBLE);
        this.core_refresh_fragment_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ProductListFragment.this.refreshData();
            }
        });
    }


    @Override
    public void onSuccess(ListAction action, Object data) {
        // The base onSuccess runs first; then the returned data replaces the model, and null data
        // becomes an empty BaseRefreshBean so the reads below never see a null model.
        super.onSuccess(action, data);
        this.showHeaderAndFooter();
        this.model = (BaseRefreshBean) data;
        if (this.model == null) {
            this.model = new BaseRefreshBean();
        }

        List<ProductListItemBean> list = this.model.list;
        if (list == null) {
            list = new ArrayList();
        }

        // Only REFRESH results are cached, and only non-empty ones, so load-more pages never
        // replace the cached list.
        switch (action) {
            case REFRESH:
                if ((this.model != null) && (list.size() > 0)) {
                    this.listCache.saveDiscoveryData(list);
                }
                break;
        }

    }

    @Override
    public void onError(ListAction action, final int errorCode, final String errorInfo) {
        // Each loading indicator is stopped first: the reload button, the list's refresh and
        // load-more, and the no-data view's refresh.
        loadingOver();
        if (this.core_recycler_view_frame.isRefreshing()) {
            this.core_recycler_view_frame.refreshComplete();
        }

        if (this.core_recycler_view_frame.isLoadingMore()) {
            this.core_recycler_view_frame.loadMoreComplete(true);
        }

        if (this.core_refresh_fragment_nodata.isRefreshing()) {
            this.core_refresh_fragment_nodata.refreshComplete();
        }

        // A failed refresh empties the list and hides the header and footer before the code
        // decides what to show.
        if (action == ListAction.REFRESH) {
            adapter.clean();
            hideHeaderAndFooter();
        }

        // For error code -2, the cached list from the last successful refresh is shown if it
        // exists, and the network error view otherwise; for other codes the error view appears
        // only when the adapter holds no items, so items already shown stay visible.
        if (-2 == errorCode) {
            this.hideHeaderAndFooter();
            if (this.listCache.loadDiscoveryData() != null) {
                this.showHeaderAndFooter();
                adapter.clean();
                adapter.addItem(this.listCache.loadDiscoveryData());
            } else {
                this.showNetErrorView();
            }
        } else if (this.adapter.getItemCount() <= 0) {
            this.showNetErrorView();
        } else {
            this.hideNoDataView();
        }
    }

    @Override
    protected void noDataView() {
        super.noDataView();
        this.hideHeaderAndFooter();
    }

    @Override
    protected void initNoDataStyle(RelativeLayout relativeLayout) {
        // Removes the layout's first child and appends a newly inflated product header.
        relativeLayout.removeViewAt(0);
        //在noData上方加上header
        View view = (View) View.inflate(getActivity(), R.layout.apollo_product_fragment_header, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x40), (int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout.addView(view);

        //调整无数据图片的位置
        this.noDataImage = (ImageView) relativeLayout.findViewById(R.id.core_list_nodata_imag);
        // The no-data image is centered horizontally with a 150 dp top margin, and the reference
        // is kept for showNetErrorView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.noDataImage.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int) DensityUtils.dp2px(ProductListFragment.this.getActivity(), 150.0F);
        this.noDataImage.setLayoutParams(params);

        this.noDataText = (TextView) relativeLayout.findViewById(R.id.core_list_nodata_text);
        // The reload button gets its text, padding, background and color but starts hidden, and
        // loadingOver keeps it hidden.
        TextView noDateBt = (TextView) relativeLayout.findViewById(R.id.core_list_nodata_bt);
        noDateBt.setText("重新加载");
        noDateBt.setPadding(
                (int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x10),
                (int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x10));
        noDateBt.setBackground(getResources().getDrawable(R.drawable.apollo_product_bg_no_certification));
        noDateBt.setTextColor(getResources().getColor(R.color.apollo_product_c_59A3FF));
        noDateBt.setVisibility(View.GONE);
    }

    @Override
    public void loadingOver() {
        this.core_refresh_fragment_nodata.findViewById(R.id.core_list_nodata_bt).setVisibility(View.GONE);
    }

    @Override
    protected int noDataImageId() {
        return R.drawable.apollo_product_nodata;
    }

    @Override
    protected int noDataTextId() {
        return R.string.product_no_product;
    }

    @Override
    protected int netErrorTextId() {
        return R.string.core_net_error_hint;
    }

    @Override
    protected int noNetImageId() {
        return R.drawable.core_net_error_icon;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown again after being hidden.
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * The null checks let this run before the adapter or either view exists, as when addHeader
     * calls it before a footer is set.
     */
    private void hideHeaderAndFooter() {
        if (this.adapter != null && this.adapter.getHeaderView() != null) {
            this.adapter.getHeaderView().setVisibility(View.GONE);
        }

        if (this.adapter != null && this.adapter.getFooterView() != null) {
            this.adapter.getFooterView().setVisibility(View.GONE);
        }

    }

    private void showHeaderAndFooter() {
        if (this.adapter != null && this.adapter.getHeaderView() != null) {
            this.adapter.getHeaderView().setVisibility(View.VISIBLE);
        }

        if (this.adapter != null && this.adapter.getFooterView() != null) {
            this.adapter.getFooterView().setVisibility(View.VISIBLE);
        }

    }


}
