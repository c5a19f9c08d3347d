// Stand-in for the map SDK's GL map engine (native, not served). It draws nothing; it keeps what a map shows:
// the camera (target, zoom, tilt, bearing, worked out from the camera-update messages), markers, lines, arrows
// and circles, and the settings, so that AMap's callers run and can be checked.
package com.amap.api.mapcore;

import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.col.EngineShape;
import com.amap.api.col.O000Oo0;
import com.amap.api.col.O000o0;
import com.amap.api.col.O000o00;
import com.amap.api.col.O00O000o;
import com.amap.api.col.ooooOO00;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.IntPoint;
import com.autonavi.amap.mapcore.MapCore;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.amap.mapcore.O0000Oo;
import com.autonavi.amap.mapcore.O0000Oo0;
import com.autonavi.amap.mapcore.O000O0o0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apollo.uc.ui.MarkerWrapper;

public class MapEngine implements MapDelegate {
    private final View view;
    private final MapCore core = new MapCore();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<EngineShape> shapes = new ArrayList<EngineShape>();
    private final CameraState state = new CameraState(true);
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private AMap.CameraChangeListener cameraListener;
    private Location myLocation;
    private boolean myLocationEnabled, trafficEnabled, compassEnabled, zoomControls, scaleControls;
    private boolean rotateGestures = true, tiltGestures = true, buildings = true, indoor;
    private int mapType = 1, logoPosition, language, width, height;

    public MapEngine(View view) {
        this.view = view;
        com.amap.api.col.AppContext.getInstance(view.getContext());
    }

    private int width() {
        return width > 0 ? width : Math.max(1, view.getWidth());
    }

    private int height() {
        return height > 0 ? height : Math.max(1, view.getHeight());
    }

    private void setCamera(CameraPosition next) {
        camera = next;
        MapProjection p = getProjection();
        IntPoint g = new IntPoint();
        MapProjection.lonLatToGeoPoint(next.target.longitude, next.target.latitude, g);
        p.setMapCenter(g.x, g.y);
        p.setMapZoom(next.zoom);
        p.setMapAngle(next.bearing);
        p.setCameraAngle(next.tilt);
        state.setCenterX(g.x);
        state.setCenterY(g.y);
        state.setZoom(next.zoom);
        state.updateState();
        if (cameraListener != null) {
            cameraListener.onCameraChange2(next);
            cameraListener.onCameraChangeFinish(next);
        }
    }

    @Override
    public O000Oo0 addCircle(CircleOptions o) {
        return new O000Oo0(shapes, Collections.singletonList(o.getCenter()));
    }

    @Override
    public O000o0 addNavigateArrow(NavigateArrowOptions o) {
        O000o0 a = new O000o0(shapes, o.getPoints());
        a.width = o.getWidth();
        return a;
    }

    @Override
    public O00O000o addPolyline(PolylineOptions o) {
        O00O000o l = new O00O000o(shapes, o.getPoints());
        l.width = o.getWidth();
        l.color = o.getColor();
        l.texture = o.getCustomTexture();
        l.dotted = o.isDottedLine();
        l.setVisible(o.isVisible());
        l.setZIndex(o.getZIndex());
        return l;
    }

    /** Lines, arrows and circles now on the map. */
    public List<EngineShape> getShapes() {
        return shapes;
    }

