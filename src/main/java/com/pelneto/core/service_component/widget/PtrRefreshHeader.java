package com.pelneto.core.service_component.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelneto.apollo_home.widgets.HomePtrClassicDefaultHeader;

/**
 * 列表下拉刷新的头部：与首页的下拉头部相同
 */
public class PtrRefreshHeader extends HomePtrClassicDefaultHeader {

    public PtrRefreshHeader(Context context) {
        super(context);
    }

    public PtrRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
