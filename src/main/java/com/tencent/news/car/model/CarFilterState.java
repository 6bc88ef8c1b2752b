package com.tencent.news.car.model;

/**
 * The find-car page's filters, kept between visits by CarCityApi. Index -1 means nothing is
 * chosen; the price defaults are the whole scale, from 0 to the last stop above 100 that means
 * no upper bound.
 */
public class CarFilterState {
	public int minPriceIndex = 0;
	public int maxPriceIndex = 101;
	public float minPriceValue = 0f;
	public float maxPriceValue = 101f;
	public int levelIndex = -1;
	public int countryIndex = -1;
	public int transmissionIndex = -1;
	public int seatnumIndex = -1;
	public int displaceIndex = -1;
	public int fuelIndex = -1;
	public int inletwayIndex = -1;
	public int driverIndex = -1;
	public String configPositionsText = "";
	public int total = 0;
}
