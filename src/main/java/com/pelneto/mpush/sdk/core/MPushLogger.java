/*
 * Writes to Android logcat under the tag MPUSH for the Logger interface. Each level formats its
 * arguments with String.format only when enabled, which starts false until setEnabled(true), and
 * error passes the throwable so its stack trace is logged.
 */
package com.pelneto.mpush.sdk.core;

import apollo.uc.ui.Logger;

import android.util.Log;

public final class MPushLogger implements Logger {

	private boolean enabled = false;

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void debug(String format, Object... args) {
		if (enabled) {
			Log.d("MPUSH", String.format(format, args));
		}
	}

	@Override
	public void info(String format, Object... args) {
		if (enabled) {
			Log.i("MPUSH", String.format(format, args));
		}
	}

	@Override
	public void warn(String format, Object... args) {
		if (enabled) {
			Log.w("MPUSH", String.format(format, args));
		}
	}

	@Override
	public void error(Throwable e, String format, Object... args) {
		if (enabled) {
			Log.e("MPUSH", String.format(format, args), e);
		}
	}
}
