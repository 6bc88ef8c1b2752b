package com.tencent.news.car.api;

import com.tencent.news.car.copy.Application;

import java.io.File;

public class CarApiConfig {
	/**
	 * Folder of the plug-in's cache files, ending in a separator.
	 */
	public static String basePath = Application.getInstance().getFilesDir().getAbsolutePath() + File.separator + "qqcar" + File.separator;

	/**
	 * Milliseconds a cached serial list stays fresh: one day.
	 */
	public static long serialCacheDuration = 24 * 60 * 60 * 1000L;
}
