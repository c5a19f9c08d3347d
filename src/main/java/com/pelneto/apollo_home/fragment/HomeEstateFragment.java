/*
 * Renders one product line of the home index: a hot-product block built by IndexLayoutFactory, an
 * optional query-tool entry, one banner image and a horizontal list of hot recommendations. The
 * parent index fragment calls bindLineBean with a HomeProductLineBean. That method re-runs init to
 * look up the views, then fills each section or hides it depending on whether the bean's lists are
 * non-empty. Banner taps, hot-product rows and recommendation items open the "AppWebViewActivity"
 * route through Router with a "webView_url" bundle entry, while the query tool starts
 * ApolloHomeNetSignActivity. The NestedScrollView is exposed as scroll target so a
 * SmoothAppBarLayout can sync its offset.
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

public class HomeEstateFragment extends BaseMFragement implements View.OnClickListener,ObservableFragment {

    private LinearLayout hotLayout,newsLayout;
    private RoundImageView bannerImage;
    private RecyclerView newsRecycler;
    private HotRecommendAdapter hotAdapter;
    private LinearLayout queryToolLayout;

    private View queryLineView;
    /**
     * Set only by bindLineBean when the bean carries at least one banner; loadBanner and the
     * banner click both read just the first entry.
     */
    private List<HomeBanner> banners;

    /**
     * Starts at 1 and is overwritten with the banner list size in loadBanner.
     */
    private int bannerCount =1;
    private HomeIndexData indexData;
    private NestedScrollView scrollContainer;

    /**
     * No presenter is bound; content is rendered through bindLineBean, and the request callbacks
     * below have empty bodies.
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

    /**
     * Looks up the views from contentView and wires clicks. bindLineBean runs it again with a null
     * bundle, so every step here has to stay repeatable.
     */
    @Override
    protected void init(Bundle bundle) {


        hotLayout= (LinearLayout) contentView.findViewById(R.id.apollo_home_ll_hot);
        hotLayout.setVisibility(View.VISIBLE);
        // Clearing before adding keeps repeated init calls from stacking placeholder layouts in
        // the hot section.
        hotLayout.removeAllViews();
        // Placeholder index layout with a count of 1, shown until renderHotProducts replaces it.
        hotLayout.addView(IndexLayoutFactory.createIndexLayout(1,3,1));
        scrollContainer= (NestedScrollView) contentView.findViewById(R.id.home_fragment_consume_container);
        newsRecycler= (RecyclerView) contentView.findViewById(R.id.apollo_home_rlv_news);
        newsLayout= (LinearLayout) contentView.findViewById(R.id.apollo_home_ll_news);
        bannerImage= (RoundImageView) contentView.findViewById(R.id.apollo_home_banner_Iv);

        queryToolLayout= (LinearLayout) contentView.findViewById(R.id.apollo_home_id_query_tool_ll);
        queryLineView= contentView.findViewById(R.id.apollo_home_id_query_line_view);
        queryToolLayout.setOnClickListener(this);

        bannerImage.setOnClickListener(this);

        //init RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());//创建布局管理
        // The news list scrolls horizontally; disabling nested scrolling keeps it from taking part
        // in the outer container's nested scroll.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsRecycler.setLayoutManager(layoutManager);
        newsRecycler.setNestedScrollingEnabled(false);

    }

    @Override
    public void onSuccess(Object requestType, Object data) {

    }

    @Override
    public void onError(Object requestType, int code, String errorMessage) {

    }

    @Override
    public void showLoading(boolean show) {

    }

    /**
     * Loads the first banner's icon into bannerImage, using the same drawable for both the
     * placeholder and the error image; with null or empty banners nothing changes.
     */
    private void loadBanner() {
        if (banners != null&& banners.size()>0) {
            bannerCount =banners.size();
            MImageLoaderHelper.getInstance().loadImage(this, banners.get(0).iconurl, R.drawable.apollo_home_image_zhanwei,
                    R.drawable.apollo_home_image_zhanwei, bannerImage);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }


    /**
     * Builds a fresh index layout sized to the message count. Child 0 of its first child holds the
     * header text and child 1 the rows. The loop assumes the body has at least count children; a
     * null products.message would throw at size().
     */
    private void renderHotProducts(HomeProduct products) {

        hotLayout.removeAllViews();
        hotLayout.setVisibility(View.VISIBLE);

        final List<ProductMsg> messages = products.message;
        int count = messages.size();

        LinearLayout layout = IndexLayoutFactory.createIndexLayout(1, 3, count);
        ViewGroup content = (ViewGroup)layout.getChildAt(0);

        TextView headView = (TextView) (((ViewGroup)content.getChildAt(0)).findViewById(R.id.home_hot_product_tv));
        headView.setText(products.category);

        ViewGroup body = (ViewGroup)content.getChildAt(1);

        for (int i = 0;i<count;i++) {
            View row =  body.getChildAt(i);
            TextView productNameText = (TextView) row.findViewById(R.id.apollo_home_product_name_tv);
            TextView productRateText = (TextView) row.findViewById(R.id.apollo_home_product_feilv_tv);
            TextView productRangeText = (TextView) row.findViewById(R.id.apollo_home_product_range_tv);
            RoundImageView productChest = (RoundImageView) row.findViewById(R.id.apollo_home_iv_loan_hot);

            productNameText.setText(messages.get(i).name);
            // Tip and rate are joined with no separator, so a tip "from" and a rate "1%" show as
            // "from1%".
            productRateText.setText(messages.get(i).ratestips+messages.get(i).rates);
            productRangeText.setText(messages.get(i).remarks);
            MImageLoaderHelper.getInstance().loadImage(getContext(),
                    messages.get(i).iconurl, R.drawable.apollo_home_image_zhanwei,
                    R.drawable.apollo_home_image_zhanwei, productChest);

            // Copied into finals because the listener runs later; each row keeps its own url and
            // index, so a tap reports that row's product id.
            final String url = messages.get(i).url;
            final int index = i;
            row.findViewById(R.id.apollo_home_rl_loan_first).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    TrackingHelper.trackHotProduct(messages.get(index).id);
                    Bundle bundle=new Bundle();
                    bundle.putString("webView_url",url);
                    Router.getInstance().open(getActivity(), "AppWebViewActivity",bundle);
                }
            });
        }

        // Added only after every row is filled, replacing the views cleared at the start.
        hotLayout.addView(layout);
    }

    @Override
    public View getScrollTarget() {
        return scrollContainer;
    }

    /**
     * Delegates to Utils.syncOffset with this fragment's scroll container, which keeps the app bar
     * offset and the content scroll aligned.
     */
    @Override
    public boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View appBarLayout, int offset) {
        return Utils.syncOffset(smoothAppBarLayout, appBarLayout, offset, getScrollTarget());
    }

    /**
     * Banner taps do nothing until bindLineBean has stored banners; the query-tool row always
     * starts the net-sign screen.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if(view.getId()==R.id.apollo_home_banner_Iv){
            if (banners != null && banners.size()>0) {
                Bundle bundle=new Bundle();
                bundle.putString("webView_url",banners.get(0).url);
                Router.getInstance().open(getActivity(), "AppWebViewActivity",bundle);
            }
        }else if(view.getId()==R.id.apollo_home_id_query_tool_ll){
            startActivity(new Intent(getActivity(), ApolloHomeNetSignActivity.class));
        }
    }


    /**
     * Needs a non-null lineBean and, when products is set, a non-null products.message. init runs
     * first so the view fields are set before any section is filled.
     */
    public void bindLineBean(final HomeProductLineBean lineBean){
        init(null);
        if (lineBean.products != null&& lineBean.products.message.size()>0) {
            renderHotProducts(lineBean.products);
        } else {
            hotLayout.setVisibility(View.GONE);
        }
        // An istool of 0 hides both the tool row and its divider line; any other value shows them.
        queryLineView.setVisibility(lineBean.istool ==0?View.GONE:View.VISIBLE);
        queryToolLayout.setVisibility(lineBean.istool ==0?View.GONE:View.VISIBLE);
        // Banners are replaced only when the new bean has some, so an empty list leaves the
        // previous banners and image in place.
        if(lineBean.banners!=null&&lineBean.banners.size()>0){
            banners=lineBean.banners;
            loadBanner();
        }

        if(lineBean.hots!=null&&lineBean.hots.size()>0){
            newsLayout.setVisibility(View.VISIBLE);

            // A new adapter is created on every bind, replacing the previous list contents.
            hotAdapter=new HotRecommendAdapter(getContext(),lineBean.hots);
            newsRecycler.setAdapter(hotAdapter);
            hotAdapter.setOnItemClickListener(new HotRecommendAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle=new Bundle();
                    // The position indexes the hots list of the lineBean captured for this
                    // adapter.
                    bundle.putString("webView_url",lineBean.hots.get(position).hoturl);
                    Router.getInstance().open(getActivity(), "AppWebViewActivity",bundle);
                }
            });
        }else{
            newsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stored by the parent right after bindLineBean for the same line.
     */
    public void setIndexData(HomeIndexData indexData){
        this.indexData=indexData;
    }
}
