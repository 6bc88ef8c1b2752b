/*
 * Thin wrappers over android.util.Log and printStackTrace that drop empty messages and null
 * exceptions and log nothing while enabled is false.
 */
package com.tencent.news.car.api;

import android.text.TextUtils;
import android.util.Log;

public class CarLog {
	private static boolean enabled = true;

	public static void logDebug(String content) {
		if (enabled) {
			if (!TextUtils.isEmpty(content)) {
				Log.d("QQCar", content);
			}
		}
	}

	public static void logException(Exception e) {
		if (enabled && null != e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String content) {
		if (enabled) {
			if (!TextUtils.isEmpty(content)) {
				Log.e(tag, content);
			}
		}
	}
}
