// Stand-in for the map engine (native, not served): the base of a step the engine applies to its projection.
package com.autonavi.amap.mapcore;

public abstract class ProjectionUpdate {
    public int mapWidth;
    public int mapHeight;

    public abstract void apply(MapProjection projection);

    protected void screenToGeo(MapProjection projection, int x, int y, IntPoint out) {
        MapElement e = new MapElement();
        projection.screenToMap(x, y, e);
        out.x = e.x;
        out.y = e.y;
    }
}
