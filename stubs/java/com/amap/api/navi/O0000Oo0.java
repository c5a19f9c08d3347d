// Stand-in for the navigation SDK (not served): the contract of the navigation view's core (obfuscated names kept as the core,
// com.amap.api.col.O0O0OO0, implements them; the tree's NaviViewDelegate has another member set).
package com.amap.api.navi;

import android.content.res.Configuration;

import com.amap.api.maps.AMap;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficBarView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;

public interface O0000Oo0 {
    /** Map pivot x, as a fraction of the width. */
    double O000000o();

    /** Map pivot y, as a fraction of the height. */
    double O00000Oo();

    /** Map orientation. */
    int O00000o0();

    void O000000o(int orientation);

    /** Camera tilt. */
    int O00000o();

    void O00000Oo(int tilt);

    /** View mode: 0 car up, 1 north up. */
    int O00000oO();

    void O00000o0(int mode);

    O0000OOo O0000O0o();

    void O000000o(O0000OOo options);

    AMap O0000OOo();

    /** Builds the view. */
    void O0000Oo0();

    void O000000o(Configuration configuration);

    /** Shows the whole route. */
    void O0000Ooo();

    /** Locks back onto the car. */
    void O0000o0();

    /** Traffic shown or not. */
    void O00000Oo(boolean enabled);

    void O000000o(ViewListener listener);

    boolean O0000o();

    boolean O0000oO0();

    void O000000o(boolean changed, int left, int top, int right, int bottom);

    DriveWayView O0000oO();

    void O000000o(DriveWayView view);

    ZoomInIntersectionView O0000oOO();

    void O000000o(ZoomInIntersectionView view);

    TrafficBarView O0000oOo();

    void O000000o(TrafficBarView view);

    DirectionView O0000oo0();

    void O000000o(DirectionView view);

    TrafficButtonView O0000oo();

    void O000000o(TrafficButtonView view);

    NextTurnTipView O0000ooO();

    void O000000o(NextTurnTipView view);

    void O0000ooo();

    void O00oOooO();

    void O000000o(ZoomButtonView view);

    void O000000o(OverviewButtonView view);

    boolean O00oOooo();
}
