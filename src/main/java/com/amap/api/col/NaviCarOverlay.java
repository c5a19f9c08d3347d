/*
 * Draws and animates the navigation car on an AMap. attach adds three markers: a visible car icon,
 * a hidden target marker holding the car's projected position and angle, and a leader marker
 * pinned at the configured anchor pixel. It then plans a 20-step move toward the new position and
 * bearing. A single Timer calls animateStep every 50 ms. Each step shares the step fields with
 * prepareAnimation and moves the camera and markers according to follow and the configured view
 * mode. In follow mode the car is pinned to the anchor pixel and the camera moves; otherwise the
 * car marker moves over a still map. A leader line from the car to leaderTarget is kept only while
 * leaderColor is not white.
 */
package com.amap.api.col;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.syrenor.R;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绘制车标的类
 */
public class NaviCarOverlay {

    /**
     * Only stored; the marker icons come from carIcon.
     */
    private Bitmap carBitmap;
    private Bitmap secondaryBitmap;

    // the timer and task to update overlay icon
    private Timer timer;

    // 绘制汽车辅助线的颜色
    private int leaderColor = Color.WHITE;

    // 绘制照片类
    private BitmapDescriptor carIcon = null;

    private BitmapDescriptor secondaryIcon = null;

    private AMap aMap = null;

    private NaviConfig config;

    // 总步数
    static final int STEP_COUNT = 20;
    // x移动步长
    private int stepX;
    // y移动步长
    private int stepY;// y移动步长
    // 旋转步长
    private float stepRotation;
    // 当前步
    private int stepIndex;

    /**
     * Read whenever the leader marker is shown in follow mode; when false the leader stays hidden.
     */
    private boolean leaderVisible = true;

    // 车是否锁定在地图中心
    private boolean follow = true;

    /**
     * Start point of the current animation; each step's position is this plus stepX and stepY
     * times the step number.
     */
    private IPoint lastPoint = null;

    /**
     * Heading in degrees at the start of the current animation, to which stepRotation times the
     * step number is added.
     */
    private float startRotation = 0;

    /**
     * Set true by prepareAnimation; until the first attach, the timer's steps return at once.
     */
    private boolean animating = false;

    private Marker carMarker;// 车
    private Marker leaderMarker;
    /**
     * Hidden marker whose geo point and rotate angle record the car's true position and 360 minus
     * its heading, read back when planning the next move.
     */
    private Marker targetMarker;// 地图中心
    /**
     * Heading in degrees, used as the map bearing or as 360 minus it for the car marker angle,
     * depending on view mode.
     */
    private float currentRotation = 0;

    private MapView mapView;

    /**
     * Far end of the leader line; null removes the line on the next step.
     */
    private LatLng leaderTarget = null;

    private Polyline leaderLine = null;

    /**
     * Reused for each step's two-point leader line.
     */
    private List<LatLng> linePoints = new ArrayList<LatLng>();

    public NaviCarOverlay(MapView mapView, NaviConfig naviConfig) {

        // Default icons come from app resources; setCarIcon and setSecondaryIcon replace them.
        carIcon = BitmapDescriptorFactory.fromBitmap((BitmapFactory.decodeResource(AppContext.getResources(),
                R.drawable.abc_btn_check_to_on_mtrl_000)));
        secondaryIcon = BitmapDescriptorFactory
                .fromBitmap((BitmapFactory.decodeResource(AppContext.getResources(),
                        R.drawable.abc_textfield_default_mtrl_alpha)));
        this.mapView = mapView;
        this.config = naviConfig;
    }

    /**
     * 将镜头移到车的位置，正北朝上
     */
    public void lockCamera() {
        // Map stays north-up with no tilt, and the car icon itself turns by 360 minus the heading
        // to show direction.
        if (follow && targetMarker != null) {
            CameraPosition cameraPosition = new CameraPosition(
                    targetMarker.getPosition(), config.getZoom(), 0,
                    0);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            carMarker.setRotateAngle(360 - currentRotation);
        }
    }

