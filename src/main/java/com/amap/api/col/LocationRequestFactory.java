/*
 * Forwards all six arguments unchanged to LocationProvider.createLocationPacket and returns its
 * packet, giving package code a single static entry point.
 */
package com.amap.api.col;

import android.location.Location;

public final class LocationRequestFactory {
  protected static LocationPacket createLocationRequest(Location location, LocationConfig config, int type, byte flags, long timestamp, boolean enabled) {
    return LocationProvider.createLocationPacket(location, config, type, flags, timestamp, enabled);
  }
}
