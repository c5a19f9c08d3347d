// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): what a header may ask of the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshKernel requestHeaderHeight(int height);
}
