// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served). Pulling is the served ultra-ptr's
// PtrFrameLayout (first child the header, second the content); a header that is a RefreshHeader gets the states.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class SmartRefreshLayout extends PtrFrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private RefreshHeader mRefreshHeader;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableOverScrollBounce;
    private boolean mEnableHeaderTranslationContent = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mEnableRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                setState(RefreshState.None);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                setState(RefreshState.PullDownToRefresh);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, getHeaderHeight(), 0);
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (mRefreshHeader != null) {
                    mRefreshHeader.onFinish(SmartRefreshLayout.this, true);
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
                if (isUnderTouch && status == PTR_STATUS_PREPARE) {
                    setState(indicator.isOverOffsetToRefresh() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getHeaderView() instanceof RefreshHeader) {
            mRefreshHeader = (RefreshHeader) getHeaderView();
            mRefreshHeader.onInitialized(new RefreshKernel() {
                @Override
                public RefreshKernel requestHeaderHeight(int height) {
                    if (height > 0) {
                        setOffsetToRefresh(height);
                    }
                    return this;
                }
            }, getHeaderHeight(), 0);
        }
    }

    private void setState(RefreshState state) {
        if (state != mState) {
            RefreshState old = mState;
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, old, state);
            }
        }
    }

    public RefreshState getState() {
        return mState;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        mEnableHeaderTranslationContent = enable;
        setPinContent(!enable);
        return this;
    }

    @Override
    public void finishRefresh() {
        if (isRefreshing()) {
            refreshComplete();
        }
    }
}
