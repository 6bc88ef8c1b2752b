/*
 * Reads and writes single values in named private SharedPreferences files obtained from the
 * application context. Writers use apply, which updates the in-memory values at once and saves to
 * disk in the background. A null or empty key is ignored on write and yields a fixed fallback on
 * read.
 */
package com.tencent.news.car.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.news.car.copy.Application;

public class CarPrefs {	
	public static void putString(String fileName, String key, String value) {		
		if (key == null || key.equals("")) {
			return;
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);
		editor.apply();
	}
	
	public static void putInt(String fileName, String key, int value) {		
		if (key == null || key.equals("")) {
			return;
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putInt(key, value);
		editor.apply();
	}
	
	public static void putFloat(String fileName, String key, float value) {		
		if (key == null || key.equals("")) {
			return;
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putFloat(key, value);
		editor.apply();
	}
	
	public static String getString(String fileName, String key) {		
		if (key == null || key.equals("")) {
			return "";
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// A missing value reads as an empty string.
		return settings.getString(key, "");
	}

	/**
	 * 有默认值
	 * 
	 * @param fileName
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static float getFloat(String fileName, String key, float defValue) {
		// A null or empty key returns 0.0f and not defValue; defValue applies only when a valid
		// key has no stored value.
		if (key == null || key.equals("")) {
			return 0.0f;
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getFloat(key, defValue);
	}
	
	public static int getInt(String fileName, String key, int defValue) {
		if (key == null || key.equals("")) {
			// Same rule: an invalid key returns 0 and not defValue.
			return 0;
		}

		SharedPreferences settings = Application.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return settings.getInt(key, defValue);
	}
}
