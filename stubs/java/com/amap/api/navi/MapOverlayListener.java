// Stand-in for the navigation SDK (not served): the navigation view's map listener.
package com.amap.api.navi;

public interface MapOverlayListener {
}
