/*
 * Builds a scrollable consumer-loan product section from a HomeProductLineBean. bindLineBean first
 * re-runs init to look up the views and reset the hot area to a one-card placeholder. It then
 * fills the hot product cards, shows or hides the query-tool row, loads the first banner image and
 * fills a horizontal recommendation list. Product cards, the banner and recommendation items open
 * "AppWebViewActivity" through Router, passing the target under "webView_url"; the query tool
 * starts ApolloHomeNetSignActivity. A banner click also sends a tracking event tagged with the
 * city from the HomeIndexData given to setIndexData, so that call must come before a banner click
 * is handled.
 */
package com.pelneto.apollo_home.fragment;

import apollo.uc.ui.HotRecommendAdapter;
import apollo.uc.ui.IndexLayoutFactory;
import apollo.uc.ui.TrackingHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.activity.ApolloHomeNetSignActivity;
import com.pelneto.apollo_home.model.HomeBanner;
import com.pelneto.apollo_home.model.HomeIndexData;
import com.pelneto.apollo_home.model.HomeProduct;
import com.pelneto.apollo_home.model.HomeProductLineBean;
import com.pelneto.apollo_home.model.ProductMsg;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.widget.RoundImageView;
import com.pelneto.middleware.basic.BaseMFragement;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

/**
 * 消费贷产品行 Fragment
 */

public class HomeConsumeFragment extends BaseMFragement implements View.OnClickListener, ObservableFragment {

    /**
     * Returned by getScrollTarget so the app bar can keep its offset in step with this scroll
     * view.
     */
    private NestedScrollView scrollContainer;
    /**
     * init fills this with a one-card placeholder; addHotProducts replaces that with the real
     * cards, or bindLineBean hides it.
     */
    private LinearLayout hotLayout;
    private RecyclerView newsRecycler;
    /**
     * Recreated on every bindLineBean call whose bean carries hots.
     */
    private HotRecommendAdapter hotAdapter;
    private LinearLayout newsLayout;
    private RoundImageView bannerImage;
    private LinearLayout queryToolLayout;
    /**
     * Supplies the city name read on banner clicks; it is assigned only through setIndexData.
     */
    private HomeIndexData indexData;

    /**
     * Starts at 1 and is set to the banner list size by loadBanner.
     */
    private int bannerCount = 1;
    /**
     * Banners from the last bound bean that had any; a later bean without banners leaves this list
     * unchanged.
     */
    private List<HomeBanner> banners;
    private View queryLineView;

    /**
     * No presenter is used; data comes in through bindLineBean.
     */
    @Override
    protected BasePresenter bindPresent() {
        return null;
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
        return R.layout.apollo_home_fragment_consume;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // bindLineBean also calls init with a null bundle, so each bind looks the views up again
        // and resets this area to a single placeholder card.
        hotLayout = (LinearLayout)contentView.findViewById(R.id.apollo_home_ll_hot);
        hotLayout.setVisibility(View.VISIBLE);
        hotLayout.removeAllViews();
        hotLayout.addView(IndexLayoutFactory.createIndexLayout(1, 3, 1));
        scrollContainer = (NestedScrollView)contentView.findViewById(R.id.home_fragment_consume_container);
        newsRecycler = (RecyclerView)contentView.findViewById(R.id.apollo_home_rlv_news);
        newsLayout = (LinearLayout)contentView.findViewById(R.id.apollo_home_ll_news);
        bannerImage = (RoundImageView)contentView.findViewById(R.id.apollo_home_banner_Iv);
        queryToolLayout = (LinearLayout)contentView.findViewById(R.id.apollo_home_id_query_tool_ll);
        queryLineView = (View)contentView.findViewById(R.id.apollo_home_id_query_line_view);
        queryToolLayout.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        // Lays the recommendations out horizontally, with nested scrolling off so vertical
        // scrolling is left to the outer NestedScrollView.
        LinearLayoutManager linearLayoutManger = new LinearLayoutManager(getContext());
        linearLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsRecycler.setLayoutManager(linearLayoutManger);
        newsRecycler.setNestedScrollingEnabled(false);

    }

    /**
     * Left empty because this fragment gets no data through a presenter.
     */
    @Override
    public void onSuccess(Object method, Object data) {

    }

    @Override
    public void onError(Object method, int code, String errorMsg) {

    }

    @Override
    public void showLoading(boolean isLoading) {
    }

