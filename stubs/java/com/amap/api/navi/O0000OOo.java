// Stand-in for the navigation SDK (not served): the navigation view's options (obfuscated name kept as the view core writes it).
// Plain settings with the SDK's defaults: layout and tilt, map pivot, what is shown, icons (null: the default art).
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.RouteOverlayOptions;

public class O0000OOo {
    public int layoutMode, tilt = 35;
    public double pivotX = 0.5, pivotY = 0.6666;
    public boolean portrait = true, routeVisible = true, crossEnabled = true, compass = true, trafficBar = true,
            trafficButton = true, overviewButton = true, nightMap, trafficLine = true, routeDraw = true, lanes = true,
            cameraShown = true, screenBright, sound = true, traffic = true, autoRecalculate = true, jamReroute = true,
            footer = true, naviEnabled = true;
    public long autoLockDelay = 5000;
    public Bitmap startIcon, wayIcon, endIcon, cameraIcon, carIcon, cornerIcon, trafficOn, trafficOff, overviewOn, overviewOff;
    public RouteOverlayOptions routeOptions;

    public void O000000o(int mode) { layoutMode = mode; }
    public void O00000Oo(int t) { tilt = t; }
    public int O00oOooo() { return layoutMode; }
    public int O000O00o() { return tilt; }
    public double O000O0Oo() { return pivotX; }
    public double O00oOoOo() { return pivotY; }
    public boolean O0000oo0() { return portrait; }
    public long O0000oo() { return autoLockDelay; }
    public boolean O000O0OO() { return routeVisible; }
    public boolean O0000ooo() { return crossEnabled; }
    public boolean O00000o() { return compass; }
    public boolean O00000oO() { return trafficBar; }
    public boolean O00000oo() { return trafficButton; }
    public Bitmap O000O0o0() { return trafficOn; }
    public Bitmap O000O0o() { return trafficOff; }
    public boolean O0000O0o() { return overviewButton; }
    public Bitmap O000O0oO() { return overviewOn; }
    public Bitmap O000O0oo() { return overviewOff; }
    public boolean O0000OOo() { return nightMap; }
    public boolean O0000oOO() { return trafficLine; }
    public boolean O0000oOo() { return routeDraw; }
    public boolean O0000ooO() { return lanes; }
    public boolean O00oOooO() { return cameraShown; }
    public Bitmap O0000Oo0() { return startIcon; }
    public Bitmap O0000Oo() { return wayIcon; }
    public Bitmap O0000OoO() { return endIcon; }
    public Bitmap O0000Ooo() { return cameraIcon; }
    public Bitmap O00000Oo() { return carIcon; }
    public Bitmap O00000o0() { return cornerIcon; }
    public RouteOverlayOptions O000000o() { return routeOptions; }
    public boolean O0000o00() { return screenBright; }
    public boolean O0000o0() { return sound; }
    public boolean O0000o0O() { return traffic; }
    public boolean O0000o0o() { return naviEnabled; }
    public boolean O0000o() { return autoRecalculate; }
    public boolean O0000oO0() { return jamReroute; }
    public boolean O0000oO() { return footer; }
}
