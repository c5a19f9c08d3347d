package com.amap.api.maps;

import com.amap.api.col.ProjectionOverlay;

/**
 * 定义了地图的一个状态。改变地图状态，可通过AMap.moveCamera(CameraUpdate update)和 AMap.animateCamera(CameraUpdate update)实现。
 *
 * @see CameraUpdateFactory
 * @see AMap#moveCamera(CameraUpdate)
 * @see AMap#animateCamera(CameraUpdate)
 */
public final class CameraUpdate {

    /**
     * Package-private, so only this package creates updates; AMap reads impl through getImpl.
     */
    ProjectionOverlay impl;

    CameraUpdate(ProjectionOverlay impl) {
        this.impl = impl;
    }

    ProjectionOverlay getImpl() {
        return impl;
    }

}