    @Override
    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o, markers);
        markers.add(m);
        return m;
    }

    @Override
    public MapCore getMapCore() {
        return core;
    }

    @Override
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> list, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (MarkerOptions o : list) {
            added.add(addMarker(o));
            if (o.getPosition() != null) b.include(o.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            ooooOO00 u = new ooooOO00();
            u.type = ooooOO00.Type.BOUNDS;
            u.bounds = b.build();
            removeOverlay(u);
        }
        return added;
    }

    @Override
    public void setZoomLevel(float zoom) {
        setCamera(new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    @Override
    public void zoomBy(float first, float second, O000O0o0 point) {
        setZoomLevel(camera.zoom + first);
    }

    @Override
    public void moveCamera(double lat, double lon, O000O0o0 point) {
        setCamera(new CameraPosition(new LatLng(lat, lon), camera.zoom, camera.tilt, camera.bearing));
    }

    @Override
    public void moveCameraAnimated(double lat, double lon, O000O0o0 point) {
        moveCamera(lat, lon, point);
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    @Override
    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
        getProjection().setViewSize(width, height);
    }

    @Override
    public void requestMapCallback(int x, int y, O0000Oo0 point) {
        getProjection().screenToMap(x, y, point);
    }

    @Override
    public void requestMapElement(int x, int y, O0000Oo element) {
        getProjection().screenToMap(x, y, element);
    }

    @Override
    public void queryMap(int x, int y, O0000Oo0 point) {
        requestMapCallback(x, y, point);
    }

    @Override
    public void queryMapElement(int x, int y, O0000Oo element) {
        requestMapElement(x, y, element);
    }

    @Override
    public void scrollBy(int x, int y, O000O0o0 point) {
        MapProjection p = getProjection();
        p.setViewSize(width(), height());
        IntPoint c = new IntPoint();
        p.screenToMap(width() / 2 + x, height() / 2 + y, c);
        ooooOO00 u = new ooooOO00();
        u.type = ooooOO00.Type.GEO_CENTER;
        u.geoPoint = c;
        removeOverlay(u);
    }

    @Override
    public void setMyLocation(Location location) {
        myLocation = location;
    }

    @Override
    public void addLocationOverlay(O000o00 overlay) {
        overlay.location = myLocation;
    }

    /** Moves the camera at once (AMap.moveCamera). */
    @Override
    public void removeOverlay(ooooOO00 update) {
        setCamera(update.applyTo(camera, width(), height()));
    }

    /** Animates the camera (AMap.animateCamera); the stand-in arrives at once. */
    @Override
    public void removeOverlayItem(ooooOO00 update) {
        removeOverlay(update);
    }

    /** Animates the camera, then tells the callback on the main thread after the duration. */
    @Override
    public void animateOverlay(ooooOO00 update, long duration, final AMap.AnimateCallback callback) {
        removeOverlay(update);
        if (callback != null) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, duration);
        }
    }

    @Override
    public void setCameraChangeListener(AMap.CameraChangeListener listener) {
        cameraListener = listener;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public float getMaxZoomLevel() {
        return ooooOO00.MAX_ZOOM;
    }

    @Override
    public float getMinZoomLevel() {
        return ooooOO00.MIN_ZOOM;
    }

    @Override
    public int getMapWidth() {
        return width();
    }

    @Override
    public int getMapHeight() {
        return height();
    }

    @Override
    public float getCameraRotation() {
        return camera.bearing;
    }

    @Override
    public float getCameraSkew() {
        return camera.tilt;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event) {
        return false;
    }

    @Override
    public void clear() {
        markers.clear();
        shapes.clear();
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        buildings = enabled;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    @Override
    public Location getMyLocation() {
        return myLocation;
    }

    @Override
    public int getMyLocationType() {
        return 1;
    }

    @Override
    public CameraPosition getCameraState() {
        return camera;
    }

    @Override
    public CameraPosition getCameraPosition(boolean current) {
        return camera;
    }

    @Override
    public int getAngle() {
        return (int) camera.bearing;
    }

    @Override
    public void postInvalidate() {
        view.postInvalidate();
    }

    @Override
    public void invalidate() {
        view.invalidate();
    }

    @Override
    public float getRotation() {
        return camera.bearing;
    }

    @Override
    public float getCameraHeight() {
        return 0;
    }

    @Override
    public ZoomProvider getZoomProvider() {
        return new ZoomProvider() {
            @Override
            public float getZoomScale(int level) {
                return MapEngine.this.getZoomScale(level);
            }
        };
    }

    @Override
    public List<Marker> getMapMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Metres per screen pixel at a zoom level, at the camera's latitude. */
    @Override
    public float getZoomScale(int level) {
        return (float) (40075016.686 * Math.cos(Math.toRadians(camera.target.latitude)) / (256 * Math.pow(2, level)));
    }

    @Override
    public void stopAnimation() {
    }

    @Override
    public Point getMapCenter() {
        return new Point(width() / 2, height() / 2);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setMapLanguage(int language) {
        this.language = language;
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    @Override
    public void setLogoPosition(int position) {
        logoPosition = position;
    }

    @Override
    public int getLogoPosition() {
        return logoPosition;
    }

    @Override
    public void setLogoBottomMargin(int margin) {
    }

    @Override
    public IUiSettings getUiSettings() {
        return new UiSettingsImpl(this);
    }

    @Override
    public void removeMessages() {
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public Handler getMainHandler() {
        return main;
    }

    @Override
    public boolean isMapDragging() {
        return false;
    }

    @Override
    public boolean isMapLoaded() {
        return true;
    }

    @Override
    public int addBitmap(BitmapDescriptor bitmapDescriptor) {
        return 0;
    }

    @Override
    public View getMapView() {
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean removeMapFile(String fileName) {
        return false;
    }

    @Override
    public void reloadMap() {
    }

    @Override
    public void destroy() {
        clear();
        removeMessages();
    }

    /** Zoom and centre that fit the box of two corners into the view less the paddings. */
    @Override
    public Pair<Float, LatLng> getDistanceAndPoint(int left, int right, int top, int bottom, LatLng a, LatLng b) {
        LatLngBounds box = new LatLngBounds.Builder().include(a).include(b).build();
        IntPoint sw = new IntPoint(), ne = new IntPoint();
        MapProjection.lonLatToGeoPoint(box.southwest.longitude, box.southwest.latitude, sw);
        MapProjection.lonLatToGeoPoint(box.northeast.longitude, box.northeast.latitude, ne);
        double roomX = Math.max(1, width() - left - right), roomY = Math.max(1, height() - top - bottom);
        double scale = Math.max(Math.max(1, ne.x - sw.x) / roomX, Math.max(1, sw.y - ne.y) / roomY);
        float zoom = (float) Math.max(ooooOO00.MIN_ZOOM, Math.min(ooooOO00.MAX_ZOOM, 20 - Math.log(scale) / Math.log(2)));
        double cx = (sw.x + ne.x) / 2.0 + (right - left) / 2.0 * scale;
        double cy = (sw.y + ne.y) / 2.0 + (bottom - top) / 2.0 * scale;
        com.autonavi.amap.mapcore.DPoint d = new com.autonavi.amap.mapcore.DPoint();
        MapProjection.geo2LonLat((int) cx, (int) cy, d);
        return new Pair<Float, LatLng>(zoom, new LatLng(d.y, d.x));
    }

    @Override
    public O0000Oo[] getMapElements() {
        return state.getMapElements();
    }

    @Override
    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    @Override
    public int getTileIndex(MarkerWrapper marker, Rect rect) {
        return 0;
    }

    @Override
    public int getMapScale() {
        return (int) getZoomScale((int) camera.zoom);
    }

    @Override
    public MapProjection getProjection() {
        return core.getMapstate();
    }

    @Override
    public CameraState getMapState() {
        return state;
    }

    @Override
    public void onTimerUpdate(int value) {
    }

    @Override
    public int getCurTileCount() {
        return 0;
    }

    @Override
    public void setIndoorEnable(boolean enabled) {
        indoor = enabled;
    }
}
