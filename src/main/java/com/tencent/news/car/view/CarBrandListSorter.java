package com.tencent.news.car.view;

import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.model.BrandModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the cached brands by first letter for the brand filters: fills the letters, each
 * letter's list position (row 0 is the "all brands" header) and the flattened brands in place.
 */
public class CarBrandListSorter {

	private final List<String> letters;
	private final HashMap<String, Integer> letterPositions;
	private final ArrayList<Brand> brands;

	public CarBrandListSorter(List<String> letters, HashMap<String, Integer> letterPositions, ArrayList<Brand> brands) {
		this.letters = letters;
		this.letterPositions = letterPositions;
		this.brands = brands;
	}

	public TreeMap<String, List<Brand>> sortBrands() {
		BrandModel model = CarCacheStore.readBrandList();
		return group(model == null ? null : model.getData(), letters, letterPositions, brands);
	}

	/**
	 * Copies the map (none gives an empty one) and fills the three arguments from it in key order.
	 */
	static <T> TreeMap<String, List<T>> group(Map<String, List<T>> source, List<String> letters, HashMap<String, Integer> letterPositions, List<T> items) {
		TreeMap<String, List<T>> byLetter = new TreeMap<String, List<T>>();
		if (source != null) {
			byLetter.putAll(source);
		}
		letters.clear();
		letterPositions.clear();
		items.clear();
		for (Map.Entry<String, List<T>> entry : byLetter.entrySet()) {
			letters.add(entry.getKey());
			letterPositions.put(entry.getKey(), items.size() + 1);
			if (entry.getValue() != null) {
				items.addAll(entry.getValue());
			}
		}
		return byLetter;
	}
}
