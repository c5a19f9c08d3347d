// Stand-in for the map engine (native, not served): a value animator for a size or a screen position.
package com.amap.api.col;

public class ScaleAnimation extends RotateAnimation {
    private float width, height, startX, startY, endX, endY, factor = 1;
    private int interpolator;

    public void setTarget(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setInterpolator(int type, float factor) {
        interpolator = type;
        this.factor = factor;
    }

    public void setStartPosition(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndPosition(float x, float y) {
        endX = x;
        endY = y;
    }
}
