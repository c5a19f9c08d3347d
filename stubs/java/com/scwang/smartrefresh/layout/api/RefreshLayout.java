// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): the layout as its parts see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();
}
