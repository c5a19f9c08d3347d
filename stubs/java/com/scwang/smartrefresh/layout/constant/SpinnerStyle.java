// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served): how the header moves.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