    /**
     * 将镜头移到车的位置，并按车头方向旋转地图
     */
    public void followCarCamera() {
        // Here the map turns to the heading and uses the configured tilt, so the icon is left
        // unrotated.
        if (follow && targetMarker != null) {
            CameraPosition cameraPosition = new CameraPosition(
                    targetMarker.getPosition(), config.getZoom(),
                    config.getTilt(), currentRotation);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            carMarker.setRotateAngle(0);
        }
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
        // Before attach, or after removeMarkers, only the flag is stored and takes effect in later
        // steps.
        if (carMarker == null || aMap == null || leaderMarker == null || targetMarker == null) {
            return;
        }
        if (follow) {
            // 模式1：正北朝上，车标自行旋转
            if (config.getViewMode() == 1) {
                LatLng tmp = targetMarker.getPosition();
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(tmp).bearing(0).tilt(0).zoom(config.getZoom()).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // Anchor fractions scale the view size; for example, width 1080 with anchorX 0.5
                // puts the car at pixel x 540.
                int x = (int) (mapView.getWidth() * config.getAnchorX());
                int y = (int) (mapView.getHeight() * config.getAnchorY());
                carMarker.setPositionByPixels(x, y);
                carMarker.setRotateAngle(360 - currentRotation);
                carMarker.setFlat(false);

                if (leaderVisible) {
                    leaderMarker.setVisible(true);
                } else {
                    leaderMarker.setVisible(false);
                }
            } else {
                LatLng tmp = targetMarker.getPosition();
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(tmp).bearing(currentRotation)
                        .tilt(config.getTilt()).zoom(config.getZoom()).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                int x = (int) (mapView.getWidth() * config.getAnchorX());
                int y = (int) (mapView.getHeight() * config.getAnchorY());
                carMarker.setPositionByPixels(x, y);
                carMarker.setRotateAngle(0);
                carMarker.setFlat(false);

                if (leaderVisible) {
                    leaderMarker.setVisible(true);
                } else {
                    leaderMarker.setVisible(false);
                }
            }
        } else {
            // Leaving follow mode puts the flat car marker back on the target marker's true
            // position and angle, so it stays where the animation left it.
            carMarker.setFlat(true);
            leaderMarker.setVisible(false);
            carMarker.setGeoPoint(targetMarker.getGeoPoint());
            carMarker.setRotateAngle(targetMarker.getRotateAngle());
        }
    }

    /**
     * Also cancels the timer, so the next attach creates a new one.
     */
    public void removeMarkers() {
        if (carMarker != null)
            carMarker.remove();
        if (leaderMarker != null)
            leaderMarker.remove();
        if (targetMarker != null)
            targetMarker.remove();
        if (leaderLine != null)
            leaderLine.remove();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        leaderLine = null;
        carMarker = null;
        leaderMarker = null;
        targetMarker = null;
    }

    /**
     * 添加车标到地图上
     *
     * @param naviLatLng 车摆放的位置
     * @param bearing    地址上的角度信息
     */
    public void attach(AMap aMap, LatLng naviLatLng, float bearing) {
        // Without a map, a position or a car icon, nothing is added and no animation starts.
        if (aMap == null || naviLatLng == null) {
            return;
        }
        if (carIcon == null) {
            return;
        }
        this.aMap = aMap;
        if (carMarker == null) {
            carMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                    setFlat(true).icon(carIcon).position(naviLatLng));
        }
        if (targetMarker == null) {
            // The target marker starts at the same point with the given bearing and stays hidden.
            targetMarker = aMap.addMarker(new MarkerOptions().anchor(
                    0.5f, 0.5f).setFlat(true).icon(carIcon).position(naviLatLng));
            targetMarker.setRotateAngle(bearing);
            targetMarker.setVisible(false);
        }
        if (leaderMarker == null) {
            leaderMarker = aMap.addMarker(new MarkerOptions().anchor(
                    0.5f, 0.5f).setFlat(true).icon(secondaryIcon).position(naviLatLng));
            if (leaderVisible) {
                leaderMarker.setVisible(true);
            } else {
                leaderMarker.setVisible(false);
            }
            // The leader marker is pinned to the same anchor pixel as the car in follow mode.
            int x = (int) (mapView.getWidth() * config.getAnchorX());
            int y = (int) (mapView.getHeight() * config.getAnchorY());
            leaderMarker.setPositionByPixels(x, y);
        }

