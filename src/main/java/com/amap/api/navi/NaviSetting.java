/*
 * Stores the navigation switches and passes voice and traffic changes to the controller given at
 * construction, and keeps the screen lit through an Android wake lock. The constructor builds the
 * lock, and setScreenAlwaysBright only works if that succeeded; errors in either are logged and
 * reported, not thrown.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.PowerManager;

import com.amap.api.col.LogUtil;
import com.amap.api.col.ErrorReporter;

public class NaviSetting {

	boolean enabled = true;
	PowerManager.WakeLock wakeLock;

	private boolean initialized = false;

	private TbtControl tbtControl;

	private boolean soundEnabled = true;

	private boolean trafficEnabled = true;

	private boolean alwaysBright = false;

	public NaviSetting(Context context, TbtControl tbtControl) {
		try {
			Context context1 = context.getApplicationContext();
			this.tbtControl = tbtControl;

			if (context1 != null) {
				PowerManager powermanager = (PowerManager) context1
						.getSystemService("power");
				wakeLock = powermanager.newWakeLock(10, "autonavi");
				// Without reference counting, one release undoes any number of earlier acquires,
				// which fits a plain on/off setter.
				wakeLock.setReferenceCounted(false);
			}
		} catch (Throwable e) {
			LogUtil.logThrowable(e);
			ErrorReporter.reportException(e, "NaviSetting", "NaviSetting(Context context, TBTControl tbtControl)");
		}
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		if (this.tbtControl != null) {
			this.tbtControl.setVoiceEnabled(this.soundEnabled);
		}
	}

	public void setTrafficEnabled(boolean trafficEnabled) {
		this.trafficEnabled = trafficEnabled;
		if (this.tbtControl != null) {
			// The traffic flag is handed to the controller's setPaused.
			this.tbtControl.setPaused(this.trafficEnabled);
		}
	}

	boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * 设置屏幕是否常亮
	 * @param isAlwaysBright
	 */
	public void setScreenAlwaysBright(boolean isAlwaysBright) {
		this.alwaysBright = isAlwaysBright;
		try {
			// If the constructor never built the lock, this throws and is caught below, but the
			// flag above has already been changed.
			if (alwaysBright) {
				wakeLock.acquire();
			} else if (wakeLock.isHeld()) {
				wakeLock.release();
			}
		} catch (Throwable e) {
			LogUtil.logThrowable(e);
			ErrorReporter.reportException(e, "NaviSetting", "setScreenAlwaysBright(boolean isAlwaysBright)");
		}
	}

}
