/*
 * Reverse-geocoding request made of a point, a search radius and a coordinate type. The type is
 * limited to two accepted strings. The constructor routes the type through the setter, so a null
 * or unaccepted type leaves the default "autonavi". equals and hashCode cover all three fields,
 * with the radius compared by its raw float bits.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    private String coordType = "autonavi";

    public RegeocodeQuery(LatLonPoint latLonPoint, float f, String str) {
        this.point = latLonPoint;
        this.radius = f;
        // e.g. passing "wgs" or null keeps "autonavi"; passing "gps" stores "gps".
        setCoordType(str);
    }

    public LatLonPoint getPoint() {
        return this.point;
    }

    public float getRadius() {
        return this.radius;
    }

    public String getCoordType() {
        return this.coordType;
    }

    // Only "autonavi" and "gps" are accepted; anything else keeps the current type.
    public void setCoordType(String str) {
        if (str != null && (str.equals("autonavi") || str.equals("gps"))) {
            this.coordType = str;
        }
    }

    public int hashCode() {
        // Folds coordType, point and the raw bits of radius with the 31 multiplier; using
        // floatToIntBits keeps this consistent with equals for NaN and signed zero.
        int hashCode = (((((this.coordType == null ? 0 : this.coordType.hashCode()) + 31) * 31) + (this.point == null ? 0 : this.point.hashCode())) * 31) + Float.floatToIntBits(this.radius);
        return hashCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        RegeocodeQuery regeocodeQuery = (RegeocodeQuery) obj;
        if (this.coordType == null) {
            if (regeocodeQuery.coordType != null) {
                return false;
            }
        } else if (!this.coordType.equals(regeocodeQuery.coordType)) {
            return false;
        }
        if (this.point == null) {
            if (regeocodeQuery.point != null) {
                return false;
            }
        } else if (!this.point.equals(regeocodeQuery.point)) {
            return false;
        }
        // Bit comparison makes 0.0f and -0.0f unequal and NaN equal to NaN, unlike ==.
        if (Float.floatToIntBits(this.radius) != Float.floatToIntBits(regeocodeQuery.radius)) {
            return false;
        }
        return true;
    }
}
