/*
 * A thin wrapper over the default shared preferences. Reads pass the key and default straight
 * through. Each put opens a new editor and commits synchronously, so the value is stored by the
 * time the call returns.
 */
package com.obbevel.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences; every put is committed at once.
 */
public final class PrefsStore {

	private final SharedPreferences prefs;

	public PrefsStore(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public final void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}

	public final void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * A missing key reads as false, and no other default can be given.
	 */
	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
