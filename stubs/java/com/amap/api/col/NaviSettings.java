// Stand-in for the navigation SDK (not served): navigation settings the engine reads.
package com.amap.api.col;

public class NaviSettings {
    public static int crossDisplayMode = 1;
    public static boolean rerouteEnabled = true;
    public static boolean simulateEnabled;
    public static boolean jamRerouteEnabled = true;
}
