// Stand-in for the CommonPullToRefresh library (com.chanven.lib.cptr, not served): the load-more callback.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
