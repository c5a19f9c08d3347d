// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): the layout's states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, Loading
}
