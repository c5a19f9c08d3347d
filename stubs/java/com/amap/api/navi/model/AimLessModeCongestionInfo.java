// Stand-in for the navigation SDK (not served): AimLessModeCongestionInfo, a value only passed along.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
