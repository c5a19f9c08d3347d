// Stand-in for the map engine (native, not served): a value animator for one camera value (angle, tilt or zoom).
package com.amap.api.col;

import android.os.SystemClock;

public class RotateAnimation {
    protected long start, duration;
    protected float from, to;

    public void reset() {
        start = 0;
        duration = 0;
    }

    public void setDuration(long duration, float speed) {
        this.duration = (long) (duration / Math.max(0.01f, speed));
        start = SystemClock.uptimeMillis();
    }

    public void setTarget(float target) {
        to = target;
    }

    public float getTarget() {
        return to;
    }

    public boolean isFinished() {
        return SystemClock.uptimeMillis() - start >= duration;
    }

    public void stop() {
        duration = 0;
    }
}
