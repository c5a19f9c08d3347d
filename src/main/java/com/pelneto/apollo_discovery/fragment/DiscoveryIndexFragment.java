/*
 * Shows a paged discovery list in a RecyclerView inside a pull-to-refresh frame, with a second
 * frame used as the empty view. init builds the headers, adapter chain and listeners; setupAdapter
 * sends the first request, and pulls, load-more and empty-view taps go through refreshData or
 * loadMore2, which ask DiscoveryPresenter for a page by pageSize and pageIndex. The presenter
 * answers through onSuccess and onError, which forward to handleResult and handleError.
 * handleResult takes headline items out of each page, fills the adapter and works out from
 * rowCount whether more pages remain. handleError stops the indicators, rolls back a failed page
 * and decides whether the empty view shows.
 */
package com.pelneto.apollo_discovery.fragment;

import apollo.uc.ui.DiscoveryListAdapter;
import apollo.uc.ui.DiscoveryLoadType;
import apollo.uc.ui.DiscoveryPresenter;
import apollo.uc.ui.DiscoveryView;
import apollo.uc.ui.HeaderFooterAdapter3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.pelneto.apollo_discovery.R;
import com.pelneto.apollo_discovery.bean.DiscoveryBean;
import com.pelneto.apollo_discovery.bean.DiscoveryListItemBean;
import com.pelneto.apollo_discovery.bean.DiscoveryTopicBean;
import com.pelneto.core.service_component.bean.RecyclerViewStemDecorationBean;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;
import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.DateUtils;
import com.pelneto.core.service_component.widget.PtrRefreshHeader;
import com.pelneto.router.Router;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

public class DiscoveryIndexFragment extends BaseMVPFragment<DiscoveryPresenter, DiscoveryLoadType> implements DiscoveryView {

    @BindView(R.id.apollo_discovery_id_fragment_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.apollo_discovery_id_fragment_ptrframe)
    PtrClassicFrameLayout mRecyclerViewFrame;

    @BindView(R.id.apollo_discovery_id_fragment_ptrframe_nodata)
    PtrClassicFrameLayout mNodataFrame;

    /**
     * Reused for every click event: each click overwrites the same four keys instead of building a
     * new map.
     */
    HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Starts as the list given to the adapter; handleResult replaces it with each response's list
     * once headline items are removed.
     */
    private List<DiscoveryListItemBean> listItems = new ArrayList<>();

    private DiscoveryListAdapter contentAdapter;
    public HeaderFooterAdapter3 adapter;

    protected PtrRefreshHeader refreshHeader;

    private DiscoveryBean discoveryBean;

    /**
     * Clone of the last item flagged isHeadlines == 1 in the most recently extracted page, or null
     * when that page had none.
     */
    private DiscoveryListItemBean headlineItem;
    private DiscoveryTopicBean topicBean;

    private View headerView;
    private View topicView;

    /**
     * 1-based page number: refreshData resets it to 1, loadMore2 advances it, and handleError
     * steps it back after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Sent with each request; starts at 20 and is replaced by the server's pageSize once a refresh
     * returns items.
     */
    private int pageSize = 20;

    /**
     * True when the last refresh found pages beyond pageIndex; cleared when paging ends.
     */
    protected boolean hasMore = false;

