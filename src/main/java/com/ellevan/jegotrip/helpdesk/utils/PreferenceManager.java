/*
 * Singleton wrapper over the private "saveInfo" SharedPreferences, holding a username and
 * arbitrary int values. The private constructor stores the preferences and one shared editor in
 * static fields. init creates the instance once, and getInstance falls back to the application
 * context if init was never called. setUsername commits through the shared editor, while putInt2
 * commits through its own editor.
 */
package com.ellevan.jegotrip.helpdesk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevan.jegotrip.application.SysApplication;

public class PreferenceManager {
	private static SharedPreferences preferences;
	public static final String PREFS_NAME = "saveInfo";
	private static String usernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";
	private static String usernameKeyCopy = "SHARED_KEY_CURRENTUSER_USERNAME";
	private static SharedPreferences.Editor editor;
	private static PreferenceManager instance;

	private PreferenceManager(Context cxt) {
		preferences = cxt
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static synchronized void init(Context cxt) {
		if (instance == null) {
			instance = new PreferenceManager(cxt);
		}
	}

	public static synchronized PreferenceManager getInstance() {
		if (instance == null) {
			init(SysApplication.getInstance());
		}
		return instance;
	}

	public void setUsername(String username) {
		editor.putString(usernameKey, username);
		editor.commit();
	}

	public String getUsername() {
		return preferences.getString(usernameKey, null);
	}

	/**
	 * Only stages the value on the shared editor; it is persisted by the next commit made on that
	 * editor.
	 */
	public void setUsernamePending(String username) {
		editor.putString(usernameKeyCopy, username);
	}

	public String getUsernamePending() {
		return preferences.getString(usernameKeyCopy, null);
	}

	public void putInt2(String key, int value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}


}
