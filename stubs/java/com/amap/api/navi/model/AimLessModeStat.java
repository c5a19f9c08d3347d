// Stand-in for the navigation SDK (not served): AimLessModeStat, a value only passed along.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
