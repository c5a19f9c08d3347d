// Stand-in for the navigation SDK (not served): AMapNaviCamera, a value only passed along.
package com.amap.api.navi.model;

public class AMapNaviCamera {
}
