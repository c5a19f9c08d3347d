// Stand-in for the navigation SDK (not served): the navigation view. It hosts the view core
// (com.amap.api.col.O0O0OO0), which builds the map and guidance widgets inside it, and hands its calls on to it.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.col.O0O0OO0;

public class AMapNaviView extends FrameLayout {
    private final O0O0OO0 core;

    public AMapNaviView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, new O0000OOo());
    }

    public AMapNaviView(Context context, O0000OOo options) {
        this(context, null, options);
    }

    private AMapNaviView(Context context, AttributeSet attrs, O0000OOo options) {
        super(context, attrs);
        core = new O0O0OO0(this, options);
        core.O0000Oo0();
    }

    public O0O0OO0 getCore() {
        return core;
    }

    /** Shows the whole route. */
    public void O000000o() {
        core.O0000Ooo();
    }

    /** Locks back onto the car. */
    public void O00000Oo() {
        core.O0000o0();
    }

    /** True while the whole route is shown. */
    public boolean O0000O0o() {
        return core.O00oOooo();
    }

    public void O00000oO() {
        core.O0000ooo();
    }

    public void O00000oo() {
        core.O00oOooO();
    }

    public void setAMapNaviViewListener(ViewListener listener) {
        core.O000000o(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        core.O000000o(changed, left, top, right, bottom);
    }
}
