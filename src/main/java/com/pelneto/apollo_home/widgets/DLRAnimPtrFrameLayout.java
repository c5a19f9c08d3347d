/*
 * Pull-to-refresh frame layout that, on construction, installs one HomePtrClassicDefaultHeader
 * both as its header view and as a UI handler, so that the header receives the layout's refresh
 * callbacks.
 */
package com.pelneto.apollo_home.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.chanven.lib.cptr.PtrFrameLayout;

public class DLRAnimPtrFrameLayout extends PtrFrameLayout {
    /**
     * Kept only so that initHeader can build the header with it.
     */
    private Context context;

    public DLRAnimPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must follow the field assignment, because initHeader reads context.
        initHeader();
    }

    private void initHeader() {
        HomePtrClassicDefaultHeader header = new HomePtrClassicDefaultHeader(context);
        setHeaderView(header);
        // The same header instance serves as the view and as a handler, so it both shows and
        // reacts to refresh state.
        addPtrUIHandler(header);
    }
}
