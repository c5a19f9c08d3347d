/*
 * Builds a full-screen popup from a layout and shows it centered while the constructor runs, so
 * creating the object is all a caller does to display it. A tap on the close view reaches onClick,
 * which calls dismiss. Dismiss drops the window reference, so this object cannot show the popup
 * again and later dismiss calls do nothing.
 */
package com.pelneto.apollo_uc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pelneto.apollo_uc.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Full-screen coupons popup, shown as soon as it is created.
 */
public class CouponsPopup implements View.OnClickListener {
    private PopupWindow popupWindow;

    private ImageView closeButton;

    public CouponsPopup(Context context) {
        View popupView = View.inflate(context, getLayoutId(), null);

        bindViews(popupView);

        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setFocusable(true);
        // An empty background drawable, together with focusability, lets the window react to back
        // presses and outside touches on platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        VdsAgent.showAtLocation(popupWindow, popupView, Gravity.CENTER, 0, 0);
    }

    private int getLayoutId() {
        return R.layout.apollo_uc_layout_coupons_pop;
    }

    private void bindViews(View v) {
        this.closeButton = v.findViewById(R.id.apollo_uc_coupons_pop_close);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is told of the click before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.apollo_uc_coupons_pop_close:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
