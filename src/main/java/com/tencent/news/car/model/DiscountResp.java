/*
 * Discount response; getList returns null when no list was set.
 */
package com.tencent.news.car.model;

import java.util.List;

public class DiscountResp {
	private List<Discount> list;

	public List<Discount> getList() {
		return list;
	}
}
