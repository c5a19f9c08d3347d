// Stand-in for the navigation SDK (not served): the navigation listener. The engine frames (RouteFrameTbt / RouteFrameWtbt) call
// the engine-side events; the navigation view's controller (NaviUiController) implements the view-side ones.
// Each engine-side event hands on to its view-side counterpart, so the view follows the engine.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;
import com.autonavi.tbt.TbtInfo;
import com.autonavi.wtbt.GuidePoint;

public interface NaviListener {
    // engine side
    default void onInitNaviSuccess() {
    }

    default void onInitNaviFailure() {
    }

    default void onStartNavi() {
        onGuideStart();
    }

    default void onNaviInfoUpdate(NaviInfo info) {
        updateNaviInfo(info);
    }

    default void onNaviInfoUpdated(AMapNaviInfo info) {
        onLegacyInfo(info);
    }

    default void onGetNavigationText(int type, String text) {
        onEvent(type, text);
    }

    default void onIndoorLocation() {
    }

    default void onEndEmulatorNavi() {
    }

    default void onNaviStaticInfoUpdate(NaviStaticInfo info) {
    }

    default void onArrivedWayPoint(int index) {
    }

    default void onArriveDestination() {
        onGuideEnd();
    }

    default void onReCalculateRouteForYaw() {
        onReCalculate();
    }

    default void onReCalculateRouteForTrafficJam() {
        onReCalculate();
    }

    default void onLocationChange(AMapNaviLocation location) {
        updateLocation(location);
    }

    default void onNaviSegmentChanged(int segment) {
    }

    default void onCalculateRouteSuccess() {
        onCalculateSuccess();
    }

    default void onCalculateMultipleRoutesSuccess(int[] routeIds) {
    }

    default void onCalculateRouteFailure(int errorCode) {
        onCalculateFailed(errorCode);
    }

    default void onGpsOpenStatus(boolean enabled) {
    }

    default void showLaneInfo(AMapLaneInfo[] lanes, byte[] back, byte[] select) {
        updateLanes(lanes, back, select);
    }

    default void onUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
        OnUpdateTrafficFacility(infos);
    }

    default void showCross(AMapNaviCross cross) {
    }

    default void onPlayRing() {
    }

    default void onRouteChanged(int index) {
    }

    default void updateAimlessModeStatistics(AimLessModeStat stat) {
        onAimlessModeStat(stat);
    }

    default void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
        onAimlessModeCongestion(info);
    }

    // view side
    default void onLegacyInfo(AMapNaviInfo info) {
    }

    default void stopNavigation() {
    }

    default void onReCalculate() {
    }

    default void onTbtEvent(TbtInfo info) {
    }

    default void onCalculateFailed(int errorType) {
    }

    default void onCalculateSuccess() {
    }

    default void onCameraHide() {
    }

    default void onEvent(int event, String info) {
    }

    default void onGuideStart() {
    }

    default void onGuideEnd() {
    }

    default void updateLocation(AMapNaviLocation location) {
    }

    default void updateNaviInfo(NaviInfo info) {
    }

    default void hideCross() {
    }

    default void resetNaviInfo() {
    }

    default void setNaviMode(int mode) {
    }

    default void onGuideResume() {
    }

    default void onRerouteChanged(boolean rerouting) {
    }

    default void updateLanes(AMapLaneInfo[] lanes, byte[] back, byte[] select) {
    }

    default void hideLanes() {
    }

    default void notifyParallelRoad(int type) {
    }

    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    default void onAimlessModeStat(AimLessModeStat stat) {
    }

    default void onAimlessModeCongestion(AimLessModeCongestionInfo info) {
    }

    default void onGuidePoint(GuidePoint point) {
    }
}
