/*
 * Persists car data as JSON through Base64FileStore under keys built on CarApiConfig.basePath: the
 * city list, a discount-city subset, per-brand serial lists, the search condition config and the
 * brand list. The city, condition and brand readers fall back to a bundled asset file when nothing
 * is stored, and write that asset text back so later reads find it in the store. Serial lists
 * carry their creation time and are dropped once CarApiConfig.serialCacheDuration has passed.
 */
package com.tencent.news.car.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.SerialListModel;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CarCacheStore {

    private static String cityListKey = CarApiConfig.basePath + "city_list";
    private static String discountListKey = CarApiConfig.basePath + "discount_list";
    private static String conditionKey = CarApiConfig.basePath + "condition";
    private static String brandListKey = CarApiConfig.basePath + "brand_list";
    /**
     * Serial lists are keyed per brand and city, e.g. brandId "12" and cityId "3" give basePath +
     * "brand/12_3".
     */
    private static String brandKeyPrefix = CarApiConfig.basePath + "brand/";

    public static boolean writeCarCityList(CarCacheModel<TreeMap<String, List<CarCity>>> model) {
        try {
            if (model != null) {
                // Cities are handed to CarCityApi before the file write, so that call happens even
                // if writing then fails.
                CarCityApi.cacheCities(model.getData());
                String json = new Gson().toJson(model);
                return Base64FileStore.writeBase64File(cityListKey, json, false);
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
            CarLog.logError("QQCar", "writeCarCityList Exception: " + exc);
        }
        // Reached for a null model or a caught exception.
        return false;
    }

    public static CarCacheModel<TreeMap<String, List<CarCity>>> readCarCityList() {
        CarCacheModel<TreeMap<String, List<CarCity>>> carCityList = null;
        String cityJson = Base64FileStore.readBase64File(cityListKey);
        try {
            if (!TextUtils.isEmpty(cityJson)) {
                carCityList = CarJsonParser.parseCityCacheModel(cityJson);
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }

        // parseCityCacheModel returns a model even for unparsable text, so this fallback runs only
        // when nothing is stored under the key.
        if (carCityList == null) {
            try {
                String localJson = Base64FileStore.readAssetFile("config" + File.separator + "car_city_list.dat");
                if (localJson != null) {
                    carCityList = CarJsonParser.parseCityCacheModel(localJson);
                    // Storing the asset text means the next read is served from the store instead
                    // of the asset.
                    Base64FileStore.writeBase64File(cityListKey, localJson, false);
                }
            } catch (Exception exc) {
                CarLog.logException(exc);
            }
        }

        return carCityList;
    }

    public static boolean writeSerialList(String cityId, String brandId, SerialListModel model) {
        boolean ret = false;
        try {
            // brandId is not checked; a null one is concatenated into the key as the text "null".
            if (!TextUtils.isEmpty(cityId) && model != null) {
                String json = new Gson().toJson(model);
                ret = Base64FileStore.writeBase64File(brandKeyPrefix + brandId + "_" + cityId, json, false);
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return ret;
    }

    public static SerialListModel readSerialList(String cityId, String brandId) {
        // An empty city id can never match a key written by writeSerialList, which also refuses
        // it.
        if (TextUtils.isEmpty(cityId)) {
            return null;
        }
        SerialListModel model = null;
        try {
            String json = Base64FileStore.readBase64File(brandKeyPrefix + brandId + "_" + cityId);
            if (!TextUtils.isEmpty(json)) {
                model = new Gson().fromJson(json, new SerialListToken().getType());
                if (model != null) {
                    // cached entries older than the configured duration are ignored
                    long now = System.currentTimeMillis();
                    // Times are milliseconds; with createTime 1000 and a duration of 600000, a
                    // read at 601000 gives exactly 600000 and already discards the entry.
                    if (now - model.getCreateTime() >= CarApiConfig.serialCacheDuration) {
                        model = null;
                    }
                }
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return model;
    }

    public static TreeMap<String, List<CarCity>> readDiscountList() {
        String discountJson = Base64FileStore.readBase64File(discountListKey);
        TreeMap<String, List<CarCity>> discountList = null;
        // The full city list is read first, which may itself load and store the asset fallback,
        // even when a discount list is already stored.
        CarCacheModel<TreeMap<String, List<CarCity>>> carCacheModel = readCarCityList();
        if (!TextUtils.isEmpty(discountJson)) {
            try {
                discountList = CarJsonParser.parseCityMap(discountJson);
            } catch (Exception exc) {
                CarLog.logException(exc);
            }
        }

        // parseCityMap gives null for an empty or bad map, so a stored "{}" also leads to deriving
        // discounts from the full city list.
        if (discountList == null && carCacheModel != null && carCacheModel.getData() != null && carCacheModel.getData().size() > 0) {
            // filterDiscountCities also stores its result, so later calls read it from
            // discountListKey.
            discountList = filterDiscountCities(carCacheModel.getData());
        }

        return discountList;
    }

    /**
     * Keeps per key only cities whose isDiscount() is true and drops keys left empty; e.g. {A:[x
     * discounted, y], B:[z]} becomes {A:[x]}. The TreeMap keeps keys in natural order. Returns
     * null for a null or empty input.
     */
    public static TreeMap<String, List<CarCity>> filterDiscountCities(TreeMap<String, List<CarCity>> cityList) {
        TreeMap<String, List<CarCity>> disCountCities = null;
        try {
            if (cityList != null) {
                int size = cityList.size();
                if (size > 0) {
                    disCountCities = new TreeMap<>();
                    for (String key : cityList.keySet()) {
                        List<CarCity> values = cityList.get(key);
                        if (values != null && values.size() > 0) {
                            List<CarCity> discounts = new ArrayList<>();
                            for (CarCity city : values) {
                                if (city.isDiscount()) {
                                    discounts.add(city);
                                }
                            }

                            if (discounts.size() > 0) {
                                disCountCities.put(key, discounts);
                            }
                        }
                    }

                    String json = new Gson().toJson(disCountCities);
                    // The result is stored even when no city is discounted, as an empty map.
                    Base64FileStore.writeBase64File(discountListKey, json, false);
                }
            }
        } catch (Exception exc) {
            // Caught exceptions are logged only in debug mode.
            if (DLPluginHelper.isDebugMode()) {
                CarLog.logException(exc);
            }
        }

        return disCountCities;
    }

    public static boolean writeConditionConfig(CarCacheModel<SearchConfig> model) {
        try {
            // Only a config whose isValid() holds is stored.
            if (model != null && model.getData() != null && model.getData().isValid()) {
                String json = new Gson().toJson(model);
                return Base64FileStore.writeBase64File(conditionKey, json, false);
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }

        return false;
    }

    public static CarCacheModel<SearchConfig> readConditionConfig() {
        CarCacheModel<SearchConfig> carCacheModel = null;
        String configJson = Base64FileStore.readBase64File(conditionKey);
        try {
            if (!TextUtils.isEmpty(configJson)) {
                carCacheModel = CarJsonParser.parseSearchConfigModel(configJson);
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }

        // parseSearchConfigModel never returns null, so this asset fallback runs only when nothing
        // is stored under conditionKey.
        if (carCacheModel == null) {
            try {
                configJson = Base64FileStore.readAssetFile("config" + File.separator + "car_condition.dat");
                carCacheModel = CarJsonParser.parseSearchConfigModel(configJson);
                // The asset text is stored as it is, even if its config fails validation.
                Base64FileStore.writeBase64File(conditionKey, configJson, false);
            } catch (Exception exc) {
                CarLog.logException(exc);
            }
        }
        // sortConfigs runs only on valid data, so invalid or missing configs are passed on
        // unsorted.
        if (carCacheModel != null && carCacheModel.getData() != null && carCacheModel.getData().isValid()) {
            carCacheModel.getData().sortConfigs();
        }
        // CarDataCenter receives the result, including null, every time the config is read.
        CarDataCenter.getInstance().update(carCacheModel);
        return carCacheModel;
    }

    public static boolean writeBrandList(BrandModel brandCacheModel) {
        boolean success = false;
        try {
            // A model without data is not written.
            if (brandCacheModel != null && brandCacheModel.getData() != null) {
                String json = new Gson().toJson(brandCacheModel);
                success = Base64FileStore.writeBase64File(brandListKey, json, false);
            }
        } catch(Exception e) {
            CarLog.logException(e);
        }
        return success;
    }

    public static BrandModel readBrandList() {
        BrandModel brandCacheModel = null;
        String brandJson = Base64FileStore.readBase64File(brandListKey);
        try {
            if (!TextUtils.isEmpty(brandJson)) {
                brandCacheModel = CarJsonParser.parseBrandModel(brandJson);
            }
        } catch(Exception e) {
            CarLog.logException(e);
        }

        // parseBrandModel builds its model before parsing, so this fallback runs only when nothing
        // is stored under brandListKey.
        if (brandCacheModel == null) {
            try {
                brandJson = Base64FileStore.readAssetFile("config" + File.separator + "car_brand_list.dat");
                if (brandJson != null) {
                    brandCacheModel = CarJsonParser.parseBrandModel(brandJson);
                    Base64FileStore.writeBase64File(brandListKey, brandJson, false);
                }
            } catch (Exception e) {
                CarLog.logException(e);
            }
        }

        // CarDataCenter receives the result on every read, null included.
        CarDataCenter.getInstance().update(brandCacheModel);
        return brandCacheModel;
    }
}
