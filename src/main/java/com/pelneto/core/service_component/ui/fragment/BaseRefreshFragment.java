/*
 * Base screen for a paged list with pull-to-refresh and load-more, fed by a BaseListPresent
 * presenter. setAdapter wraps the subclass adapter, attaches it and starts the first request. A
 * pull on either refresh frame calls refreshData, load-more calls loadMoreData, and both go
 * through presenter.loadMore with a page number. Results return through onSuccess and onError
 * tagged with a ListAction; these fill or clear the adapter, move currentPage, switch load-more on
 * or off and stop the frames' spinners. A second refresh frame overlays the list for the
 * no-network, no-data and error states, and tapping or pulling it retries from page one.
 */
package com.pelneto.core.service_component.ui.fragment;

import apollo.uc.ui.HeaderFooterAdapter3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.core.R;
import com.pelneto.core.R2;
import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.bean.RecyclerViewStemDecorationBean;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;
import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;
import com.pelneto.apollo_home.widgets.HomePtrClassicDefaultHeader;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item adapter; M is the item type carried in BaseRefreshBean.list and handed to
 * itemClickCallback.
 */
public abstract class BaseRefreshFragment<T extends BaseRecyclerViewAdapter, M, A> extends BaseMVPFragment<BaseListPresent, ListAction>
        implements IRefreshListView {
    @BindView(R2.id.core_refresh_fragment_view)
    RecyclerView mRecycleView;
    @BindView(R2.id.core_recycler_view_frame)
    protected PtrClassicFrameLayout core_recycler_view_frame;
    @BindView(R2.id.core_evaluation_list_header)
    RelativeLayout user_evaluation_list_header;
    @BindView(R2.id.core_refresh_fragment_nodata)
    protected PtrClassicFrameLayout core_refresh_fragment_nodata;
    @BindView(R2.id.core_list_nodata_imag)
    ImageView coreListNodataImag;
    @BindView(R2.id.core_list_nodata_text)
    TextView coreListNodataText;
    @BindView(R2.id.core_list_nodata_bt)
    TextView core_list_nodata_bt;
    @BindView(R2.id.core_list_nodata_layout)
    RelativeLayout core_list_nodata_layout;
    protected HomePtrClassicDefaultHeader header;

    /**
     * Null until setAdapter runs; onSuccess and onError use it directly, so setAdapter must be
     * called before the presenter reports back.
     */
    public T mAdapter;
    public HeaderFooterAdapter3 adapterWithHF;
    private LinearLayoutManager mLayoutManager;
    //添加分隔符
    private RecyclerViewStemDecorationBean margin;

    /**
     * Last response; replaced on every onSuccess, never left null there, and exposed through
     * getModel.
     */
    protected BaseRefreshBean<M> model = new BaseRefreshBean<>();
    /**
     * Rows requested per page; a non-empty refresh replaces it with the response's pageSize.
     */
    protected int pageSize = 20;
    /**
     * 1-based page of the last request; reset by refreshData and raised by loadMoreData.
     */
    protected int currentPage = 1;
    private String requestUrl;
    /**
     * Follows the value onSuccess passes to setLoadMoreEnable, so subclasses can read it.
     */
    protected boolean isLoadingMoreEnable = false;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String setFragmentTag() {
        return this.getClass().getName();
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.core_fragment_refrash;
    }

    @Override
    protected abstract BaseListPresent bindPresent();

    /**
     * Returns without attaching anything or starting a request when there is no live holding
     * activity.
     */
    public void setAdapter(final T mAdapter) {
        Activity activity = getHoldingActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.mAdapter = mAdapter;

        // The RecyclerView displays the wrapper, while onSuccess still adds items to mAdapter.
        adapterWithHF = new HeaderFooterAdapter3(mAdapter);
        adapterWithHF.setOnItemClickListener(new HeaderFooterAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(HeaderFooterAdapter3 adapter, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions index the adapter's rows, which hold every page loaded so far.
                List<M> list = mAdapter.mList;
                // A null or empty list ignores the click; otherwise the row's item goes to the
                // subclass.
                if (list == null || list.isEmpty()) {
                    return;
                }
                itemClickCallback(list.get(position));
            }
        });
        // The indicator shown here stays until onCompleted or onError calls loadingOver.
        getHoldingActivity().showLoading(needLoading());
        mRecycleView.setAdapter(adapterWithHF);
        // Attaching an adapter always starts a fresh page-one request.
        refreshData();
    }

    /**
     * Subclasses return false to skip the loading indicator when the adapter is attached.
     */
    protected boolean needLoading() {
        return true;
    }

    protected abstract void itemClickCallback(M m);

    @Override
    protected void init(Bundle savedInstanceState) {
        // The list frame's header is padded by AppInfo.getY(20) above and below, full width and
        // wrapped height, and is registered as a UI handler so it follows the pull state.
        header = new HomePtrClassicDefaultHeader(getContext());
        header.setPadding(0, (int) AppInfo.getInstance().getY(20), 0, (int) AppInfo.getInstance().getY(20));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        core_recycler_view_frame.setLoadingMinTime(840);
        core_recycler_view_frame.setHeaderView(header);
        core_recycler_view_frame.addPtrUIHandler(header);

        // A second header is built for the overlay frame because a view can have only one parent;
        // this local shadows the field, which keeps the list frame's header.
        HomePtrClassicDefaultHeader header = new HomePtrClassicDefaultHeader(getContext());
        header.setPadding(0, (int) AppInfo.getInstance().getY(20), 0, (int) AppInfo.getInstance().getY(20));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        core_refresh_fragment_nodata.setLoadingMinTime(840);
        core_refresh_fragment_nodata.setHeaderView(header);
        core_refresh_fragment_nodata.addPtrUIHandler(header);

        // Vertical and not reversed; the custom manager keeps index errors during layout from
        // crashing.
        mRecycleView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecycleView.setHasFixedSize(true);
        // Item spacing is added only when a subclass supplies margins.
        margin = customerYourItemMargin();
        if (margin != null) {
            mRecycleView.addItemDecoration(new SpacesItemDecoration(margin.top, margin.bottom, margin.left, margin.right));
        }

        bindListener();
        // The overlay starts in the no-network state when there is no connection at init time;
        // otherwise it is hidden.
        if (!NetWorkUtil.isNetworkConnected(getContext())) {
            noNetView();
        } else {
            noShowLayout();
        }
        // Subclass styling of the empty-state layout runs last, after the overlay state is chosen.
        initNoDataStyle(core_list_nodata_layout);
    }

    protected void initNoDataStyle(RelativeLayout core_list_nodata_layout) {
    }


    /**
     * The default of null means no item decoration is added.
     */
    protected RecyclerViewStemDecorationBean customerYourItemMargin() {
        return null;
    }

    /**
     * Both frames refresh from page one, and only the list frame loads further pages.
     */
    private void bindListener() {
        core_refresh_fragment_nodata.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });

        core_recycler_view_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }
        });
        core_recycler_view_frame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Always asks for page 1 and resets currentPage, dropping any load-more progress; final so
     * subclasses cannot change the paging rule.
     */
    protected final void refreshData() {
        currentPage = 1;
        presenter.loadMore(requestUrl, pageSize, 1);
    }

    //添加Item头部View
    protected void addListHeaderView(int size) {
    }

    protected final void loadMoreData() {
        // currentPage is raised before the request and rolled back in onError, so a failed
        // load-more asks for the same page next time.
        ++currentPage;
        presenter.loadMore(requestUrl, pageSize, currentPage);
    }

    /**
     * Applies to the next request, but a non-empty refresh overwrites it with the response's page
     * size.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public RelativeLayout getListHeaderView() {
        return user_evaluation_list_header;
    }


    /**
     * Expects a holding activity to be present.
     */
    public void loadingOver() {
        getHoldingActivity().showLoading(false);
    }

    @Override
    public void onSuccess(ListAction action, Object data) {
        // Data that is not a BaseRefreshBean throws ClassCastException here, and the element type
        // is not checked. A null result becomes an empty bean and a null list an empty one, so the
        // branches below see an empty page.
        model = (BaseRefreshBean<M>) data;
        if (model == null) {
            model = new BaseRefreshBean<>();
        }
        List<M> list = model.list;
        if (list == null) {
            list = new ArrayList<>();
        }

        switch (action) {
            case REFRESH:
                // A refresh that arrives during a load-more ends the load-more spinner first.
                if (core_recycler_view_frame.isLoadingMore()) {
                    core_recycler_view_frame.loadMoreComplete(true);
                }
                // A refresh always empties the adapter before filling it, even when the response
                // is empty.
                mAdapter.clean();
                if (model != null && list.size() > 0) {
                    noShowLayout();
                    addListHeaderView(model.rowCount);
                    mAdapter.addItem(list);
                    // The response's page size replaces the local one for later requests and for
                    // the page-count check below.
                    this.pageSize = model.pageSize;
                    core_recycler_view_frame.setLoadMoreEnable(true);

                    // Turns load-more off when currentPage equals the page count, the ceiling of
                    // rowCount over pageSize. Example: rowCount 45 and pageSize 20 give (45 + 19)
                    // / 20 = 3 pages; a refresh is on page 1, so load-more stays on, while
                    // rowCount 15 gives 1 page and turns it off. A pageSize of 0 in the response
                    // throws ArithmeticException.
                    if (currentPage == (model.rowCount + model.pageSize - 1) / model.pageSize) {
                        core_recycler_view_frame.setLoadMoreEnable(false);
                        this.isLoadingMoreEnable = false;
                    } else {
                        core_recycler_view_frame.setLoadMoreEnable(true);
                        this.isLoadingMoreEnable = true;
                    }
                } else {
                    // An empty first page shows the no-data overlay.
                    noDataView();
                }
                // Both frames are finished because the refresh may have been started from either
                // one.
                if (core_recycler_view_frame.isRefreshing()) {
                    core_recycler_view_frame.refreshComplete();
                }
                if (core_refresh_fragment_nodata.isRefreshing()) {
                    core_refresh_fragment_nodata.refreshComplete();
                }
                break;
            case LOAD_MORE:
                // Non-empty pages are appended, and the page-count check is not repeated, so
                // paging continues until a page comes back empty.
                if (model != null && list.size() > 0) {
                    mAdapter.addItem(list);
                    if (core_recycler_view_frame.isLoadingMore()) {
                        core_recycler_view_frame.loadMoreComplete(true);
                    }
                } else {
                    // An empty page reports no more data and turns load-more off until a later
                    // refresh turns it back on.
                    if (list.size() < 1) {
                        core_recycler_view_frame.loadMoreComplete(false);
                        core_recycler_view_frame.setLoadMoreEnable(false);
                        this.isLoadingMoreEnable = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ListAction action, int code, String message) {
        // The subclass sees the code and message first; loading is then hidden and every running
        // spinner is stopped.
        getErrorMessage(code, message);
        loadingOver();
        if (core_recycler_view_frame.isRefreshing()) {
            core_recycler_view_frame.refreshComplete();
        }
        if (core_recycler_view_frame.isLoadingMore()) {
            core_recycler_view_frame.loadMoreComplete(true);
        }
        if (core_refresh_fragment_nodata.isRefreshing()) {
            core_refresh_fragment_nodata.refreshComplete();
        }
        // A failed refresh drops all rows; a failed load-more steps currentPage back, e.g. from 3
        // to 2.
        if (action == ListAction.REFRESH) {
            mAdapter.clean();
        } else if (action == ListAction.LOAD_MORE) {
            --currentPage;
        }
        // Code -2 always shows the error overlay. Any other code shows it only when the adapter
        // reports no rows; otherwise the overlay is hidden so rows already loaded stay visible.
        if (-2 == code) {
            netErrorView();
        } else if (mAdapter.getItemCount() <= 0) {
            netErrorView();
        } else {
            noShowLayout();
        }
    }

    protected void getErrorMessage(int code, String message) {
    }

    protected BaseRefreshBean getModel() {
        return this.model;
    }

    @Override
    public void onStartUp(ListAction action) {

    }

    @Override
    public void onCompleted(ListAction action) {
        // Runs for each finished request; onError hides the indicator as well.
        loadingOver();
    }

    private void noShowLayout() {
        // Hides only the overlay frame; this class never hides the list frame underneath it.
        core_refresh_fragment_nodata.setVisibility(View.GONE);
    }

    /**
     * 设置无网络UI
     */
    private void noNetView() {
        coreListNodataImag.setImageResource(noNetImageId());
        coreListNodataText.setText(noNetTextId());
        // Only this state sets the text colour; noDataView and netErrorView keep whatever colour
        // was set before.
        coreListNodataText.setTextColor(getResources().getColor(R.color.core_text_light_color));
        core_refresh_fragment_nodata.setVisibility(View.VISIBLE);
        // A tap reports the click to VdsAgent, then retries from page one; a pull on the overlay
        // does the same through bindListener.
        core_refresh_fragment_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                refreshData();
            }
        });
    }

    /**
     * 没有数据
     */
    protected void noDataView() {
        coreListNodataImag.setImageResource(noDataImageId());
        coreListNodataText.setText(noDataTextId());
        // The button is set up and shown only for a non-zero label id. A zero background id keeps
        // the current background, and the text colour id must be valid whenever a label is given.
        // Nothing in this class hides the button again.
        if (noDataTextBTStr() != 0) {
            core_list_nodata_bt.setText(getResources().getString(noDataTextBTStr()));
            if (noDataTextBTBg() != 0) {
                core_list_nodata_bt.setBackground(getResources().getDrawable(noDataTextBTBg()));
            }
            core_list_nodata_bt.setTextColor(getResources().getColor(noDataTextBTTextColor()));
            core_list_nodata_bt.setVisibility(View.VISIBLE);
        }

        core_refresh_fragment_nodata.setVisibility(View.VISIBLE);
        core_refresh_fragment_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                refreshData();
            }
        });
    }

    /**
     * 设置异常UI
     */
    private void netErrorView() {
        coreListNodataImag.setImageResource(netErrorImageId());
        coreListNodataText.setText(netErrorTextId());

        core_refresh_fragment_nodata.setVisibility(View.VISIBLE);
        // Same tap-to-retry as the other overlay states; each call replaces the previous listener.
        core_refresh_fragment_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                refreshData();
            }
        });
    }

    /**
     * Resource hooks for the overlay states; subclasses override them to change the images, text
     * and optional button.
     */
    protected int netErrorImageId() {
        return R.drawable.core_net_error_icon;
    }

    protected int netErrorTextId() {
        return R.string.core_net_error_hint;
    }

    protected int noNetImageId() {
        return R.drawable.core_no_net_icon;
    }


    protected int noNetTextId() {
        return R.string.core_no_net_hint;
    }

    protected int noDataImageId() {
        return R.drawable.core_no_message_data;
    }

    protected int noDataTextId() {
        return R.string.core_no_data;
    }

    protected int noDataTextBTStr() {
        return R.string.core_iknow;
    }

    protected int noDataTextBTBg() {
        return R.drawable.core_circle_tv_bg;
    }

    protected int noDataTextBTTextColor() {
        return R.color.core_title_back;
    }

    /**
     * Applies the same left, right and bottom spacing to every item and top spacing only to the
     * first, so items are separated by the bottom gap alone.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int top, bottom, left, right;

        /**
         * Argument order is top, bottom, left, right, matching the call in init.
         */
        public SpacesItemDecoration(int top, int bottom, int left, int right) {
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = this.left;
            outRect.right = this.right;
            outRect.bottom = this.bottom;

            // Add top margin only for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = this.top;
        }
    }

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
            // Swallow index errors thrown by RecyclerView during layout instead of crashing
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                // The exception ends this layout pass early and its trace goes to standard error.
                e.printStackTrace();
            }
        }
    }
}