        carMarker.setVisible(true);
        IPoint tPoint = new IPoint();
        // The target is converted to the map's integer projected coordinates, the same space as
        // marker geo points.
        MapProjection.lonlat2Geo(naviLatLng.longitude, naviLatLng.latitude, tPoint);
        prepareAnimation(tPoint, bearing);
        startTimer();
    }

    public void setLeaderTarget(LatLng target) {
        this.leaderTarget = target;
    }

    /**
     * 通过指定点，和方向，准备动画
     */
    private void prepareAnimation(IPoint targetPoint,
                                  float targetRotation) {
        // Needs attach to have created the markers; targetMarker is read without its own check.
        if (carMarker == null) {
            return;
        }
        IPoint currentMapPoint = targetMarker.getGeoPoint();
        // A missing or zero point means there is no earlier position, so the animation starts at
        // the target and does not move.
        if (currentMapPoint == null || currentMapPoint.x == 0 || currentMapPoint.y == 0) {
            currentMapPoint = targetPoint;
        }
        stepIndex = 0;
        lastPoint = currentMapPoint;
        // The cast comes before the division, so any remainder is dropped: a change of 105 gives 5
        // per step and step 20 lands 100 from the start.
        stepX = (int) (targetPoint.x - currentMapPoint.x) / STEP_COUNT;
        stepY = (int) (targetPoint.y - currentMapPoint.y) / STEP_COUNT;
        startRotation = targetMarker.getRotateAngle();
        boolean noRotation = false;
        // When the stored marker angle already equals the target bearing, the turn is zero.
        if (Float.compare(startRotation, targetRotation) == 0) {
            noRotation = true;
        } else {
            // The target marker stores 360 minus the heading, so this recovers the heading; a
            // stored 350 gives 10.
            startRotation = 360 - startRotation;
        }
        float stepAngle = targetRotation - startRotation;
        if (noRotation) {
            stepAngle = 0;
        }
        // Takes the shorter turn: heading 350 to bearing 10 gives -340, which becomes +20, so each
        // step adds 1 degree.
        if (stepAngle > 180) {
            stepAngle = stepAngle - 360;
        } else if (stepAngle < -180) {
            stepAngle = stepAngle + 360;
        }
        stepRotation = (stepAngle / STEP_COUNT);
        animating = true;
    }

    private void startTimer() {
        // Only one timer runs at a time. Every later attach() only resets the step state that
        // this timer reads.
        if (timer == null) {
            // A 50 ms period with 20 steps gives about one second per move; steps run on the
            // Timer's own thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    animateStep();
                }
            }, 0, 50);
        }
    }

    private void animateStep() {
        // The timer keeps firing between moves, so these checks make idle ticks do nothing.
        if (!animating || carMarker == null || aMap == null) {
            return;
        }
        try {
            IPoint point = carMarker.getGeoPoint();
            // Post-increment lets steps 1 to 20 run; after that stepIndex keeps growing and each
            // tick does nothing until prepareAnimation resets it.
            if (stepIndex++ < STEP_COUNT) {
                int x = lastPoint.x + stepX * stepIndex;
                int y = lastPoint.y + stepY * stepIndex;
                currentRotation = startRotation + (stepRotation * stepIndex);
                // Java's remainder keeps the sign, so 370 becomes 10 but -15 stays -15.
                currentRotation = currentRotation % 360;
                // A computed point of zero keeps the car marker's current position instead.
                if (x != 0 || y != 0) {
                    point = new IPoint(x, y);
                }

                if (follow) {
                    // 模式1：正北朝上，车标自行旋转
                    if (config.getViewMode() == 1) {
                        // North-up mode: the camera centres on the point with bearing 0 while the
                        // icon turns.
                        CameraUpdate position = CameraUpdateFactory
                                .rotateAroundPoint(0, point);
                        aMap.moveCamera(position);
                        int xx = (int) (mapView.getWidth() * config.getAnchorX());
                        int yy = (int) (mapView.getHeight() * config.getAnchorY());
                        carMarker.setPositionByPixels(xx, yy);
                        carMarker.setRotateAngle(360 - currentRotation);
                        carMarker.setFlat(false);
                        if (leaderMarker != null) {
                            leaderMarker.setPositionByPixels(xx, yy);

                            if (leaderVisible) {
                                leaderMarker.setVisible(true);
                            } else {
                                leaderMarker.setVisible(false);
                            }
                        }
                    } else {
                        // Heading-up mode: the camera turns to the heading around the point and
                        // the icon stays upright.
                        CameraUpdate position = CameraUpdateFactory
                                .rotateAroundPoint(currentRotation,
                                        point);
                        aMap.moveCamera(position);
                        int xx = (int) (mapView.getWidth() * config.getAnchorX());
                        int yy = (int) (mapView.getHeight() * config.getAnchorY());
                        carMarker.setPositionByPixels(xx, yy);
                        carMarker.setRotateAngle(0);
                        carMarker.setFlat(false);
                        if (leaderMarker != null) {
                            leaderMarker.setPositionByPixels(xx, yy);
                            if (leaderVisible) {
                                leaderMarker.setVisible(true);
                            } else {
                                leaderMarker.setVisible(false);
                            }
                        }
                    }
                } else {
                    // Without follow, the map stays still and the flat car marker moves and turns
                    // on it.
                    carMarker.setGeoPoint(point);
                    carMarker.setFlat(true);
                    carMarker.setRotateAngle(360 - currentRotation);
                    if (leaderMarker != null) {
                        leaderMarker.setVisible(false);
                    }
                }

                // The hidden target marker is updated every step, so a new attach starts from
                // wherever this step left the car.
                if (targetMarker != null) {
                    targetMarker.setGeoPoint(point);
                }
                if (targetMarker != null) {
                    targetMarker.setRotateAngle(360 - currentRotation);
                }
                drawLeaderLine2(point);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportError(e, "NaviCarOverlay", "drawLeaderLine(IPoint nowPoint");
        }
    }

    /**
     * 绘制辅助线
     */
    void drawLeaderLine2(IPoint nowPoint) {
        try {
            // White works as the "no line" colour: nothing is drawn or updated while leaderColor
            // is white.
            if (leaderColor != Color.WHITE) {
                if (leaderTarget != null) {

                    DPoint tPoint = new DPoint();
                    // The projected point is turned back into longitude and latitude for the
                    // polyline.
                    MapProjection.geo2LonLat(nowPoint.x, nowPoint.y, tPoint);
                    LatLng naviCarLatng = new LatLng(tPoint.y, tPoint.x,
                            false);
                    linePoints.clear();
                    linePoints.add(naviCarLatng);
                    linePoints.add(leaderTarget);

                    // The polyline is created once and then only has its points replaced.
                    if (leaderLine == null) {
                        PolylineOptions polylineOption = new PolylineOptions().add(
                                naviCarLatng).add(leaderTarget).color(leaderColor).width(5);
                        leaderLine = aMap.addPolyline(polylineOption);
                    } else {
                        leaderLine.setPoints(linePoints);
                    }
                } else {
                    // With no target set, the line is removed from the map and the field cleared.
                    if (leaderLine != null) {
                        leaderLine.remove();
                        leaderLine = null;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportError(e, "NaviCarOverlay",
                    "drawLeaderLine(IPoint nowPoint");
        }
    }

    /**
     * Unlike setLeaderColor with white, this leaves the leaderLine field set.
     */
    public void removeLeaderLine() {
        if (leaderLine != null) {
            leaderLine.remove();
        }
    }

    /**
     * 设置地图中心到车中心的指引线颜色
     */
    public void setLeaderColor(int color) {
        // Choosing white removes the line at once, because drawLeaderLine2 stops updating it.
        if (color == Color.WHITE) {
            if (leaderLine != null) {
                leaderLine.remove();
                leaderLine = null;
            }
        }
        this.leaderColor = color;
    }

    public void refreshPositions() {
        if (carMarker != null) {
            int x = (int) (mapView.getWidth() * config.getAnchorX());
            int y = (int) (mapView.getHeight() * config.getAnchorY());
            if (follow) {
                LatLng latng = targetMarker.getPosition();
                // Turns the map to the current heading first, then centres it on the car's true
                // position.
                CameraUpdate update = CameraUpdateFactory.rotateTo(currentRotation);
                aMap.moveCamera(update);
                update = CameraUpdateFactory.newLatLng(latng);
                aMap.moveCamera(update);
                carMarker.setPositionByPixels(x, y);
            }
            if (leaderMarker != null) {

                leaderMarker.setPositionByPixels(x, y);

                // The leader shows only in follow mode with leaderVisible set.
                if (leaderVisible && follow) {
                    leaderMarker.setVisible(true);
                } else {
                    leaderMarker.setVisible(false);
                }
            }

        }
    }

    /**
     * 用于在导航过程中动态的更改图标
     */
    public void setCarIcon(Bitmap bitmap) {
        // Markers that already exist are updated, and markers created by a later attach() use
        // this one too.
        carBitmap = bitmap;
        carIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (carMarker != null) {
            carMarker.setIcon(carIcon);
        }
        if (targetMarker != null) {
            targetMarker.setIcon(carIcon);
        }
    }

    /**
     * The existing leader marker keeps its icon; only markers created by a later attach use this
     * one.
     */
    public void setSecondaryIcon(Bitmap bitmap) {
        secondaryBitmap = bitmap;
        secondaryIcon = BitmapDescriptorFactory
                .fromBitmap(bitmap);
    }
}
