package com.tencent.news.car.copy;

import java.util.Properties;

/**
 * Properties for statistics events: a null key or value is skipped instead of throwing.
 */
public class PropertiesSafeWrapper extends Properties {
	private static final long serialVersionUID = 1L;

	@Override
	public synchronized Object put(Object key, Object value) {
		if (key == null || value == null) {
			return null;
		}
		return super.put(key, value);
	}
}
