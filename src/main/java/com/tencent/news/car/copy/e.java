package com.tencent.news.car.copy;

/**
 * Null guard of the model getters.
 */
public class e {
	/**
	 * null gives "", any other value is returned as it is.
	 */
	public static String a_3(String str) {
		return str == null ? "" : str;
	}
}
