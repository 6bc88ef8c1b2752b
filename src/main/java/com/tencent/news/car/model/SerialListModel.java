package com.tencent.news.car.model;

import java.util.List;

/**
 * A cached serial list with the time it was created.
 */
public class SerialListModel {
	private long createTime;
	private List<Manufacture> data;

	public SerialListModel() {
	}

	public SerialListModel(long createTime, List<Manufacture> data) {
		this.createTime = createTime;
		this.data = data;
	}

	public long getCreateTime() {
		return createTime;
	}

	public List<Manufacture> getData() {
		return data;
	}
}
