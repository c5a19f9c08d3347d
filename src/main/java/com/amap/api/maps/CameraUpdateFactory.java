/*
 * Builds CameraUpdate objects by wrapping the ProjectionOverlay that CameraUpdateFactoryDelegate
 * returns for each kind of change, so AMap can later hand that impl to its MapDelegate. Most
 * methods pass their arguments through unchanged. newLatLng first projects its coordinates, and
 * the two rotation methods reduce the bearing with %.
 */
package com.amap.api.maps;

import com.amap.api.col.CameraUpdateFactoryDelegate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.IntPoint;

/**
 * 描述地图状态将要发生的变化。例如镜头移动，镜头缩放，镜头旋转
 *
 * @see AMap#moveCamera(CameraUpdate)
 * @see AMap#animateCamera(CameraUpdate)
 */
public final class CameraUpdateFactory {

    /**
     * 返回一个放大地图的地图变化。
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(CameraUpdateFactoryDelegate.zoomIn());
    }

    /**
     * 返回一个缩小地图的地图变化。
     */
    public static CameraUpdate zoomOut() {
        return new CameraUpdate(CameraUpdateFactoryDelegate.zoomOut());
    }

    /**
     * 返回一个更改地图缩放等级地图变化
     *
     * @param zoom 要将地图的缩放等级更改成的缩放值
     */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.zoomTo(zoom));
    }

    /**
     * 返回一个更新地图相机的地图变化
     *
     * @param cameraPosition 新位置的相机位置
     * @see CameraPosition
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.newCameraPosition(cameraPosition));
    }

    /**
     * 返回一个更改地图的地图中心点和缩放等级的地图变化。
     *
     * @param latLng 要将中心点更改成的经纬度
     * @param zoom   要将地图的缩放等级更改成的缩放值
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.newLatLngZoom(latLng, zoom));
    }

    /**
     * 返回一个地图变化，按照提供的边界信息，使其位于地图视图的中央。
     *
     * @param bounds  新位置坐标边界范围
     * @param padding 边界与视图边缘的距离
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.newLatLngBounds(bounds, padding));
    }

    /**
     * 返回一个更改地图中心点的地图变化，经纬度为空时返回null。
     *
     * @param latLng    新的中心点的经纬度
     */
    public static CameraUpdate newLatLng(LatLng latLng) {
        // A null position yields null instead of a CameraUpdate, so callers must check the result
        // before passing it to AMap, whose methods call getImpl() on it.
        if (latLng == null) {
            return null;
        }
        IntPoint IntP = new IntPoint();
        // Longitude comes first here; the call fills IntP with the projected geo coordinates that
        // changeGeoCenter receives.
        MapProjection.lonLatToGeoPoint(latLng.longitude, latLng.latitude,
                IntP);
        return new CameraUpdate(CameraUpdateFactoryDelegate.changeGeoCenter(IntP));
    }

    /**
     * 返回一个变换，该变换按照传递进来的角度旋转地图。
     *
     * @param bearing 按顺时针度数的地理方向，传入前对360取余。
     */
    public static CameraUpdate rotateTo(float bearing) {
        // Java's float % keeps the sign of the dividend: 370 becomes 10, 720 becomes 0, and -30
        // stays -30, so negative bearings are not mapped into 0 to 360.
        return new CameraUpdate(
                CameraUpdateFactoryDelegate.changeBearing(bearing % 360));
    }


    /**
     * 返回一个变换，该变换按照传递进来的角度绕定点旋转地图。
     *
     * @param bearing 按顺时针度数的地理方向，传入前对360取余。
     * @param p 旋转所绕的点
     */
    public static CameraUpdate rotateAroundPoint(float bearing,IntPoint p) {
        // Uses the same bearing reduction as rotateTo; p is handed over as given, with no null
        // check here.
        return new CameraUpdate(
                CameraUpdateFactoryDelegate.changeBearingGeoCenter(bearing % 360,p));
    }

    /**
     * 返回一个更改地图缩放等级的地图变化。
     * 新的缩放值是当前的缩放加上amount参数。
     *
     * @param amount 缩放等级的变化量
     */
    public static CameraUpdate changeTilt(float tilt) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.changeTilt(tilt));
    }

    /**
     * amount is forwarded unchanged, and this class does no clamping of the resulting zoom.
     */
    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(CameraUpdateFactoryDelegate.zoomBy(amount));
    }


}
