package com.tencent.news.car.api;

import android.content.Context;

import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarFilterState;
import com.tencent.news.car.model.EntryModel;
import com.tencent.news.car.model.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The plug-in's own store: the chosen city, the browse history, the hot cars, the find-car filter
 * state and the red-dot versions, kept in CarPrefs as JSON.
 */
public class CarCityApi {
	private static final String PREFS = "qqcar_city";

	private static TreeMap<String, List<CarCity>> cities = null;

	/**
	 * The saved city, null before any is chosen.
	 */
	public static CarCity getCurrentCity(Context context) {
		return CarJsonParser.fromJsonOrNull(CarPrefs.getString(PREFS, "current_city"), CarCity.class);
	}

	public static void saveCurrentCity(CarCity city) {
		CarPrefs.putString(PREFS, "current_city", CarJsonParser.toJson(city));
	}

	public static void setAutoLocate(boolean autoLocate) {
		CarPrefs.putInt(PREFS, "auto_locate", autoLocate ? 1 : 0);
	}

	/**
	 * Keeps the city map in memory.
	 */
	public static void cacheCities(TreeMap<String, List<CarCity>> cityMap) {
		cities = cityMap;
	}

	public static void saveHistory(List<Car> cars) {
		CarPrefs.putString(PREFS, "history", CarJsonParser.toJson(cars));
	}

	/**
	 * Never null; the order is the saved one.
	 */
	public static List<Car> getHistory() {
		return readCars("history");
	}

	public static void clearHistory() {
		saveHistory(new ArrayList<Car>());
	}

	public static void saveHotCars(List<Car> cars) {
		CarPrefs.putString(PREFS, "hot_cars", CarJsonParser.toJson(cars));
	}

	/**
	 * Never null.
	 */
	public static List<Car> getHotCars() {
		return readCars("hot_cars");
	}

	private static List<Car> readCars(String key) {
		List<Car> cars = (List<Car>) CarJsonParser.fromJsonType(CarPrefs.getString(PREFS, key), new CarListToken().getType());
		return cars != null ? cars : new ArrayList<Car>();
	}

	/**
	 * Never null: before any save, the defaults of CarFilterState.
	 */
	public static CarFilterState loadFilterState() {
		CarFilterState state = CarJsonParser.fromJsonOrNull(CarPrefs.getString(PREFS, "filter_state"), CarFilterState.class);
		return state != null ? state : new CarFilterState();
	}

	public static void saveFilterState(CarFilterState state) {
		CarPrefs.putString(PREFS, "filter_state", CarJsonParser.toJson(state));
	}

	/**
	 * Kept per city id; version "0" until one is saved.
	 */
	public static Version getLocalDiscountVersion(CarCity city) {
		return readVersion("discount_version_" + city.getCityid());
	}

	public static Version getLocalMallVersion() {
		return readVersion("mall_version");
	}

	public static Version getLocalLoanVersion() {
		return readVersion("loan_version");
	}

	private static Version readVersion(String key) {
		Version version = CarJsonParser.parseVersion(CarPrefs.getString(PREFS, key));
		return version != null ? version : new Version(false);
	}

	public static void saveDiscountVersion(String cityId, Version version) {
		CarPrefs.putString(PREFS, "discount_version_" + cityId, CarJsonParser.toJson(version));
	}

	public static void saveLoanVersion(Version version) {
		CarPrefs.putString(PREFS, "loan_version", CarJsonParser.toJson(version));
	}

	public static void saveMallVersion(Version version) {
		CarPrefs.putString(PREFS, "mall_version", CarJsonParser.toJson(version));
	}

	public static void saveEntryModel(EntryModel entryModel) {
		CarPrefs.putString(PREFS, "entry_model", CarJsonParser.toJson(entryModel));
	}

	/**
	 * The entries the server sent last, null before any.
	 */
	public static EntryModel getEntryModel() {
		return CarJsonParser.fromJsonOrNull(CarPrefs.getString(PREFS, "entry_model"), EntryModel.class);
	}
}
