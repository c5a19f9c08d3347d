/*
 * Contract for overlays that take a BaseAnimation and a listener, and report whether the animation
 * is running.
 */
package com.amap.api.col;

import com.amap.api.maps.model.animation.Animation;

public interface AnimatedOverlay {

    void setAnimation(BaseAnimation animation);

    void setAnimationListener(Animation.AnimationListener listener);

    boolean isAnimationRunning();
}
