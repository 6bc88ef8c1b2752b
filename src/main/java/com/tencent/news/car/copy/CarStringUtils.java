package com.tencent.news.car.copy;

/**
 * Null guard of the model getters.
 */
public class CarStringUtils {
	/**
	 * null gives "", any other value is returned as it is.
	 */
	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
