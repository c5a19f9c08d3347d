// Stand-in for the navigation SDK (not served): the lane bar; it keeps the lanes given (background and recommended) and hides
// itself without lanes.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.navi.AMapNaviView;

public class DriveWayView extends LinearLayout {
    private byte[] back = new byte[0], select = new byte[0];

    public DriveWayView(Context context) {
        super(context);
    }

    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAMapNaviView(AMapNaviView view) {
    }

    public void setDefaultTopMargin(int margin) {
        ViewGroup.LayoutParams p = getLayoutParams();
        if (p instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) p).topMargin = margin;
    }

    public void setLanes(byte[] back, byte[] select) {
        this.back = back;
        this.select = select;
        setVisibility(back != null && back.length > 0 ? View.VISIBLE : View.GONE);
    }

    public void clearLanes() {
        setLanes(new byte[0], new byte[0]);
    }

    public byte[] getLanes() {
        return back;
    }
}
