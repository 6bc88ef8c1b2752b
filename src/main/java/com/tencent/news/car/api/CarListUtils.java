package com.tencent.news.car.api;

import java.util.List;

public class CarListUtils {

	/**
	 * 0 for a null list.
	 */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}

	/**
	 * null for a null list or a position out of range.
	 */
	public static Object getItem(List<?> list, int position) {
		if (list == null || position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}
}
