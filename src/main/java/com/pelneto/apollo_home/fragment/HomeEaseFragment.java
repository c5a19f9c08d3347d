/*
 * Builds a scrollable product section from a HomeProductLineBean, using the same views and steps
 * as the consumer-loan section but sending no tracking event on banner clicks. bindLineBean
 * re-runs init to look up the views and reset the hot area to a one-card placeholder. It then
 * builds the hot product cards, shows or hides the query-tool row by istool, loads the first
 * banner image and fills a horizontal recommendation list. Cards, the banner and recommendation
 * items open "AppWebViewActivity" through Router with the target under "webView_url"; the query
 * tool starts ApolloHomeNetSignActivity. getScrollTarget and onOffsetChanged tie the scroll view
 * to a SmoothAppBarLayout.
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

import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;
import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.Utils;

/**
 * 易贷产品行 Fragment
 */

public class HomeEaseFragment extends BaseMFragement implements View.OnClickListener, ObservableFragment {

    /**
     * Exposed through getScrollTarget so the app bar can keep its offset in step with this
     * content.
     */
    private NestedScrollView scrollContainer;
    /**
     * Holds a placeholder card after init and the real product cards after addHotProducts.
     */
    private LinearLayout hotLayout;
    private RecyclerView newsRecycler;
    /**
     * Replaced on every bind whose bean has hots.
     */
    private HotRecommendAdapter hotAdapter;
    private LinearLayout newsLayout;
    private RoundImageView bannerImage;
    private LinearLayout queryToolLayout;
    private HomeIndexData indexData;
    private View queryLineView;

    /**
     * Starts at 1 and is updated to the banner list size by loadBanner.
     */
    private int bannerCount = 1;
    /**
     * Holds the last non-empty banner list bound; the banner click opens its first entry.
     */
    private List<HomeBanner> banners;

    /**
     * No presenter: content arrives only through bindLineBean.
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
        // Inflated as contentView, where init finds its views.
        return R.layout.apollo_home_fragment_consume;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs again on each bindLineBean call, resetting this area to one placeholder card from
        // IndexLayoutFactory before real data replaces or hides it.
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
        // Horizontal recommendation strip; nested scrolling is off so the outer NestedScrollView
        // alone scrolls vertically.
        LinearLayoutManager linearLayoutManger = new LinearLayoutManager(getContext());
        linearLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsRecycler.setLayoutManager(linearLayoutManger);
        newsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Left empty because no presenter delivers results to this fragment.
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
     * Only the first banner's icon is loaded, with the same placeholder drawable passed for both
     * placeholder arguments; null or empty banners change nothing.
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
     * Requires at least one message, which bindLineBean ensures. createIndexLayout(1, 3, size)
     * returns a block whose first child has a header (child 0, where the category is written) and
     * a card group (child 1). With 2 messages, cards 0 and 1 are filled in order from the list.
     */
    private void addHotProducts(HomeProduct products) {
        hotLayout.removeAllViews();
        hotLayout.setVisibility(View.VISIBLE);

        final List<ProductMsg> messages = products.message;
        final int size = messages.size();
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
            // Shows the rate tip immediately followed by the rate value.
            rateTv.setText(messages.get(i).ratestips + messages.get(i).rates);
            rangeTv.setText(messages.get(i).remarks);
            MImageLoaderHelper.getInstance().loadImage(getContext(), messages.get(i).iconurl, R.drawable.apollo_home_image_zhanwei,
                    R.drawable.apollo_home_image_zhanwei, imageView);
            // Final copies let each card's listener keep its own URL and list index.
            final String url = messages.get(i).url;
            final int index = i;
            hotProductRoot.findViewById(R.id.apollo_home_rl_loan_first).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The product id is tracked before the web view screen opens.
                    TrackingHelper.trackHotProduct(messages.get(index).id);
                    Bundle bundle = new Bundle();
                    bundle.putString("webView_url", url);
                    Router.getInstance().navigate(getActivity(), "AppWebViewActivity", bundle);
                }
            });
        }
        // Attached once, after all cards are filled in.
        hotLayout.addView(view);
    }

    @Override
    public View getScrollTarget() {
        return scrollContainer;
    }

    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout appBarLayout, View child, int verticalOffset) {
        // Delegates to the library's Utils, passing the scroll container as the target.
        return Utils.syncOffset(appBarLayout, child, verticalOffset, getScrollTarget());
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Without banners, a banner click does nothing.
        if (view.getId() == R.id.apollo_home_banner_Iv) {
            if(banners != null && banners.size() > 0){
                Bundle bundle = new Bundle();
                bundle.putString("webView_url", banners.get(0).url);
                Router.getInstance().navigate(getActivity(), "AppWebViewActivity",bundle);
            }
        }else if (view.getId() == R.id.apollo_home_id_query_tool_ll) {
            startActivity(new Intent(getActivity(), ApolloHomeNetSignActivity.class));
        }
    }


    /**
     * Products are hidden when null or empty and built otherwise. istool 0 hides the query divider
     * and tool, and any other value shows them. Banners are replaced only when non-empty, so the
     * earlier image stays. The recommendation strip is shown with a new adapter, or hidden when
     * hots is null or empty.
     */
    public void bindLineBean(final HomeProductLineBean lineBean) {
        init(null);
        // Hiding here also removes the placeholder that init just put in.
        if (lineBean.products == null || lineBean.products.message.size() <= 0) {
            hotLayout.setVisibility(View.GONE);
        } else {
            addHotProducts(lineBean.products);
        }

        queryLineView.setVisibility(lineBean.istool == 0 ? View.GONE : View.VISIBLE);
        queryToolLayout.setVisibility(lineBean.istool == 0 ? View.GONE : View.VISIBLE);

        // Skipped when the bean has no banners, keeping the banners from an earlier bind.
        if (lineBean.banners != null && lineBean.banners.size() > 0) {
            banners = lineBean.banners;
            loadBanner();
        }
        if (lineBean.hots != null && lineBean.hots.size() > 0) {
            newsLayout.setVisibility(View.VISIBLE);
            // The item click reads hoturl from this bean's hots by position, so the adapter must
            // keep the list in the same order.
            hotAdapter = new HotRecommendAdapter(this.getContext(), lineBean.hots);
            newsRecycler.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new HotRecommendAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webView_url", lineBean.hots.get(position).hoturl);
                    Router.getInstance().navigate(getActivity(), "AppWebViewActivity", bundle);
                }
            });
        } else {
            newsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the index data; no other member of this class reads it.
     */
    public void setIndexData(HomeIndexData indexData) {
        this.indexData = indexData;
    }
}