    /**
     * Shows only the first banner's icon, using the same placeholder drawable for both placeholder
     * arguments; a null or empty list does nothing.
     */
    private void loadBanner() {
        if (banners != null && banners.size() > 0) {
            bannerCount = banners.size();
            MImageLoaderHelper.getInstance().loadImage(this, banners.get(0).iconurl, R.drawable.apollo_home_image_zhanwei,
                    R.drawable.apollo_home_image_zhanwei, bannerImage);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Expects a non-empty message list, which bindLineBean checks first. createIndexLayout(1, 3,
     * size) gives a block whose first child holds a header (child 0, carrying the category title)
     * and a card group (child 1). With 3 messages, cards 0 to 2 are each filled from the message
     * at the same index.
     */
    private void addHotProducts(HomeProduct products) {
        hotLayout.removeAllViews();
        hotLayout.setVisibility(View.VISIBLE);
        final List<ProductMsg> messages = products.message;
        int size = messages.size();
        LinearLayout view = IndexLayoutFactory.createIndexLayout(1, 3, size);
        ViewGroup viewGroup = (ViewGroup) view.getChildAt(0);
        TextView productTitle = (TextView) ((ViewGroup) viewGroup.getChildAt(0)).findViewById(R.id.home_hot_product_tv);
        productTitle.setText(products.category);
        viewGroup = (ViewGroup) viewGroup.getChildAt(1);
        for (int i = 0; i < size; i++) {
            View hotProductRoot = viewGroup.getChildAt(i);
            TextView nameTv = (TextView) hotProductRoot.findViewById(R.id.apollo_home_product_name_tv);
            TextView rateTv = (TextView) hotProductRoot.findViewById(R.id.apollo_home_product_feilv_tv);
            TextView rangeTv = (TextView) hotProductRoot.findViewById(R.id.apollo_home_product_range_tv);
            RoundImageView imageView = (RoundImageView) hotProductRoot.findViewById(R.id.apollo_home_iv_loan_hot);
            nameTv.setText(messages.get(i).name);
            // The rate tip and the rate are joined with no separator between them.
            rateTv.setText(messages.get(i).ratestips + messages.get(i).rates);
            rangeTv.setText(messages.get(i).remarks);
            MImageLoaderHelper.getInstance().loadImage(getContext(), messages.get(i).iconurl, R.drawable.apollo_home_image_zhanwei,
                    R.drawable.apollo_home_image_zhanwei, imageView);
            // Copied into final locals so that each anonymous listener captures its own card's URL
            // and index.
            final String url = messages.get(i).url;
            final int index = i;
            hotProductRoot.findViewById(R.id.apollo_home_rl_loan_first).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Records the product id first, then opens the product URL.
                    TrackingHelper.trackHotProduct(messages.get(index).id);
                    Bundle bundle = new Bundle();
                    bundle.putString("webView_url", url);
                    Router.getInstance().navigate(getActivity(), "AppWebViewActivity", bundle);
                }
            });
        }
        // The block is attached only after every card is filled.
        hotLayout.addView(view);

    }

    @Override
    public View getScrollTarget() {
        return scrollContainer;
    }

    @Override
    public boolean onOffsetChanged(final SmoothAppBarLayout appBarLayout, final View child, final int verticalOffset) {
        // Hands offset syncing to the library's Utils, using this fragment's scroll container.
        return Utils.syncOffset(appBarLayout, child, verticalOffset, getScrollTarget());
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The first banner's URL is opened only when banners exist, but the tracking event below
        // is sent either way.
        if (view.getId() == R.id.apollo_home_banner_Iv) {
            if(banners != null && banners.size() > 0){
                Bundle bundle = new Bundle();
                bundle.putString("webView_url", banners.get(0).url);
                Router.getInstance().navigate(getActivity(), "AppWebViewActivity",bundle);
            }

            HashMap<String, String> map = new HashMap<>();
            // The three city names map to BJ, SH and TJ under banner1_clk_source; any other city
            // sends an empty map. This reads indexData, so setIndexData must already have been
            // called.
            if ("北京".equals(indexData.cityname)) {
                map.put("banner1_clk_source", "BJ");
            } else if ("上海".equals(indexData.cityname)) {
                map.put("banner1_clk_source", "SH");
            } else if("天津".equals(indexData.cityname)){
                map.put("banner1_clk_source", "TJ");
            }
            // Sends the "banner1_clk" event with the source map and the value 1.
            O0000Oo.O000000o("banner1_clk", map, 1);
        }else if (view.getId() == R.id.apollo_home_id_query_tool_ll) {
            startActivity(new Intent(getActivity(), ApolloHomeNetSignActivity.class));
        }
    }

    /**
     * A null or empty products section is hidden, and otherwise built as cards. An istool of 0
     * hides the query row, and any other value shows it. Banners are replaced only when the bean
     * has some, and the recommendation list is shown or hidden by whether hots is non-empty.
     */
    public void bindLineBean(final HomeProductLineBean lineBean) {
        init(null);

        // Hiding here also hides the placeholder card that init just added.
        if(lineBean.products == null || lineBean.products.message.size() <= 0){
            hotLayout.setVisibility(View.GONE);
        }else{
            addHotProducts(lineBean.products);
        }

        // The divider line and the query tool are always shown or hidden together.
        queryLineView.setVisibility(lineBean.istool == 0 ? View.GONE : View.VISIBLE);
        queryToolLayout.setVisibility(lineBean.istool == 0 ? View.GONE : View.VISIBLE);

        // A bean without banners leaves the earlier banner list and image in place.
        if (lineBean.banners != null && lineBean.banners.size() > 0) {
            banners = lineBean.banners;
            loadBanner();
        }
        if (lineBean.hots != null && lineBean.hots.size() > 0) {
            newsLayout.setVisibility(View.VISIBLE);
            // The click listener below looks up hoturl by position in this bean's hots list, so
            // positions must match the list given to the adapter.
            hotAdapter = new HotRecommendAdapter(this.getContext(), lineBean.hots);
            newsRecycler.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new HotRecommendAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webView_url", lineBean.hots.get(position).hoturl);
                    Router.getInstance().navigate(getActivity(), "AppWebViewActivity",bundle);
                }
            });
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    public void setIndexData(HomeIndexData indexData) {
        this.indexData = indexData;
    }
}
