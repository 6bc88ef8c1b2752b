/*
 * One brand of the brand list; each getter turns a missing field into an empty string, so callers
 * never get null.
 */
package com.tencent.news.car.model;

/**
 * 品牌
 */
public class Brand {
	private String id;
	private String name;
	private String pic;
	private String firstLetter;

	public String getId() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(id);
	}

	public String getName() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(name);
	}

	public String getPic() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(pic);
	}

	public String getFirstLetter() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(firstLetter);
	}
}
