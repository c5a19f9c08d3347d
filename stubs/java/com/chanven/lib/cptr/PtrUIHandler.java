// Stand-in for the CommonPullToRefresh library (com.chanven.lib.cptr, not served): the header's callbacks.
package com.chanven.lib.cptr;

import apollo.uc.ui.SwipeState;

public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, SwipeState indicator);
}
