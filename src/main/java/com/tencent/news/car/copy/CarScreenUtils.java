/*
 * Reads screen size and density from the plug-in Application's resources, which works only after
 * its onCreate has stored the instance, and converts dp to pixels.
 */
package com.tencent.news.car.copy;

import android.content.Context;
import android.util.DisplayMetrics;

public class CarScreenUtils {

	private static DisplayMetrics getMetrics() {
		return Application.getInstance().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	/**
	 * 0 when the system has no status bar dimension.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dp2px(float dp) {
		// Adds 0.5 so the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5,
		// so 5.
		return (int) (dp * getMetrics().density + 0.5f);
	}
}
