/*
 * Map request that shifts the projection's point from a start position by an offset scaled by the
 * duration, using a ScaleAnimation. start sets the offsets and builds the animator, which apply
 * reads; reset stops any animator and clears offsets and flags.
 */
package com.amap.api.col;

import android.os.SystemClock;

import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.MapRequest;

public class ProjectionAnimation extends MapRequest {
    private float offsetX;
    private float offsetY;
    private ScaleAnimation animator;
    private boolean finished;
    private boolean moveDone;
    private int originX;
    private int originY;
    private IntPoint projectionState;
    private int startX;
    private int startY;

    public ProjectionAnimation(int animationDuration, int startX, int startY) {
        this.startX = startX;
        this.startY = startY;
        this.originX = startX;
        this.originY = startY;
        this.animator = null;
        reset();
        // duration comes from MapRequest and is later used in apply to scale the offsets.
        this.duration = animationDuration;
    }

    public void reset() {
        if (this.animator != null) {
            this.animator.stop();
        }
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.moveDone = false;
        this.finished = false;
    }

    public void start(float offsetX, float offsetY) {
        this.animator = null;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.animator = new ScaleAnimation();
        // Fresh animator with interpolator settings 2 and 1.2; both flags are cleared so apply
        // starts anew.
        this.animator.setInterpolator(2, 1.2f);
        this.moveDone = false;
        this.finished = false;
    }

    /**
     * The argument is cast to MapProjection; null leaves every field unchanged.
     */
    public void apply(Object glOverlayLayer) {
        MapProjection projection = (MapProjection) glOverlayLayer;
        if (projection != null) {
            this.finished = false;
            this.isIdle = true;
            // Offsets are scaled by the animation duration.
            int mOffsetX = (int) ((this.offsetX * ((float) this.duration)) / 2000.0f);
            int mOffsetY = (int) ((this.offsetY * ((float) this.duration)) / 2000.0f);
            // The animator is set up only when both scaled offsets are nonzero; otherwise isIdle
            // stays true.
            if (Math.abs(mOffsetX) != 0 && Math.abs(mOffsetY) != 0) {
                if (this.projectionState == null) {
                    this.projectionState = new IntPoint();
                }
                projection.getPoint(this.projectionState);
                this.isIdle = false;
                this.animator.setStartPosition((float) this.startX, (float) this.startY);
                // End equals start minus the offset, so a positive offset moves toward smaller
                // coordinates.
                this.animator.setEndPosition(this.startX - mOffsetX, this.startY - mOffsetY);
                this.moveDone = this.animator.isFinished();
            }
            if (this.moveDone) {
            }
            this.finished = true;
            this.lastUpdateTime = SystemClock.uptimeMillis();
        }
    }
}
