// Stand-in for the map SDK (not served): builds location request packets.
package com.amap.api.col;

import android.location.Location;

public class LocationProvider {
    public static LocationPacket createLocationPacket(Location location, LocationConfig config, int type, byte flags,
                                                      long timestamp, boolean enabled) {
        return new LocationPacket(location, config, type, flags, timestamp, enabled);
    }
}
