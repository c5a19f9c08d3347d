/*
 * Declares the controller behind navigation: it takes a listener, starts and stops, reports the
 * path, guidance info, segments and traffic, and accepts switches for mute, simulation, rerouting,
 * pausing, voice and route ids.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.NaviStaticInfo;

import java.util.List;

public abstract interface TbtControl {
	/**
	 * 设置对象
	 */
	public abstract void setListener(NaviListener listener);
  public abstract AMapNaviPath getNaviPath();
  public abstract NaviInfo getNaviInfo();
  public abstract int getCurrentSegment();
  public abstract int[] getSegmentIds();
  public abstract int getPathIndex(int currentSegment);
  public abstract NaviStaticInfo getGuideInfo();
  public abstract boolean isRunning();
  public abstract void start();
  public abstract void stop();
  public abstract int getStatus();
  public abstract void setMuted(boolean muted);
  public abstract void setSimulateEnabled(boolean isSimulate);
  public abstract void setRerouteEnabled(boolean isReroute);
  /**
   * The parameter is named for a traffic toggle; NaviSetting.setTrafficEnabled passes its flag
   * here.
   */
  public abstract void setPaused(boolean isTrafficToggle);
  /**
   * Takes a segment number, such as from getCurrentSegment, together with a length.
   */
  public abstract List<AMapTrafficStatus> getTrafficStatuses(int currentSegment,
			int length);
  public abstract void setVoiceEnabled(boolean isVoiceEnabled);
  public abstract void setRouteIds(int[] routeIds);
}
