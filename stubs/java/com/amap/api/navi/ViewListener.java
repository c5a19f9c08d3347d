// Stand-in for the navigation SDK (not served): the navigation view's listener (settings, back, lock, mode changes).
package com.amap.api.navi;

public interface ViewListener {
}
