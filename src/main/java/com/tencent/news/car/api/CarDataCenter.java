package com.tencent.news.car.api;

import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.SearchConfig;

/**
 * Holds the latest search config and brand list read from the cache; null is kept as well.
 */
public class CarDataCenter {
	private static CarDataCenter instance = null;

	private CarCacheModel<SearchConfig> searchConfig;
	private BrandModel brandModel;

	public synchronized static CarDataCenter getInstance() {
		if (instance == null) {
			instance = new CarDataCenter();
		}
		return instance;
	}

	public void update(CarCacheModel<SearchConfig> searchConfig) {
		this.searchConfig = searchConfig;
	}

	public void update(BrandModel brandModel) {
		this.brandModel = brandModel;
	}
}
