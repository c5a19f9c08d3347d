/*
 * Shows a paged list of collect items in a RecyclerView inside a pull-to-refresh frame, with a
 * second refresh frame that holds the empty or error view. init sets up both refresh headers, the
 * layout manager, the optional spacing and the adapter, and then asks the presenter for page 1.
 * Pulling, load-more, resume, the reload button and a successful delete all go back through
 * refreshData or loadMoreData. The presenter answers through the ICollectView callbacks, which
 * forward to onDataLoaded and onRequestError. Those branch on ActionType, update the adapter,
 * pageIndex, pageSize and hasMore, and end any running refresh or load-more animation.
 */
package com.pelneto.apollo_uc.fragment;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.CollectAdapter;
import apollo.uc.ui.CollectPresent;
import apollo.uc.ui.HeaderFooterAdapter3;
import apollo.uc.ui.ICollectView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCCollectBean;
import com.pelneto.apollo_uc.widget.OptionPopDialog;
import com.pelneto.apollo_uc.widget.UCEmptyView;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.bean.RecyclerViewStemDecorationBean;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;
import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.apollo_home.widgets.HomePtrClassicDefaultHeader;
import com.pelneto.router.Router;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the paged collect list with pull-to-refresh and load-more; presenter callbacks
 * arrive with their ActionType and are dispatched on it.
 */
public class UCCollectFragment extends BaseMVPFragment<CollectPresent, ActionType> implements ICollectView {
    @BindView(R.id.uc_collect_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.uc_collect_empty)
    UCEmptyView mUCEmptyView;
    @BindView(R.id.uc_collect_recycler_view_frame)
    PtrClassicFrameLayout mUCRecyclerViewFrame;
    @BindView(R.id.uc_collect_refresh_fragment_nodata)
    PtrClassicFrameLayout mUCRefreshFragmentNodata;


    /**
     * listAdapter holds the data rows and adapter wraps it to carry the click listeners. Both are
     * created only in initAdapter when the holding activity is alive, and the response handlers
     * use listAdapter without a null check.
     */
    private CollectAdapter listAdapter;
    public HeaderFooterAdapter3 adapter;

    /**
     * Counts from 1: refreshData resets it to 1, loadMoreData adds 1, and a failed load-more
     * subtracts 1 again.
     */
    private int pageIndex = 1; //页码
    /**
     * Starts at 20 and is replaced by the pageSize the server reports after a non-empty refresh.
     */
    private int pageSize = 20; //每页最多的条数:默认值为20
    /**
     * Never assigned in this class, so every request passes null as the query key.
     */
    private String queryKey;

    protected HomePtrClassicDefaultHeader refreshHeader;
    /**
     * Starts empty and its list seeds the adapter; each refresh or load-more response then
     * replaces it.
     */
    protected BaseRefreshBean<UCCollectBean> refreshBean = new BaseRefreshBean<>();
    /**
     * Set to true when onDataLoaded computes that more pages remain, and to false on the last page
     * or on an empty load-more.
     */
    protected boolean hasMore = false;
    /**
     * Comes from createDecorationBean; null means no spacing decoration is added.
     */
    private RecyclerViewStemDecorationBean decorationBean;


    @Override
    protected CollectPresent bindPresent() {
        // Goes through createPresenter so a subclass can supply a different presenter.
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType action) {
        onRequestCompleted(action);
    }

    @Override
    public void onError(ActionType action, int errCode, String errMsg) {
        onRequestError(action,errCode,errMsg);
    }

