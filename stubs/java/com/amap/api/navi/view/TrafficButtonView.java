// Stand-in for the navigation SDK (not served): the traffic on/off button, with one icon per state.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TrafficButtonView extends ImageView {
    private Bitmap on, off;
    private boolean open;

    public TrafficButtonView(Context context) {
        super(context);
    }

    public TrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void O000000o(Bitmap on, Bitmap off) {
        this.on = on;
        this.off = off;
        setIsTrafficOpen(open);
    }

    public void setIsTrafficOpen(boolean open) {
        this.open = open;
        setImageBitmap(open ? on : off);
    }

    public boolean isTrafficOpen() {
        return open;
    }
}
