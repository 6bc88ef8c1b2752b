package com.tencent.news.car.view;

import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.model.CarCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Groups the cached discount cities by letter for the city filters: fills the letters, each
 * letter's list position (row 0 is the "whole country" header) and the flattened cities in place.
 */
public class CarCityListSorter {

	private final List<String> letters;
	private final HashMap<String, Integer> letterPositions;
	private final ArrayList<CarCity> cities;

	public CarCityListSorter(List<String> letters, HashMap<String, Integer> letterPositions, ArrayList<CarCity> cities) {
		this.letters = letters;
		this.letterPositions = letterPositions;
		this.cities = cities;
	}

	public TreeMap<String, List<CarCity>> sortCities() {
		TreeMap<String, List<CarCity>> discountCities = CarCacheStore.readDiscountList();
		// the hot group repeats cities of the letter groups; the "whole country" header stands first instead
		if (discountCities != null) {
			discountCities.remove("HOT");
		}
		return CarBrandListSorter.group(discountCities, letters, letterPositions, cities);
	}
}
