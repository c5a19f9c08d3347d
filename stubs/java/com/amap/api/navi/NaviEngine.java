// Stand-in for the navigation SDK (not served): what the car and walk engines both offer about the selected route.
package com.amap.api.navi;

public interface NaviEngine {
    int selectRoute(int routeId);

    int[] getAllRouteID();

    int getRouteLength();

    int getRouteTime();

    int getRouteStrategy();

    int getSegNum();

    int getSegChargeLength(int seg);

    int getSegTollCost(int seg);

    int getSegTime(int seg);

    double[] getSegCoor(int seg);

    int getSegLength(int seg);

    int getSegLinkNum(int seg);

    int getLinkLength(int seg, int link);

    int getLinkTime(int seg, int link);

    int getLinkRoadClass(int seg, int link);

    int getLinkFormWay(int seg, int link);

    String getLinkRoadName(int seg, int link);

    double[] getLinkCoor(int seg, int link);

    int haveTrafficLights(int seg, int link);

    void stopNavi();
}
