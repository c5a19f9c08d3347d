package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.RemoteException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.col.Preconditions;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.RuntimeRemoteException;
import com.amap.api.mapcore.MapDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图对象，地图状态的改变由CameraUpdate指定
 *
 * @see CameraUpdate
 */
public final class AMap {

    /**
     * Every method below forwards to this delegate; AMap holds no map state of its own.
     */
    private final MapDelegate delegate;

    /**
     * Protected, so only this package or a subclass can build an AMap. The delegate is kept as
     * given, with no null check.
     */
    protected AMap(MapDelegate unused) {
        this.delegate = unused;
    }

    /**
     * 改变地图状态（直接切换到目标位置）
     * @param cameraUpdate 地图状态
     *
     * @see CameraUpdate
     */
    public final void moveCamera(CameraUpdate cameraUpdate) {
        // A null cameraUpdate throws NullPointerException, which the catch does not handle.
        // CameraUpdateFactory.newLatLng returns null for a null LatLng, so check its result before
        // passing it here.
        try {
            delegate.removeOverlay(cameraUpdate.getImpl());
        } catch (RemoteException e) {
            // RemoteException is checked. Wrapping it in RuntimeRemoteException lets these public
            // methods skip a throws clause, and the same pattern repeats in the methods below.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 改变地图状态（动画过度）
     * @param cameraUpdate 地图状态
     *
     * @see CameraUpdate
     */
    public final void animateCamera(CameraUpdate cameraUpdate) {
        try {
            delegate.removeOverlayItem(cameraUpdate.getImpl());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 执行地图动画，并且有动画回调接口
     * @param cameraUpdate 动画结束后到达的状态
     * @param durationMs 动画持续时间，单位毫秒
     * @param cancelableCallback  动画完成或取消时触发的回调
     *
     * @see CameraUpdate
     * @see AnimateCallback
     */
    public final void animateCameraWithCallback(CameraUpdate cameraUpdate,
                                                long durationMs,
                                                AnimateCallback cancelableCallback) {
        // Checked before the try, so a bad duration never reaches the delegate: 0 or -5 ms is
        // rejected, and 1 ms passes.
        Preconditions.checkArgument(durationMs > 0, "durationMs must be positive");
        try {
            // The callback is passed on as is. When onFinish or onCancel runs is up to the
            // delegate.
            delegate.animateOverlay(cameraUpdate.getImpl(), durationMs,cancelableCallback);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 在地图上添加一个NavigateArrow
     * @param options 定义一个NavigateArrowOptions对象，指定如何创建导航线路
     * @return 添加到地图上的NavigateArrow对象，可进行后续操作
     *
     * @see NavigateArrowOptions
     * @see NavigateArrow
     */
    public final NavigateArrow addNavigateArrow(NavigateArrowOptions options) {
        try {
            // Each call wraps the delegate's result in a new NavigateArrow, so two calls give two
            // distinct wrapper objects.
            return new NavigateArrow(delegate.addNavigateArrow(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 在地图上添加一个Polyline（折线）
     * @param options 定义一个PolylineOptions对象，指定如何创建折线
     * @return 添加到地图上的Polyline对象，可进行后续操作
     *
     * @see Polyline
     * @see PolylineOptions
     */
    public final Polyline addPolyline(PolylineOptions options) {
        try {
            return new Polyline(delegate.addPolyline(options));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 在地图上添加一个标记物对象
     *
     * @param options  定义一个标记物Markers的选项
     * @return 添加到地图上的标记物对象，可以进行后续操作
     *
     * @see Marker
     * @see MarkerOptions
     */
    public final Marker addMarker(MarkerOptions options) {
        try {
            // Unlike addPolyline, the delegate already returns a Marker, and it is returned
            // unwrapped.
            return this.delegate.addMarker(options);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 添加多个标记点信息
     * @param options 标记点信息
     * @param moveToCenter 是否将所有标记点移到视野范围内
     * @return 所添加的标记点信息
     *
     */
    public final ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options,
                                              boolean moveToCenter) {
        try {
            // moveToCenter is passed through unchanged, and the list returned is the delegate's
            // own.
            return this.delegate.addMarkers(options, moveToCenter);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    /**
     * 获取地图屏幕上的标注
     * @return 地图的标注对象
     *
     */
    public final List<Marker> getMapScreenMarkers() {
        try {
            return this.delegate.getMapMarkers();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 清除地图上的添加物
     *
     */
    public final void clear() {
        try {
            this.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 设置地图类型，传入地图图层常量
     *
     * @param mapType 地图类型
     */
    public final void setMapType(int mapType) {
        try {
            this.delegate.setMapType(mapType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 获取当前地图是否显示实时交通图层
     *
     * @return 是否显示实时交通图层
     *
     * @see #setTrafficEnabled(boolean)
     */
    public final boolean isTrafficEnabled() {
        try {
            return this.delegate.isMyLocationEnabled();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 设置地图是否显示实时交通图层
     *
     * @param enabled 是否显示实时交通图层
     *
     * @see #isTrafficEnabled()
     */
    public void setTrafficEnabled(boolean enabled) {
        try {
            this.delegate.setMyLocationEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    /**
     * 设置地图放大时候的中心点
     *
     * @param width 距离
     * @param height 距离
     */
    public void setPointToCenter(int width, int height) {
        try {
            this.delegate.setViewSize(width,height);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

    }

    /**
     * 经纬度跨度（span）转换级别及中心点
     *
     * @param screenWidth
     *            屏幕宽度
     * @param screenHeight
     *            屏幕高度
     * @param padding
     *            GL坐标padding，即float类型的跨度
     * @param bottom
     *            GL坐标底部，即float类型的跨度
     * @param ne
     *            东北经纬度坐标
     * @param sw
     *            西南经纬度坐标
     * @return Pair<化为等级, 中心点经纬度>
     */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int screenWidth, int screenHeight,
                                                        int padding, int bottom,
                                                        LatLng ne, LatLng sw) {
        // There is no try block here. Any exception from the delegate, checked or not, reaches the
        // caller unchanged instead of being wrapped.
        return delegate.getDistanceAndPoint(screenWidth, screenHeight, padding, bottom, ne, sw);
    }


    /**
     * Used by animateCameraWithCallback. Implement both methods, since the delegate decides which
     * one runs.
     */
    public interface AnimateCallback {
        /**
         * 动画执行完成时回调。
         */
        void onFinish();

        /**
         * 动画被取消时回调。
         */
        void onCancel();
    }

    /**
     * Declares no methods, and nothing in this class takes or returns it.
     */
    public interface CancelableCallback {
    }


    /**
     * onBitmapLoadedWithSize passes an orientation int along with the bitmap, while onBitmapLoaded
     * passes only the bitmap.
     */
    public interface BitmapCallback {
        /**
         * 地图截屏结束的回调
         *
         * @param bitmap 截屏结果
         */
        void onBitmapLoaded(Bitmap bitmap);

        /**
         * 地图截屏结束的回调
         *
         * @param bitmap 截屏结果
         */
        void onBitmapLoadedWithSize(Bitmap bitmap, int orientation);
    }

    public interface DrawableCallback {

        /**
         * 地图截图结束的回调
         * @param drawable 截图结果
         */
        void onDrawableLoaded(Drawable drawable);
    }

    /**
     * 当地图上的Poi被点击的时候 会调用此接口的方法
     */
    public interface PoiClickListener {
        /**
         * 当Poi被点击的时候调用此方法
         *
         * @param poi Poi对象
         * @see Poi
         */
        void onPoiClick(Poi poi);
    }

    /**
     * 当地图加载完成的时候 会调用此接口的方法
     */
    public interface MapLoadedListener {
        /**
         * 当地图加载完成的时候调用此方法
         */
        void onMapLoaded2();
    }

    /**
     * 当地图里的点被点击的时候 会调用此接口的方法
     */
    public interface MapClickListener {
        /**
         * 短按地图回调接口
         *
         * @param point 点击位置的地理坐标点
         */
        void onMapClick(LatLng point);
    }

    /**
     * Gets the raw MotionEvent, not a map coordinate as the click listeners do.
     */
    public interface MapTouchListener {
        /**
         * 地图事件的监听
         *
         * @param event 地图事件
         */
        void onTouch2(MotionEvent event);
    }

    /**
     * 当地图里的点被长按的时候 会调用此接口的方法
     */
    public interface MapLongClickListener {
        /**
         * 长按地图的回调接口.
         *
         * @param point 点击位置的地理坐标点
         */
        void onMapLongClick(LatLng point);
    }

    /**
     * 当地图状态发生变化时调用此接口的方法
     */
    public interface CameraChangeListener {


        /**
         * 当地图状态发生变化时调用此方法
         *
         * @param cameraPosition 地图状态
         */
        void onCameraChange2(CameraPosition cameraPosition);

        /**
         * 当地图状态变化结束时调用此方法
         *
         * @param cameraPosition 地图状态
         */
        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    /**
     * 当Marker被点击的时候会调用此接口的方法
     */
    public interface MarkerClickListener {
        /**
         * 当Markder被点击的回调接口
         *
         * @param marker 被点击的Marker
         */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * 当Polyline被点击的时候会调用此接口的方法
     */
    public interface PolylineClickListener {
        /**
         * 当Polyline被点击的时候调用的接口
         *
         * @param polyline 被点击的Polyline
         */
        public void onPolylineClick(Polyline polyline);
    }

    /**
     * 在用户拖放marker的过程中 调用此接口的方法
     */
    public interface MarkerDragListener {
        /**
         * 在用户开始拖动Marker操作时
         *
         * @param marker 被拖动的Marker
         */
        void onMarkerDragStart(Marker marker);

        /**
         * 在用户拖动Marker进行中
         *
         * @param marker 被拖动的Marker
         */
        void onMarkerDrag(Marker marker);

        /**
         * 在用户拖动Marker结束时
         *
         * @param marker 被拖动的Marker
         */
        void onMarkerDragEnd(Marker marker);
    }

    /**
     * 当Marker的信息窗被点击的时候 会调用此接口的方法
     */
    public interface InfoWindowClickListener {
        /**
         * 在用户单击了Marker的信息窗时
         *
         * @param marker 被点击的Marker
         */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * 创建自定义的Marker的InfoWindow时会调用此接口的方法
     */
    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /**
     * 创建自定义完整InfoWindow
     */
    public interface CustomInfoWindowAdapter extends InfoWindowAdapter {
        /**
         * 自定义InfoWindow
         *
         * @param marker 所需要自定义的InfoWindow的Marker
         */
        View getCustomInfoWindow(Marker marker);

        /**
         * 自定义InfoWindow内容
         *
         * @param marker 所需要自定义的InfoWindow的Marker
         */
        View getCustomInfoContents(Marker marker);

        /**
         * 自定义InfoWindow的外框
         *
         * @param marker 所需要自定义的InfoWindow的Marker
         */
        View getCustomInfoFrame(Marker marker);


    }

    /**
     * 当地图位置发生变化时回调的接口
     */
    public interface MyLocationChangeListener {
        /**
         * 当地图位置发生变化时回调
         *
         * @param location 新的位置
         */
        public void onMyLocationChange(Location location);
    }

}
