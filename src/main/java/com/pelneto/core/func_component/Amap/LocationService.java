/*
 * An IntentService that keeps the latest AMap location passed to its listener method and the
 * thread time it arrived, with the location readable through getaMapLocation. startActionLocation
 * starts the service with the LOCATION action, which onHandleIntent dispatches to
 * handleActionLocation. startActionSearch starts it with no action, so onHandleIntent matches
 * nothing for that intent.
 */
package com.pelneto.core.func_component.Amap;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class LocationService extends IntentService implements AMapLocationListener {
	private static final String ACTION_LOCATION = "LOCATION";
	/**
	 * Set from SystemClock.currentThreadTimeMillis on each fix, the CPU time of the delivering
	 * thread.
	 */
	private long lastLocationTime = 0;
	/**
	 * Latest fix, null until onLocationChanged runs, and stored whatever its error code.
	 */
	private AMapLocation aMapLocation;

	public LocationService() {
		super("LocationService");
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		VdsAgent.onLocationChanged(this, aMapLocation);
		lastLocationTime = SystemClock.currentThreadTimeMillis();
		this.aMapLocation = aMapLocation;
	}

	/**
	 * Starts this service with the location action.
	 *
	 * @see IntentService
	 */
	public static void startActionLocation(Context context, String param1, String param2) {
		Intent intent = new Intent(context, LocationService.class);
		intent.setAction(ACTION_LOCATION);
		context.startService(intent);
	}

	/**
	 * Starts this service without an action.
	 *
	 * @see IntentService
	 */
	public static void startActionSearch(Context context, String param1, String param2) {
		Intent intent = new Intent(context, LocationService.class);
		context.startService(intent);
	}

	/**
	 * Runs on the IntentService worker thread; a null intent or any action other than LOCATION is
	 * ignored.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_LOCATION.equals(action)) {
				final String param1 = "";
				final String param2 = "";
				handleActionLocation(param1, param2);
			}
		}
	}

	private void handleActionLocation(String param1, String param2) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	public AMapLocation getaMapLocation() {
		return aMapLocation;
	}

}
