package com.tencent.news.car.model;

import java.util.List;

/**
 * One page of cars and the total count of matches.
 */
public class CarList {
	private List<Car> data;
	private int total;

	public List<Car> getData() {
		return data;
	}

	public int getTotal() {
		return total;
	}
}
