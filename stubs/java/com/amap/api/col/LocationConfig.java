// Stand-in for the map SDK (not served): location request settings.
package com.amap.api.col;

public class LocationConfig {
    public boolean needAddress = true;
}
