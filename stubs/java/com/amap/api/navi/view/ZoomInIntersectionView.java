// Stand-in for the navigation SDK (not served): the enlarged intersection picture.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amap.api.navi.model.AMapNaviCross;

public class ZoomInIntersectionView extends ImageView {
    public ZoomInIntersectionView(Context context) {
        super(context);
    }

    public ZoomInIntersectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntersectionBitMap(AMapNaviCross cross) {
        setImageBitmap(cross == null ? null : cross.getBitmap());
    }

    /** Drops the picture. */
    public void O000000o() {
        setImageDrawable(null);
    }
}
