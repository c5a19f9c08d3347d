// Stand-in for the map engine (native, not served): the map projection. Web Mercator with a world 256 * 2^20 pixels wide ("geo"
// coordinates at level 20); centre, zoom, map angle and camera angle as the engine keeps them.
package com.autonavi.amap.mapcore;

public class MapProjection {
    public static final int WORLD = 256 << 20;
    private int centerX = 221010267, centerY = 101697799;
    private float zoom = 10, mapAngle, cameraAngle;
    private int width = 1, height = 1;

    public static void lonLatToGeoPoint(double lon, double lat, IntPoint out) {
        out.x = (int) ((lon + 180) / 360 * WORLD);
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        out.y = (int) ((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * WORLD);
    }

    public static void lonlat2Geo(double lon, double lat, IPoint out) {
        IntPoint p = new IntPoint();
        lonLatToGeoPoint(lon, lat, p);
        out.x = p.x;
        out.y = p.y;
    }

    public static void geo2LonLat(int x, int y, DPoint out) {
        out.x = (double) x / WORLD * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / WORLD;
        out.y = Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public void setViewSize(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public float getMapZoom() {
        return zoom;
    }

    public void setMapZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getMapAngle() {
        return mapAngle;
    }

    public void setMapAngle(float angle) {
        mapAngle = angle;
    }

    public float getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(float angle) {
        cameraAngle = angle;
    }

    public void setMapCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public void getPoint(IntPoint out) {
        out.x = centerX;
        out.y = centerY;
    }

    /** World coordinates of a screen pixel (rotation ignored). */
    public void screenToMap(int sx, int sy, IntPoint out) {
        double scale = Math.pow(2, 20 - zoom);
        out.x = (int) (centerX + (sx - width / 2.0) * scale);
        out.y = (int) (centerY + (sy - height / 2.0) * scale);
    }

    public void recalculate() {
    }
}