    @Override
    public void onStartUp(ActionType action) {
        onRequestStart(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        onDataLoaded(action,data);
    }

    @Override
    public void setPresenter(CollectPresent presenter) {
        onPresenterSet(presenter);
    }

    protected CollectPresent createPresenter() {

        // The presenter gets the activity through a WeakReferenceContext and this fragment as its
        // view.
        return new CollectPresent(new WeakReferenceContext(getActivity()), this);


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
    public void showLoading(boolean isShow) {

    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_collect_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //初始化下拉刷新头
        refreshHeader = new HomePtrClassicDefaultHeader(getContext());
        // Scaled padding of 20 above and below; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        refreshHeader.setPadding(0, (int) AppInfo.getInstance().getY(20), 0, (int) AppInfo.getInstance().getY(20));
        refreshHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // Keeps the refresh indicator visible for at least 840 ms, even when the response is
        // faster.
        mUCRecyclerViewFrame.setLoadingMinTime(840);
        mUCRecyclerViewFrame.setHeaderView(refreshHeader);
        mUCRecyclerViewFrame.addPtrUIHandler(refreshHeader);

        // A separate header instance is needed because one view cannot be attached to both frames.
        HomePtrClassicDefaultHeader header = new HomePtrClassicDefaultHeader(getContext());
        header.setPadding(0, (int) AppInfo.getInstance().getY(20), 0, (int) AppInfo.getInstance().getY(20));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        mUCRefreshFragmentNodata.setLoadingMinTime(840);
        mUCRefreshFragmentNodata.setHeaderView(header);
        mUCRefreshFragmentNodata.addPtrUIHandler(header);



        // Uses the wrapper below that catches IndexOutOfBoundsException during layout.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        decorationBean=createDecorationBean();
        if (decorationBean!=null){
            // Note the constructor's argument order: top, bottom, left, right.
            mRecyclerView.addItemDecoration(new SpacingDecoration(decorationBean.top,decorationBean.bottom,decorationBean.left,decorationBean.right));
        }

        //初始化Adapter
        initAdapter();

        //初始化下拉刷新监听
        setRefreshListeners();

        // This check only picks which view shows first; initAdapter has already sent the page-1
        // request either way.
        if (!NetWorkUtil.isNetworkConnected(getContext())) {
            showNetErrorView();
        } else {
            hideEmptyView();
        }
    }

    private void initAdapter() {

        // Skips all adapter setup, and the first load, if the activity is gone or finishing.
        Activity holdingActivity = getHoldingActivity();

        if (null != holdingActivity && !holdingActivity.isFinishing()) {

            listAdapter = new CollectAdapter(getActivity(), refreshBean.list, R.layout.apollo_uc_collect_items);
            adapter = new HeaderFooterAdapter3(listAdapter);

            adapter.setOnItemClickListener(new HeaderFooterAdapter3.OnItemClickListener() {
                @Override
                public void onItemClick(HeaderFooterAdapter3 mAdapter, RecyclerView.ViewHolder holder, final int position) {

                    // position is used directly as an index into mList, so it is taken to count
                    // data rows only.
                    List<UCCollectBean> list = listAdapter.mList;
                    if (list == null || list.isEmpty()) {
                        return;
                    } else {

                        final UCCollectBean bean = list.get(position);
                        if (bean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("webView_url", bean.url);
                            bundle.putBoolean("webView_only_set", true);
                            Router.getInstance().open(getActivity(), "AppWebViewActivity", bundle);
                           }
                        }

                }
            });

            adapter.setOnItemLongClickListener(new HeaderFooterAdapter3.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(HeaderFooterAdapter3 mAdapter, RecyclerView.ViewHolder holder, final int position) {

                    final List<UCCollectBean> list = listAdapter.mList;
                    // The dialog is offered only when the pressed row exists and is non-null.
                    if (list == null || list.isEmpty() || list.get(position) == null) {
                        return;
                    } else {
                        final OptionPopDialog optionDialog = new OptionPopDialog(getActivity());
                        optionDialog.addItem("\u5220\u9664", new OptionPopDialog.OnItemClickListener2() {

                            @Override
                            public void onItemClick(View view) {
                                // The bean is read again at click time, from the same list and
                                // position.
                                final UCCollectBean bean = list.get(position);
                                if (bean != null) {
                                    // The row is removed locally first so it vanishes at once;
                                    // when the delete succeeds, the DELETECOLLECT branch reloads
                                    // page 1.
                                    listAdapter.removeItem(position);
                                    presenter.deleteCollect(bean.id);
                                }
                                optionDialog.dismiss();
                            }
                        });
                        // A Dialog instance is shown through the growingio VdsAgent so the display
                        // is tracked; otherwise it is shown directly.
                        if (optionDialog instanceof Dialog) {
                            VdsAgent.showDialog((Dialog) optionDialog);
                        } else {
                            optionDialog.show();
                        }
                    }
                }
            });

            //开始loading进度条，并加载第一页结果
            getHoldingActivity().showLoading(true);
            // The adapter is attached before the first request so the response has a list to fill.
            mRecyclerView.setAdapter(adapter);

            refreshData();

        }
    }


    private void setRefreshListeners() {
        // Both frames share refreshData, so pulling either the empty view or the list reloads page
        // 1.
        mUCRefreshFragmentNodata.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshData();
            }
        });

        mUCRecyclerViewFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshData();
            }
        });

        //加载更多监听
        mUCRecyclerViewFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads page 1, which drops any extra pages loaded by load-more.
        refreshData();
    }

    /**
     * 刷新数据 更新列表
     */
    private void refreshData() {

        // Resetting to 1 matters because onDataLoaded compares pageIndex with the last page
        // number.
        pageIndex = 1;
        presenter.loadCollects(queryKey, pageSize, pageIndex);
    }

    /**
     * 加载更多数据
     */
    protected final void loadMoreData() {

        // pageIndex is advanced before the response arrives and rolled back on error, so a failed
        // load-more asks for the same page on the next attempt.
        pageIndex++;
        presenter.loadCollects(queryKey, pageSize, pageIndex);
    }


    public void onDataLoaded(ActionType action, Object data) {

        // A refresh replaces the whole list and also ends any load-more that is still running.
        if (action == ActionType.COLLECTREFRESH) {

            getHoldingActivity().showLoading(false);

            if (mUCRecyclerViewFrame.isLoadingMore()) {
                mUCRecyclerViewFrame.loadMoreComplete(true);
            }

            // An unchecked cast; a null response is treated as an empty page.
            refreshBean = (BaseRefreshBean<UCCollectBean>) data;
            if (refreshBean == null) {
                refreshBean = new BaseRefreshBean<>();
            }
            List<UCCollectBean> list = refreshBean.list;
            if (list == null) {
                list = new ArrayList<>();
            }

            // The list is cleared before adding so a refresh replaces rows instead of appending
            // them.
            listAdapter.clean();
            if (refreshBean != null && list.size() > 0) {
                listAdapter.addItem(list);
                hideEmptyView();

                pageSize = refreshBean.pageSize;
                mUCRecyclerViewFrame.setLoadMoreEnable(true);
                // The right side is the ceiling of rowCount/pageSize. With rowCount 45 and
                // pageSize 20 it is (45+19)/20 = 3, so page 1 keeps load-more on; with rowCount 15
                // it is 34/20 = 1, which turns it off. A pageSize of 0 in the response would throw
                // ArithmeticException.
                if (pageIndex == (refreshBean.rowCount + refreshBean.pageSize - 1) / refreshBean.pageSize) {
                    mUCRecyclerViewFrame.setLoadMoreEnable(false);
                    hasMore = false;
                } else {
                    mUCRecyclerViewFrame.setLoadMoreEnable(true);
                    hasMore = true;
                }
            } else {

                //暂无数据 View
                showNoDataView();
            }

            // Either frame may have started the refresh, so each one is checked and ended.
            if (mUCRecyclerViewFrame.isRefreshing()) {
                mUCRecyclerViewFrame.refreshComplete();
            }

            if (mUCRefreshFragmentNodata.isRefreshing()) {
                mUCRefreshFragmentNodata.refreshComplete();
            }

        } else if (action == ActionType.COLLECTLOADMORE) {

            // A load-more response is appended to the rows already shown and never clears them.
            refreshBean = (BaseRefreshBean<UCCollectBean>) data;
            if (refreshBean == null) {
                refreshBean = new BaseRefreshBean<>();
            }
            List<UCCollectBean> list = refreshBean.list;
            if (list == null) {
                list = new ArrayList<>();
            }


            if (refreshBean != null && list.size() > 0) {
                listAdapter.addItem(list);
                if (mUCRecyclerViewFrame.isLoadingMore()) {
                    mUCRecyclerViewFrame.loadMoreComplete(true);
                }
            }else if(list.size()<1){
                mUCRecyclerViewFrame.loadMoreComplete(false);
                mUCRecyclerViewFrame.setLoadMoreEnable(false);
                hasMore = false;
            }

        }else if(action == ActionType.DELETECOLLECT){

            //删除成功刷新数据。
            refreshData();
        }

    }

    public void onRequestError(ActionType action, int errCode, String errMsg) {

        // Every animation is ended no matter which action failed, so no spinner is left running.
        getHoldingActivity().showLoading(false);

        if (mUCRecyclerViewFrame.isRefreshing()) {
            mUCRecyclerViewFrame.refreshComplete();
        }

        if (mUCRecyclerViewFrame.isLoadingMore()) {
            mUCRecyclerViewFrame.loadMoreComplete(true);
        }


        if (mUCRefreshFragmentNodata.isRefreshing()) {
            mUCRefreshFragmentNodata.refreshComplete();
        }

        if (action == ActionType.COLLECTREFRESH) {

            // A failed refresh clears the rows, and the empty-count check below then shows the
            // error view.
            listAdapter.clean();
        } else if (action == ActionType.COLLECTLOADMORE) {
            // Undoes the increment in loadMoreData.
            pageIndex--;
        }


        // errCode -2 always shows the network error view; any other error shows it only when no
        // rows are left.
        if (-2 == errCode) {
            showNetErrorView();
        } else if (listAdapter.getItemCount() <= 0) {
            showNetErrorView();
        } else {
            hideEmptyView();
        }
    }



    /**
     * Sets up the empty view for the error case: image, lighter title and a reload button, with
     * the other texts hidden.
     */
    private void showNetErrorView() {
        mUCEmptyView.setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyTv().setVisibility(View.GONE);
        mUCEmptyView.getEmptyTitleTv().setVisibility(View.GONE);
        mUCEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);

        mUCEmptyView.setEmptyImage(R.drawable.core_net_error_icon);
        mUCEmptyView.setEmptyLighterTitleText(R.string.core_net_error_hint);
        mUCEmptyView.setEmptyBtn(R.string.apollo_uc_reloading);
        mUCEmptyView.getEmptyBtn().setTextColor(getResources().getColor(R.color.core_title_back));
        mUCEmptyView.getEmptyBtn().setBackgroundResource(R.drawable.core_circle_tv_bg);
        mUCEmptyView.getEmptyLighterTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Button padding comes from the x70 and x28 dimension resources, horizontal and vertical.
        mUCEmptyView.getEmptyBtn().setPadding(
                (int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28),
                (int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28)

        );


        // The reload button and a tap on the nodata frame both call refreshData.
        mUCEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View v) {
                refreshData();
            }
        });

             // The nodata frame is made visible here, and hideEmptyView hides it again.
             mUCRefreshFragmentNodata.setVisibility(View.VISIBLE);
           mUCRefreshFragmentNodata.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    refreshData();
                }
            });

    }

    /**
     * 隐藏空View
     */
    private void hideEmptyView() {
         // Only the nodata frame is hidden; mUCEmptyView keeps its own visibility, and the next
         // show call sets it again.
         mUCRefreshFragmentNodata.setVisibility(View.GONE);

    }

    /**
     * 显示暂无数据View
     */
    private void showNoDataView() {
        // Same layout as the error view but with no button; tapping the frame still reloads.
        mUCEmptyView.setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mUCEmptyView.getEmptyTv().setVisibility(View.GONE);
        mUCEmptyView.getEmptyTitleTv().setVisibility(View.GONE);
        mUCEmptyView.getEmptyBtn().setVisibility(View.GONE);
        mUCEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);

        mUCEmptyView.setEmptyImage(R.drawable.apollo_uc_collect_nodata);
        mUCEmptyView.setEmptyLighterTitleText(R.string.apollo_uc_collect_nodata_hint);

        mUCRefreshFragmentNodata.setVisibility(View.VISIBLE);
        mUCRefreshFragmentNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                refreshData();
            }
        });
    }


    /**
     * Empty hooks that a subclass may override; the callbacks above forward to them.
     */
    public void onRequestStart(ActionType action) {
    }


    /**
     * mvp请求数据结束
     */
    public void onRequestCompleted(ActionType action) {

    }

    /**
     * 创建列表装饰参数，默认无
     */
    protected RecyclerViewStemDecorationBean createDecorationBean() {

        // By default this returns null, so init adds no item decoration.
        return null;

    }



    /***
     * 提供函数扩展Presenter相关
     */
    public void onPresenterSet(CollectPresent presenter) {


    }


    /**
     * If super.onLayoutChildren throws IndexOutOfBoundsException, the stack trace is printed and
     * the layout pass is skipped instead of crashing.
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
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Puts the left, right and bottom insets on every item; the top inset goes only on the item at
     * adapter position 0, so rows are not spaced twice.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int top, bottom, left, right;

        public SpacingDecoration(int top, int bottom, int left, int right) {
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

            // Top margin only for the first item
            if (parent.getChildPosition(view) == 0)
                outRect.top = top;
        }
    }
}
