// Stand-in for the navigation SDK (not served): the compass / car direction arrow.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DirectionView extends View {
    public DirectionView(Context context) {
        super(context);
    }

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotate(float angle) {
        setRotation(360 - angle);
    }
}
