// Stand-in for the navigation SDK (not served): what the GPS monitor reports to the navigation control.
package com.amap.api.navi;

import android.location.Location;

public interface NavListener {
    void onLocationChanged(Location location);

    void refreshGpsState();
}
