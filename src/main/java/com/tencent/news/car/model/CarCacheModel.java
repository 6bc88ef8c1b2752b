package com.tencent.news.car.model;

/**
 * A cached server list: its version, the time it was updated and the data.
 */
public class CarCacheModel<T> {
	private String version;
	private long updateTime;
	private T data;

	public String getVersion() {
		return com.tencent.news.car.copy.CarStringUtils.nullToEmpty(version);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
