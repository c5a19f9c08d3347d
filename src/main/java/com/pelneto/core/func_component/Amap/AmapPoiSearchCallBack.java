/*
 * Callback receiving the list of POIs found by a nearby search.
 */
package com.pelneto.core.func_component.Amap;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface AmapPoiSearchCallBack {
  /**
   * @param objects 回调经纬度返回相关地址信息
   */
  void poiSearchResult(List<PoiItem> objects);
}
