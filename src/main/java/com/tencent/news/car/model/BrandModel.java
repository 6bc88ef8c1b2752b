package com.tencent.news.car.model;

import java.util.List;
import java.util.TreeMap;

/**
 * The brand list by first letter, plus the hot brands.
 */
public class BrandModel extends CarCacheModel<TreeMap<String, List<Brand>>> {
	private List<Brand> hot;

	public List<Brand> getHot() {
		return hot;
	}

	public void setHot(List<Brand> hot) {
		this.hot = hot;
	}
}
