/*
 * Wraps the AMap location, geocoding, POI, route and marker APIs behind one process-wide instance.
 * Construction builds a continuous high-accuracy location client, registers this object as its
 * listener and starts it at once. Each fix arrives in onLocationChanged, which stores successful
 * ones in the shared AppInfo location and city code and forwards every fix to an optional
 * listener. getCurrentLatitude, getCurrentAddress and bus routing later read those stored values.
 * Geocoding, route and keyword searches build a fresh search object per call and answer through
 * caller-supplied callbacks, while searchPoi answers through this object into the stored list and
 * poiCallback.
 */
package com.pelneto.core.func_component.Amap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.DistanceUtil;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.envir.PermissionsChecker;
import com.pelneto.core.service_component.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AmapManager implements AMapLocationListener, PoiSearch.OnPoiSearchListener {
  /**
   * Options applied to the client once in the constructor; close sets this to null.
   */
  private AMapLocationClientOption mClientOption;
  private AMapLocationClient mAMapLocationClient;
  private static AmapManager sInstance;
  /**
   * Latest searchPoi result, replaced on each onPoiSearched and returned by getPoiResult; null
   * until the first result arrives.
   */
  private ArrayList<PoiItem> list;
  private static PermissionsChecker permissionChecker;
  /**
   * Read by getCurrentAddress through checkTime; close resets it to 0.
   */
  private long lastLocationTime;
  /**
   * Application context from getInstance, so it outlives activities and needs
   * FLAG_ACTIVITY_NEW_TASK to start one.
   */
  private Context context;
  private AppInfo appInfo;

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    // Hands the fix to VdsAgent before any of this class's own handling.
    VdsAgent.onLocationChanged(this, aMapLocation);
    // Error code 0 marks a successful fix; only then are the shared location and city code
    // overwritten, so a failed fix leaves the previous good values in place.
    if (aMapLocation.getErrorCode() == 0) {
      AppInfo.location = aMapLocation;
      AppInfo.cityCode = aMapLocation.getCityCode();
    }
    LogUtils.e("AMap完成采集定位信息一次");
    // The listener also receives failed fixes and has to check getErrorCode itself.
    if (listener != null) listener.locationSuccess(aMapLocation);
  }

  /**
   * Runs once per singleton: builds options, creates the client, wires this object as its
   * listener, then starts locating, so fixes begin arriving as soon as getInstance first returns.
   */
  private AmapManager(Context context) {
    this.context = context;
    this.appInfo = AppInfo.getInstance();
    mClientOption = getAMapLocationClientOption();
    mAMapLocationClient = getAMapLocationClient();
    mAMapLocationClient.setLocationOption(mClientOption);
    mAMapLocationClient.setLocationListener(this);
    reLocation();
  }

  /**
   * Single optional subscriber; setting another replaces the previous one.
   */
  AmapLocationSuccessListener listener;

  AmapCalculateDistanceListener distanceListener;

  public void setAmapLocationSuccessListener(AmapLocationSuccessListener listener) {
    this.listener = listener;
  }

  public interface AmapLocationSuccessListener {
    void locationSuccess(AMapLocation aMapLocation);
  }

  private void initAmap(AMap amap) {
    amap.setTrafficEnabled(true);
  }

  /**
   * Double-checked lazy creation under the class lock; only the first caller's context is used,
   * converted to its application context, and later contexts are ignored.
   */
  public static AmapManager getInstance(Context context) {
    if (sInstance == null) {
      synchronized (AmapManager.class) {
        if (sInstance == null) {
          sInstance = new AmapManager(context.getApplicationContext());
        }
      }
    }

    return sInstance;
  }

  /**
   * Stops and destroys the client and drops the singleton; this instance's client is then null, so
   * the next getInstance must be used, which builds a new instance that starts locating again.
   */
  public void close() {
    mAMapLocationClient.stopLocation();
    mAMapLocationClient.onDestroy();
    sInstance = null;
    mAMapLocationClient = null;
    mClientOption = null;
    mClientOption = null;
    lastLocationTime = 0;
  }

  /**
   * Checks codes in order and returns the message of the first branch that matches, so 12 gives
   * the missing-permission message; an unlisted code returns an empty string.
   */
  public String swapErrorCode(int code) {
    String msg = "";
    if (code == 7) {
      msg = "KEY错误";
    } else if (code == 11) {
      msg = "错误的基站信息，请检查是否安装SIM卡";
    } else if (code == 4) {
      msg = "网络连接异常";
    } else if (code == 9) {
      msg = "初始化异常";
    } else if (code == 6) {
      msg = "定位结果错误";
    } else if (code == 3) {
      msg = "获取到的请求参数为空，可能获取过程中出现异常";
    } else if (code == 12) {
      msg = "缺少定位权限";
    } else if (code == 5) {
      msg = "解析XML出错";
    } else if (code == 2) {
      msg = "WIFI信息不足，如仅有单个WIFI信息";
    } else if (code == 1) {
      msg = "一些重要参数为空,如context";
    } else if (code == 10) {
      msg = "定位服务启动失败";
    } else if (code == 8) {
      msg = "其他错误，Exception";
    } else if (code == 0) {
      msg = "定位成功";
    } else if (code == 6) {
      msg = "定位结果类型：基站定位结果 属于网络定位";
    } else if (code == 4) {
      msg =
          "定位结果类型：缓存定位结果 返回一段时间前设备在相同的环境中缓存下来的网络定位结果，节省无必要的设备定位消耗";
    } else if (code == 1) {
      msg = "定位结果类型：GPS定位结果 通过设备GPS定位模块返回的定位结果";
    } else if (code == 8) {
      msg = "定位结果类型： 离线定位结果";
    } else if (code == 2) {
      msg =
          "定位结果类型：前次定位结果 网络定位请求低于1秒、或两次定位之间设备位置变化非常小时返回，设备位移通过传感器感知";
    } else if (code == 5) {
      msg =
          "定位结果类型：Wifi定位结果 属于网络定位，定位精度相对基站定位会更好";
    }
    return msg;
  }

  /**
   * Creates the client only when none exists, so repeated calls return the same client.
   */
  private AMapLocationClient getAMapLocationClient() {
    if (mAMapLocationClient == null) {
      mAMapLocationClient = new AMapLocationClient(context);
    }
    return mAMapLocationClient;
  }

  /**
   * Always builds a new option object, stores it in mClientOption and returns it; the 10000 ms
   * interval means about one fix every 10 seconds while running.
   */
  private AMapLocationClientOption getAMapLocationClientOption() {
    mClientOption = new AMapLocationClientOption();
    //高精度模式
    mClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    //持续定位间隔时间
    mClientOption.setInterval(10000);
    //位置定位
    mClientOption.setNeedAddress(true);
    //单次定位
    mClientOption.setOnceLocation(false);
    //扫描
    mClientOption.setWifiActiveScan(true);
    //缓存定位
    mClientOption.setLocationCacheEnable(true);
    return mClientOption;
  }

  /**
   * 通过经纬度获取地理位置，结果通过 listener 异步返回
   *
   * @see AmapManager#getLatLng
   * @param latlng
   * @param listener
   */
  public void getAddress(final LatLng latlng, GeocodeSearch.OnGeocodeSearchListener listener) {
    // Converts the maps LatLng into the services LatLonPoint type the geocoder takes.
    LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
    GeocodeSearch geocoderSearch = new GeocodeSearch(context);
    geocoderSearch.setOnGeocodeSearchListener(listener);

    // Radius 100000 metres in AMAP coordinates; the result arrives later on the listener's
    // reverse-geocode callback, not as a return value.
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100000, GeocodeSearch.AMAP);
    geocoderSearch.getFromLocationAsyn(query);
  }

  /*
    由于计算为异步 所有需要传入listener
    GeocodeResult result : 地理编码查询结果
    */
  public void getLatLng(String address, GeocodeSearch.OnGeocodeSearchListener listener) {
    GeocodeSearch geocoderSearch = new GeocodeSearch(context);
    geocoderSearch.setOnGeocodeSearchListener(listener);
    // Every lookup is sent with the same fixed city value "010" alongside the address.
    GeocodeQuery query = new GeocodeQuery(address, "010");
    geocoderSearch.getFromLocationNameAsyn(query);
  }

  public void moveLatlng(AMap amap, LatLng center, int size) {
    // Animates over 2000 ms to center at zoom level size, with no completion callback.
    amap.animateCameraWithCallback(CameraUpdateFactory.newLatLngZoom(center, size), 2000, null);
  }

  /**
   * True when millis minus the calling thread's CPU time from SystemClock.currentThreadTimeMillis
   * is at most 30000; for example millis 0, as after close, minus any non-negative thread time is
   * at most 0, so the result is true.
   */
  private boolean checkTime(long millis) {
    return (millis - SystemClock.currentThreadTimeMillis()) <= 30000;
  }

  /*
  * 计算两个坐标之间距离
  * */
  public String calculateLineDistance(LatLng A, LatLng B) {
    // The distance is turned into text by string concatenation, with no rounding or unit added.
    return "" + DistanceUtil.calculateDistance(A, B);
  }

  /**
   * The constants select the route type in calculateDriveDistanceAsyn; distance receives either a
   * path length as text or the no-route message.
   */
  public interface AmapCalculateDistanceListener {
    int WALK = 0;
    int DRIVE = 1;
    int BUS = 2;
    int RIDE = 3;

    void distance(String distance);
  }

  /*
   * 计算两点之间的路线距离(通过 AmapCalculateDistanceListener 返回)
   * */
  public void calculateDriveDistanceAsyn(LatLng A, LatLng B, int mode,
      final AmapCalculateDistanceListener listener) {
    // A new RouteSearch per call gives each request its own listener.
    RouteSearch mRouteSearch = new RouteSearch(context);
    RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(
        new LatLonPoint(A.latitude, A.longitude),
        new LatLonPoint(B.latitude, B.longitude)
    );

    // All four callbacks are registered, but each reports only when mode matches its route type; a
    // mode outside 0 to 3 sends a driving query whose result no callback reports, so listener is
    // never called.
    mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
      @Override
      public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        if (mode == AmapCalculateDistanceListener.BUS) {
          // Only the first path's total distance is reported; an empty path list sends the
          // no-route text instead.
          if (busRouteResult.getPaths().size() > 0) {
            BusPath busPath = busRouteResult.getPaths().get(0);
            listener.distance("" + busPath.getDistance());
          } else {
            listener.distance("暂无路线");
          }
        }
      }

      @Override
      public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        if (mode == AmapCalculateDistanceListener.DRIVE) {
          if (driveRouteResult.getPaths().size() > 0) {
            DrivePath drivePath = driveRouteResult.getPaths().get(0);
            listener.distance("" + drivePath.getDistance()); //获取总距离。默认为米
          } else {
            listener.distance("暂无路线");
          }
        }
      }

      @Override
      public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        if (mode == AmapCalculateDistanceListener.WALK) {
          if (walkRouteResult.getPaths().size() > 0) {
            WalkPath walkPath = walkRouteResult.getPaths().get(0);
            listener.distance("" + walkPath.getDistance()); //获取总距离。默认为米
          } else {
            listener.distance("暂无路线");
          }
        }
      }

      @Override
      public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        if (mode == AmapCalculateDistanceListener.RIDE) {
          if (rideRouteResult.getPaths().size() > 0) {
            RidePath ridePath = rideRouteResult.getPaths().get(0);
            listener.distance("" + ridePath.getDistance()); //获取总距离。默认为米
          } else {
            listener.distance("暂无路线");
          }
        }
      }
    });
    // The query sent matches the mode; driving uses default strategy and no waypoints or avoid areas.
    if (mode == AmapCalculateDistanceListener.WALK) {
      mRouteSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(mFromAndTo));
    } else if (mode == AmapCalculateDistanceListener.BUS) {
      // The bus query takes its city from the last successful fix's city code, so it depends on a
      // fix having arrived.
      mRouteSearch.calculateBusRouteAsyn(
          new RouteSearch.BusRouteQuery(mFromAndTo, RouteSearch.BusDefault, AppInfo.cityCode, 0));
    } else if (mode == AmapCalculateDistanceListener.RIDE) {
      mRouteSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(mFromAndTo));
    } else {
      RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, RouteSearch.DrivingDefault, null, null, "");
      mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
    }
  }


  /**
   * Keeps only the non-null points, finds their north-east and south-west corners, then either
   * lets AMap compute zoom and center for that span within the padding or fits the bounds
   * directly.
   */
  public void center(AMap amap, MapPadding padding, LatLng... latlng) {
    // 将地图显示在屏幕正中，可使用此方法。
    List<LatLng> latLngList = new ArrayList<>();
    for (LatLng aLatlng : latlng) {
      if (aLatlng != null) latLngList.add(aLatlng);
    }
    latlng = latLngList.toArray(new LatLng[] {});
    // Seeds the extremes with the first point; if every point was null the array is empty and this
    // throws ArrayIndexOutOfBoundsException.
    double north = latlng[0].latitude;
    double east = latlng[0].longitude;

    double south = latlng[0].latitude;
    double west = latlng[0].longitude;
    // For points (30, 120) and (31, 121) this gives north-east (31, 121) and south-west (30, 120).
    for (LatLng p : latlng) {
      north = Math.max(north, p.latitude);
      east = Math.max(east, p.longitude);
      south = Math.min(south, p.latitude);
      west = Math.min(west, p.longitude);
    }
    LatLng PointMax = new LatLng(north, east); //东北point

    LatLng PointMin = new LatLng(south, west); //西南point
    CameraUpdate CameraUpdate;
    if (padding != null) {
      // The returned pair holds the zoom in first and the center in second, which newLatLngZoom
      // takes in the opposite order.
      Pair<Float, LatLng> pair = amap.calculateZoomToSpanLevel(padding.paddingLeft,
          padding.paddingRight,
          padding.paddingTop,
          padding.paddingBottom,
          PointMin, //西南point
          PointMax//东北point
      );
      CameraUpdate =
          CameraUpdateFactory.newLatLngZoom(pair.second, pair.first);
    } else {
      LatLngBounds.Builder builder;
      builder = new LatLngBounds.Builder();
      for (LatLng point : latlng) {
        builder.include(point);
      }
      LatLngBounds bounds = builder.build();
      // 300 is the padding in pixels kept around the bounds.
      CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 300);
    }
    amap.moveCamera(CameraUpdate);
  }

  /**
   * @param keyWord
   * @param pageNum
   * @param pageSize
   * @return PoiResult Result
   */
  public PoiResult searchKeywordList(String keyWord, int pageNum, int pageSize) {
    PoiResult result = null;
    // Empty type and city leave the query limited by the keyword alone.
    PoiSearch.PoiQuery query = new PoiSearch.PoiQuery(keyWord, "", "");
    query.setRequireSubPois(false);// 设置搜索子POI
    query.setPageNum(pageNum);
    query.setPageSize(pageSize);
    PoiSearch poiSearch = new PoiSearch(context, query);
    try {
      result = poiSearch.searchPOI();
    } catch (com.amap.api.services.core.O000000o e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 关键字搜索
   * <p>
   * PoiResult Result
   * poiResult : PoiResult
   * poiResult.getPhoneList(); : 获取电话
   * poiResult.getPois(); : 获取全部信息
   * poiResult.getSearchSuggestionCitys(); : 获取城市列表
   * poiResult.getSearchSuggestionKeywords(); : 获取推荐关键字 类型为String
   *
   * @param keyWord
   * @param pageNum
   * @param pageSize
   */
  public void searchKeywordList(String keyWord, PoiSearch.OnPoiSearchListener mCallback,
      int pageNum, int pageSize) {
    PoiSearch.PoiQuery query = new PoiSearch.PoiQuery(keyWord, "", "");
    query.setRequireSubPois(false);// 设置搜索子POI
    query.setPageNum(pageNum);
    query.setPageSize(pageSize);
    PoiSearch poiSearch = new PoiSearch(context, query);
    poiSearch.setOnPoiSearchListener(mCallback);
    poiSearch.searchPOIAsyn();
  }

  public Marker addMarker(AMap amap, MarkerOptions markerOptions) {
    return amap.addMarker(markerOptions);
  }

  /**
   * Copies the varargs into an ArrayList for addMarkers; false keeps the camera where it is
   * instead of moving it to the new markers.
   */
  public List addMarkers(AMap amap, MarkerOptions... markerOptions) {
    List<MarkerOptions> optionsList = Arrays.asList(markerOptions);
    return amap.addMarkers(new ArrayList<>(optionsList), false);
  }

  /**
   * Anchor (0.5, 1.0) puts the icon's bottom centre on latLng, so a pin's tip marks the point.
   */
  public MarkerOptions getMarkerOptionsFromBitmap(LatLng latLng, Bitmap bitmap) {
    return new MarkerOptions()
        .setFlat(false)
        .anchor(0.5f, 1.0f)
        .position(latLng)
        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
  }

  public MarkerOptions getMarkerOptionsFromResouce(LatLng latLng, int id) {
    return new MarkerOptions()
        .setFlat(false)
        .anchor(0.5f, 1.0f)
        .position(latLng)
        .icon(BitmapDescriptorFactory.fromResource(id));
  }

  /**
   * Destroys each marker but leaves the destroyed markers in markerList.
   */
  public void removeMarkers(ArrayList<Marker> markerList) {
    for (Marker m : markerList) {
      m.destroy();
    }
  }

  public void removeMarker(Marker marker) {
    marker.destroy();
  }

  /**
   * Only markers returned by getMapScreenMarkers are destroyed; clear removes everything on the
   * map instead.
   */
  public void removeAllMarker(AMap amap) {
    for (Marker m : amap.getMapScreenMarkers()) {
      m.destroy();
    }
  }

  public void clear(AMap amap) {
    amap.clear();
  }

  /**
   * Stops a running client first, so every call restarts continuous updates.
   */
  public void reLocation() {
    if (mAMapLocationClient.isStarted()) {
      mAMapLocationClient.stopLocation();
    }
    mAMapLocationClient.startLocation();
  }

  /**
   * Returns null until a successful fix has been stored, otherwise a LatLng holding both of its
   * coordinates.
   */
  public LatLng getCurrentLatitude() {
    LatLng latLng = null;
    if (appInfo.location == null) {
      latLng = null;
    } else {
      latLng = new LatLng(appInfo.location.getLatitude(), appInfo.location.getLongitude());
    }
    return latLng;
  }

  public String getCurrentAddress() {
    String Address = "";
    // Returns an empty string unless the client is running, a fix has arrived and checkTime passes
    // for lastLocationTime.
    if (mAMapLocationClient.isStarted() && appInfo.location != null) {
      if (checkTime(lastLocationTime)) {
        Address = appInfo.location.getAddress();
      }
    }
    return Address;
  }

  /**
   * 调起高德地图导航功能。
   *
   * @param sourceApplication
   * @param poiname
   * @param myLocation
   * @param poiLocation
   * @param dev
   * @param style
   */
  public void goToNaviActivity(String sourceApplication, String poiname, LatLng myLocation, LatLng poiLocation,
      String dev, String style) {
    // poiname is appended only when non-empty; poiLocation must be non-null since its coordinates
    // are always read.
    StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=")
        .append(sourceApplication);
    if (!TextUtils.isEmpty(poiname)) {
      stringBuffer.append("&poiname=").append(poiname);
    }
    stringBuffer.append("&lat=").append(poiLocation.latitude)
        .append("&lon=").append(poiLocation.longitude)
        .append("&dev=").append(dev)
        .append("&style=").append(style);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
    // Restricts the intent to package com.autonavi.minimap; startActivity throws
    // ActivityNotFoundException if no such app can handle it.
    intent.setPackage("com.autonavi.minimap");
    // Started in a new task, as the context is the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Set by searchPoi and read by onPoiSearched; a second searchPoi before the first result arrives
   * sends both results to the newer callback.
   */
  private AmapPoiSearchCallBack poiCallback;

  /**
   * Searches every keyword within 300 metres of the point, first page of up to 20 items; the
   * result returns through onPoiSearched on this object.
   */
  public void searchPoi(double latitude, double longitude, AmapPoiSearchCallBack poiCallback) {
    this.poiCallback = poiCallback;
    //关键字搜索
    String keyword = "";
    //키워드 조회
    String city = "";
    String getType = "";//POI分类 可不传
    PoiSearch.PoiQuery query = new PoiSearch.PoiQuery(keyword, getType, city);

    query.setPageSize(20);// 设置每页最多返回多少条poiitem
    query.setPageNum(0);// 设置查询页码
    PoiSearch poiSearch = new PoiSearch(context, query);
    poiSearch.setOnPoiSearchListener(this);
    PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 300);
    poiSearch.setBound(bound);
    poiSearch.searchPOIAsyn();//周邊数据
  }

  @Override
  public void onPoiSearched(PoiResult result, int rCode) {
    // A null result becomes an empty list, so poiCallback always gets a list; searchPoi must have
    // set poiCallback, since it is called with no null check.
    list = result != null ? result.getPois() : new ArrayList<PoiItem>();//数据回调集合
    poiCallback.poiSearchResult(list);
  }

  /**
   * Null before any POI result, otherwise the last list from onPoiSearched.
   */
  public List<PoiItem> getPoiResult() {
    return list;
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }
}
