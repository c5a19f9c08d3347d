/*
 * Computes the great-circle distance between two LatLng points from the chord between their
 * unit-sphere vectors, returning 0 when either point is null.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 两点之间距离工具
 */

public class DistanceUtil {

    public static float calculateDistance(LatLng sourceLatLng, LatLng targetLatLng) {
        float distance = 0.0f;
        try {
            if (sourceLatLng != null && targetLatLng != null) {
                double sourceLon = sourceLatLng.longitude;
                double sourceLat = sourceLatLng.latitude;
                double targetLon = targetLatLng.longitude;
                double targetLat = targetLatLng.latitude;

                // degrees to radians
                double x1 = sourceLon * 0.01745329251994329;
                double y1 = sourceLat * 0.01745329251994329;

                double x2 = targetLon * 0.01745329251994329;
                double y2 = targetLat * 0.01745329251994329;

                double x, y, z;
                // x, y and z are the differences of the vectors (cos lat·cos lon, cos lat·sin lon,
                // sin lat), so the root below is the chord length.
                x = Math.cos(y1) * Math.cos(x1) - Math.cos(y2) * Math.cos(x2);
                y = Math.cos(y1) * Math.sin(x1) - Math.cos(y2) * Math.sin(x2);
                z = Math.sin(y1) - Math.sin(y2);
                // asin(chord/2) is half the central angle; identical points give a chord of 0 and
                // a distance of 0.
                distance = (float) (Math.asin(Math.sqrt(x * x + y * y + z * z) / 2) * 1.27420015798544E07);
            } else {
                throw new AMapException("非法坐标值");
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        return distance;
    }
}
