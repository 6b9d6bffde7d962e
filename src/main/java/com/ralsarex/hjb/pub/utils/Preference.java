/*
 * Static key-value store over one private preferences file. Every call fetches the file through
 * VehicleApp, so use it only after the app object exists.
 */
package com.ralsarex.hjb.pub.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsarex.hjb.VehicleApp;

/**
 * 应用级 SharedPreferences 读写，需在 VehicleApp 创建之后使用
 */
public class Preference {

	private static final String PREFERENCE_NAME = "vehicle_preference";

	private static SharedPreferences getPreferences() {
		return VehicleApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the caller until the write ends.
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}
}
