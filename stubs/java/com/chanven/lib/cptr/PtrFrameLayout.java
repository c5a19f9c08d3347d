// Stand-in for the CommonPullToRefresh library (com.chanven.lib.cptr, not served). Pull to refresh is the served
// ultra-ptr's; this adds the library's load more: when the content list scrolls to its last item, the listener loads
// the next page until loadMoreComplete(false) says there is no more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import apollo.uc.ui.SwipeState;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mHasMore = true;
    private OnLoadMoreListener mOnLoadMoreListener;
    private final SwipeState mSwipeState = new SwipeState();

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(final PtrHandler handler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    public void addPtrUIHandler(final PtrUIHandler handler) {
        super.addPtrUIHandler(new in.srain.cube.views.ptr.PtrUIHandler() {
            @Override
            public void onUIReset(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIReset(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshPrepare(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshPrepare(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshBegin(PtrFrameLayout.this);
            }

            @Override
            public void onUIRefreshComplete(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }

            @Override
            public void onUIPositionChange(in.srain.cube.views.ptr.PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
                mSwipeState.setPosition(indicator.getCurrentPosY());
                handler.onUIPositionChange(PtrFrameLayout.this, isUnderTouch, status, mSwipeState);
            }
        });
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        mHasMore = true;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * @param hasMore false 表示没有下一页，不再加载
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * 到底时加载下一页
     */
    public void loadMore() {
        if (mLoadMoreEnable && mHasMore && !mLoadingMore && !isRefreshing() && mOnLoadMoreListener != null) {
            mLoadingMore = true;
            mOnLoadMoreListener.loadMore();
        }
    }
}
