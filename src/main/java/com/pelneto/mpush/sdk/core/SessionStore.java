/*
 * Keeps a single session string in the given SharedPreferences under the key "session"; getSession
 * returns null when none is stored, and writes use apply, so they are saved asynchronously.
 */
package com.pelneto.mpush.sdk.core;

import apollo.uc.ui.SessionStorage;

import android.content.SharedPreferences;

public final class SessionStore implements SessionStorage {
	private final SharedPreferences prefs;

	public SessionStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public void saveSession(String session) {
		prefs.edit().putString("session", session).apply();
	}

	@Override
	public String getSession() {
		return prefs.getString("session", null);
	}

	@Override
	public void clearSession() {
		prefs.edit().remove("session").apply();
	}
}
