/*
 * Holds a default car ID and black box ID in one process-wide instance and persists them in the
 * private "settings" SharedPreferences: readMe loads them, saveMe stores the current fields, and
 * clear blanks the stored values.
 */
package com.ralsarex.hjb.pub.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CConfiguration {

	public static CConfiguration instance;

	private final static String SETTING_INFO = "settings";
	
	public String defaultCarID;
	public String defaultBlackBoxId;

	private CConfiguration() {
		
	}

	public static CConfiguration getInstance() {
		if (instance == null)
			instance = new CConfiguration();

		return instance;
	}

	public void saveMe(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SETTING_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putString("defaultCarID", this.defaultCarID);
		preferencesEditor.putString("defaultBlackBoxId", this.defaultBlackBoxId);
		
		// commit writes synchronously on the calling thread.
		preferencesEditor.commit();
	}

	public void readMe(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SETTING_INFO, Context.MODE_PRIVATE);
		// The current field values act as defaults, so a key missing from storage leaves that
		// field unchanged.
		this.defaultCarID = preferences.getString("defaultCarID",
				defaultCarID);
		this.defaultBlackBoxId = preferences.getString("defaultBlackBoxId",
				defaultBlackBoxId);
	}
	
	public void clear(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SETTING_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		// Only storage is blanked; the in-memory fields keep their values until readMe sets them
		// to empty strings.
		preferencesEditor.putString("defaultCarID", "");
		preferencesEditor.putString("defaultBlackBoxId", "");
		
		preferencesEditor.commit();
	}
}
