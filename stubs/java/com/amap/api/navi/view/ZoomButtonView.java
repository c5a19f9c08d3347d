// Stand-in for the navigation SDK (not served): the zoom in / zoom out pair.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class ZoomButtonView extends LinearLayout {
    private final Button zoomIn, zoomOut;

    public ZoomButtonView(Context context) {
        this(context, null);
    }

    public ZoomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        zoomIn = new Button(context);
        zoomIn.setText("+");
        zoomOut = new Button(context);
        zoomOut.setText("-");
        addView(zoomIn);
        addView(zoomOut);
    }

    public Button getZoomInBtn() {
        return zoomIn;
    }

    public Button getZoomOutBtn() {
        return zoomOut;
    }
}
