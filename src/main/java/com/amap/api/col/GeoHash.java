/*
 * Encodes a latitude and longitude as a base32 geohash by repeatedly halving the coordinate
 * ranges, six characters unless a precision is given.
 */
package com.amap.api.col;

public class GeoHash {
    /**
     * Each 5-bit value from 0 to 31 indexes one character here.
     */
    private static final char[] BASE32_CHARS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    private static final int[] BITS;

    public GeoHash() {
    }

    public static final String encode(double latitude, double longitude) {
        return encode(latitude, longitude, 6);
    }

    /**
     * A precision of zero or less returns an empty string, because the loop only runs while the
     * string is shorter than the precision.
     */
    public static final String encode(double latitude, double longitude, int precision) {
        StringBuilder geohash = new StringBuilder();
        boolean isEven = true;
        int bit = 0;
        int ch = 0;
        double[] latInterval = new double[]{-90.0D, 90.0D};
        double[] lonInterval = new double[]{-180.0D, 180.0D};

        // Longitude and latitude bits alternate; every five bits form one base32 character.
        while(geohash.length() < precision) {
            double mid;
            if(isEven) {
                mid = (lonInterval[0] + lonInterval[1]) / 2.0D;
                // A coordinate equal to the midpoint falls into the lower half, so (0, 0) yields
                // bits 0,0,1,1,1, which is 7 and gives '7' first.
                if(longitude > mid) {
                    ch |= BITS[bit];
                    lonInterval[0] = mid;
                } else {
                    lonInterval[1] = mid;
                }
            } else {
                mid = (latInterval[0] + latInterval[1]) / 2.0D;
                if(latitude > mid) {
                    ch |= BITS[bit];
                    latInterval[0] = mid;
                } else {
                    latInterval[1] = mid;
                }
            }

            // The axis flag is not reset per character, so each character starts on the axis after
            // the one where the previous character stopped.
            isEven = !isEven;
            if(bit < 4) {
                ++bit;
            } else {
                geohash.append(BASE32_CHARS[ch]);
                bit = 0;
                ch = 0;
            }
        }

        return geohash.toString();
    }

    static {
        // Place values for bit positions 0 to 4, so the first bit of each group is the most
        // significant.
        BITS = new int[]{16, 8, 4, 2, 1};
    }
}
