// Stand-in for the map SDK (not served): the public marker animation, a wrapper over the engine half (BaseAnimation).
package com.amap.api.maps.model.animation;

import com.amap.api.col.BaseAnimation;

public abstract class Animation {
    public BaseAnimation glAnimation;

    public Animation() {
        glAnimation = new BaseAnimation();
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setAnimationListener(AnimationListener listener) {
        glAnimation.setListener(listener);
    }
}
