// Stand-in for the map SDK (not served): a location request as the location server takes it, plain data.
package com.amap.api.col;

import android.location.Location;

public class LocationPacket {
    public final Location location;
    public final LocationConfig config;
    public final int type;
    public final byte flags;
    public final long timestamp;
    public final boolean enabled;

    public LocationPacket(Location location, LocationConfig config, int type, byte flags, long timestamp, boolean enabled) {
        this.location = location;
        this.config = config;
        this.type = type;
        this.flags = flags;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