    @Override
    protected DiscoveryPresenter bindPresent() {
        return createPresenter();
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
        return R.layout.apollo_discovery_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        refreshHeader = new PtrRefreshHeader(getContext());
        refreshHeader.setPadding(0, (int) AppInfo.getInstance().getY(20), 0,
                (int) AppInfo.getInstance().getY(20));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        refreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));

        mRecyclerViewFrame.setLoadingMinTime(840);
        mRecyclerViewFrame.setHeaderView(refreshHeader);
        // Registered as a UI handler so the header follows the pull and refresh states the frame
        // reports.
        mRecyclerViewFrame.addPtrUIHandler(refreshHeader);

        // The empty-view frame needs its own header instance, because one Android view can't be
        // attached to two parents.
        PtrRefreshHeader header = new PtrRefreshHeader(getContext());
        header.setPadding(0, (int) AppInfo.getInstance().getY(20), 0,
                (int) AppInfo.getInstance().getY(20));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));

        mNodataFrame.setLoadingMinTime(840);
        mNodataFrame.setHeaderView(header);
        mNodataFrame.addPtrUIHandler(header);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // getDecorationBean returns null here, so item spacing is added only when a subclass
        // overrides it.
        decorationBean = getDecorationBean();
        if (decorationBean != null) {
            mRecyclerView.addItemDecoration(new SpacingItemDecoration(decorationBean.top, decorationBean.bottom, decorationBean.left, decorationBean.right));
        }
        // setupAdapter has to run before setupHeader, which attaches the header to contentAdapter;
        // it also sends the first page request.
        setupAdapter();

        setupHeader();
        setupTopicView();
        setupRefreshListeners();
        // Offline at start shows the empty view at once; otherwise it stays hidden until
        // handleError decides.
        if (!NetWorkUtil
                .isNetworkConnected(getContext())) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Protected so a subclass can supply another presenter; the activity is passed wrapped in
     * WeakReferenceContext.
     */
    protected DiscoveryPresenter createPresenter() {
        return new DiscoveryPresenter(new WeakReferenceContext(getActivity()), this);
    }

    /**
     * Both frames refresh through the same refreshData path; only the list frame can load more.
     */
    private void setupRefreshListeners() {
        mNodataFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        mRecyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        mRecyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMore2();
            }
        });

    }

    private void setupHeader() {
        // The header starts hidden and becomes visible when handleResult receives the first
        // result.
        headerView = View.inflate(getActivity(), R.layout.apollo_discovery_fragment_list_header, null);
        contentAdapter.setHeaderView(headerView);
        hideHeaderViews();
    }


    private void setupTopicView() {
        // Inflated once; handleResult attaches it as the adapter's sub-header only when a refresh
        // returns a topic.
        topicView = View.inflate(getActivity(), R.layout.apollo_discovery_fragment_list_topic, null);
    }

    private void setupAdapter() {
        // Skipped when the host activity is gone or finishing, which leaves contentAdapter and
        // adapter null and sends no request.
        Activity holdingActivity = getHoldingActivity();
        if (holdingActivity != null && !holdingActivity.isFinishing()) {

            // headlineItem and topicBean are still null here; handleResult supplies them later
            // through setNewsItem and setTopic.
            contentAdapter = new DiscoveryListAdapter(getActivity(), listItems, headlineItem, topicBean, R.layout.apollo_discovery_fragment_list_item);

            adapter = new HeaderFooterAdapter3(contentAdapter);
            adapter.setOnItemClickListener(new HeaderFooterAdapter3.OnItemClickListener() {
                @Override
                public void onItemClick(HeaderFooterAdapter3 wrapperAdapter, RecyclerView.ViewHolder holder, int position) {
                    // Position 0 and the position equal to getHeaderAndDataCount are ignored;
                    // every other position is shifted by the header count, so with one header,
                    // position 3 opens mList.get(2).
                    final List<DiscoveryListItemBean> mList = contentAdapter.mList;
                    if (mList != null && !mList.isEmpty()) {
                        if (position != 0) {
                            if (position != contentAdapter.getHeaderAndDataCount()) {
                                if (mList != null && !mList.isEmpty()) {
                                    DiscoveryListItemBean item = mList.get(position - contentAdapter.getHeaderCount());
                                    openDetail(item);
                                }
                            }
                        }
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
            refreshData();
        }

    }

    /**
     * Every refresh restarts paging from page 1, whichever frame or tap triggered it.
     */
    private void refreshData() {
        pageIndex = 1;
        ((DiscoveryPresenter) presenter).loadDiscoveryList(pageSize, pageIndex);
    }

    /**
     * The page number advances before the request and is rolled back if the request fails.
     */
    final protected void loadMore2() {
        pageIndex = pageIndex + 1;
        ((DiscoveryPresenter) presenter).loadDiscoveryList(pageSize, pageIndex);
    }

    /**
     * Logs the click first, then routes to AppWebViewActivity with the item's url and
     * webView_only_set set to true.
     */
    protected void openDetail(DiscoveryListItemBean contentItem) {
        trackItemClick(contentItem);
        Bundle bundle = new Bundle();
        bundle.putString("webView_url", contentItem.url);
        bundle.putBoolean("webView_only_set", true);
        Router.getInstance().navigate(getActivity(), "AppWebViewActivity", bundle);
    }

    private void trackItemClick(DiscoveryListItemBean contentItem) {
        // The time key holds the click moment as yyyy-MM-dd HH:mm:ss, the page key carries the
        // item's image url, and status is always 1.
        eventParams.put("hotprdt1_clk_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        eventParams.put("hotprdt1_clk_id", contentItem.id + "");
        eventParams.put("hotprdt1_clk_page", contentItem.imgurl);
        eventParams.put("hotprdt1_clk_status", "1");
        O0000Oo.O000000o("hotprdt1_clk", eventParams, 1);
    }

    /**
     * The presenter callbacks only forward to handleError, handleStartUp and handleResult.
     */
    @Override
    public void onError(DiscoveryLoadType action, int code, String msg) {
        handleError(action, code, msg);

    }

    @Override
    public void onStartUp(DiscoveryLoadType action) {
        handleStartUp(action);
    }

    @Override
    public void onSuccess(DiscoveryLoadType action, Object result) {
        handleResult(action, result);
    }

    @Override
    public void setPresenter(DiscoveryPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Applies one page: a null result or null list becomes empty, headline items are pulled out,
     * then refresh and load-more are handled separately; any other load type only updates the
     * fields.
     */
    public void handleResult(DiscoveryLoadType loadtype, Object result) {
        showHeaderViews();

        discoveryBean = (DiscoveryBean) result;
        if (discoveryBean == null) {
            discoveryBean = new DiscoveryBean();
        }

        listItems = discoveryBean.list;

        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        // Runs before any adapter update, so headline items never enter the regular list.
        extractHeadline(listItems);

        if (loadtype == DiscoveryLoadType.DISCOVERYREFRESH) {
            // A refresh replaces all content, and a load-more still in progress is completed
            // first.
            contentAdapter.clean();
            if (mRecyclerViewFrame.isLoadingMore()) {
                mRecyclerViewFrame.loadMoreComplete(true);
            }
            discoveryBean = (DiscoveryBean) result;
            if (discoveryBean == null) {
                discoveryBean = new DiscoveryBean();
            }
            contentAdapter.setNewsItem(headlineItem);
            topicBean = discoveryBean.topic;
            contentAdapter.setTopic(topicBean);
            topicView.setVisibility(topicBean != null ? View.VISIBLE : View.GONE);

            if (topicBean != null) {
                contentAdapter.setSubHeaderView(topicView);
            }

            if (discoveryBean != null && listItems.size() > 0) {
                contentAdapter.addItem(listItems);
                hideEmptyView();
                // The server's page size replaces the local one and is sent with the following
                // requests.
                pageSize = discoveryBean.pageSize;
                mRecyclerViewFrame.setLoadMoreEnable(true);
                // Ceiling division: rowCount 45 and pageSize 20 give (45 + 19) / 20 = 3, so on
                // page 1 load-more stays enabled; rowCount 15 gives 1, which disables it.
                int totalPage = (discoveryBean.rowCount + discoveryBean.pageSize - 1) / discoveryBean.pageSize;
                if (pageIndex == totalPage) {
                    mRecyclerViewFrame.setLoadMoreEnable(false);
                    hasMore = false;
                } else {
                    mRecyclerViewFrame.setLoadMoreEnable(true);
                    hasMore = true;
                }
            } else {
                onEmptyList();
            }

            // Either frame may have started the refresh, so each one still refreshing is
            // completed.
            if (mRecyclerViewFrame.isRefreshing()) {
                mRecyclerViewFrame.refreshComplete();
            }
            if (mNodataFrame.isRefreshing()) {
                mNodataFrame.refreshComplete();
            }

        } else if (loadtype == DiscoveryLoadType.DISCOVERYLOADMORE) {

            extractHeadline(listItems);
            // A page with items is appended; an empty page ends paging by completing load-more
            // with false and disabling further loads.
            if (discoveryBean != null && listItems.size() > 0) {
                contentAdapter.addItem(listItems);
                if (mRecyclerViewFrame.isLoadingMore()) {
                    mRecyclerViewFrame.loadMoreComplete(true);
                }
            } else {
                if (listItems.size() < 1) {
                    mRecyclerViewFrame.loadMoreComplete(false);
                    mRecyclerViewFrame.setLoadMoreEnable(false);
                    hasMore = false;
                }
            }
        }
    }

    /**
     * Stops every running indicator on both frames, then undoes the request: a failed refresh
     * clears the adapter, and a failed load-more steps pageIndex back, never below 1, so the next
     * load-more asks for the same page.
     */
    public void handleError(DiscoveryLoadType loadtype, int arg1, String msg) {
        getHoldingActivity().showLoading(false);
        if (mRecyclerViewFrame.isRefreshing()) {
            mRecyclerViewFrame.refreshComplete();
        }
        if (mRecyclerViewFrame.isLoadingMore()) {
            mRecyclerViewFrame.loadMoreComplete(true);
        }
        if (mNodataFrame.isRefreshing()) {
            mNodataFrame.refreshComplete();
        }
        if (loadtype == DiscoveryLoadType.DISCOVERYREFRESH) {
            contentAdapter.clean();
        } else if (loadtype == DiscoveryLoadType.DISCOVERYLOADMORE && pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        // Code -2 shows the empty view regardless; any other code shows it only when the adapter
        // is empty, as after a failed refresh has cleared it.
        if (-2 == arg1) {
            this.showEmptyView();
        } else {
            if (contentAdapter.getItemCount() <= 0) {
                this.showEmptyView();
            } else {
                this.hideEmptyView();
            }
        }
    }

    /**
     * The visible no-data frame works as a retry button that runs refreshData; each call replaces
     * the previous click listener with a new one.
     */
    private void showEmptyView() {
        mNodataFrame.setVisibility(View.VISIBLE);

        mNodataFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshData();
            }
        });
    }

    private void hideEmptyView() {
        mNodataFrame.setVisibility(View.GONE);
    }

    private void onEmptyList() {

    }

    /**
     * Removes every item with isHeadlines == 1 from the list in place through its iterator and
     * keeps a clone of the last one; with two flagged items both leave the list and headlineItem
     * holds the second.
     */
    private void extractHeadline(List<DiscoveryListItemBean> list) {
        headlineItem = null;
        if (list != null) {
            for (Iterator<DiscoveryListItemBean> it = list.iterator(); it.hasNext(); ) {
                DiscoveryListItemBean item = it.next();
                if (item.isHeadlines == 1) {
                    headlineItem = (DiscoveryListItemBean) item.clone();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void showLoading(boolean arg0) {
    }

    /**
     * Header and footer stay hidden until handleResult calls showHeaderViews; the null checks
     * cover an adapter that was never created.
     */
    private void hideHeaderViews() {
        if (contentAdapter != null && contentAdapter.getHeaderView() != null) {
            contentAdapter.getHeaderView().setVisibility(View.GONE);
        }
        if (contentAdapter != null && contentAdapter.getFooterView() != null) {
            contentAdapter.getFooterView().setVisibility(View.GONE);
        }
    }

    private void showHeaderViews() {
        if (contentAdapter != null && contentAdapter.getHeaderView() != null) {
            contentAdapter.getHeaderView().setVisibility(View.VISIBLE);
        }
        if (contentAdapter != null && contentAdapter.getFooterView() != null) {
            contentAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    public void handleStartUp(DiscoveryLoadType loadtype) {
    }

    /**
     * Used as mRecyclerView's layout manager; it differs from LinearLayoutManager only in
     * onLayoutChildren, where a layout pass that throws IndexOutOfBoundsException prints the trace
     * and ends instead of propagating.
     */
    public class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Index errors thrown during layout are swallowed
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    protected RecyclerViewStemDecorationBean getDecorationBean() {
        return null;
    }

    private RecyclerViewStemDecorationBean decorationBean;

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int top;
        private int bottom;
        private int left;
        private int right;

        /**
         * Arguments come in the order top, bottom, left, right, which init follows when reading
         * decorationBean.
         */
        public SpacingItemDecoration(int top, int bottom, int left, int right) {
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = bottom;

            // Top offset only for the first item
            if (parent.getChildPosition(view) == 0) {
                outRect.top = top;
            }
        }

    }

    public void bindPresenter(DiscoveryPresenter discoveryPresenter) {

    }
}
