/*
 * Turns JSON text into the car models with Gson and org.json, using the TypeToken subclasses for
 * generic lists and maps. Most methods catch exceptions and hand back null, an empty value or a
 * partly filled model instead of throwing; parseCarDataList and parseHotCarList catch only
 * JSONException. The cache-model parsers read optional version, updateTime and data fields and
 * copy each data map into a TreeMap so its keys come out in natural order. parseAndCacheSerialList
 * also passes its result to CarCacheStore stamped with the current time, which readSerialList
 * later uses to expire it.
 */
package com.tencent.news.car.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.HomeDataInfo;
import com.tencent.news.car.model.Manufacture;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.SerialListModel;
import com.tencent.news.car.model.Version;
import com.tencent.news.model.pojo.CarKeyword;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarJsonParser {

    /**
     * Returns null when Gson fails; Gson itself also yields null for null input.
     */
    public static <T> T fromJsonOrNull(String json, Class<T> type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return t;
    }

    /**
     * Returns the field called name deserialized as cls, or null when either string is empty, the
     * field is absent or not an object, or parsing fails.
     */
    public static <T> T parseNestedObject(String str, Class<T> cls, String name) {
        T t = null;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // The text is parsed twice, once to test for the field and once to read it.
            if (new JSONObject(str).has(name)) {
                JSONObject data = new JSONObject(str).getJSONObject(name);
                if (data != null) {
                   t = new Gson().fromJson(data.toString(), cls);
                }
            }
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return t;
    }

    /**
     * Untyped form for generic Types such as those from the TypeToken classes; callers cast the
     * result and get null on failure.
     */
    public static Object fromJsonType(String json, Type type) {
        Object object = null;
        try {
            object = new Gson().fromJson(json, type);
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return object;
    }

    /**
     * Expects text shaped like {"data":[...]}; once the array is read it is handed to
     * writeSerialList as a SerialListModel stamped with the current time, and the
     * List<Manufacture> is returned. Missing data or any exception gives null without logging.
     */
    public static Object parseAndCacheSerialList(String json, String cityId, String brandId) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("data")) {
                JSONArray array = object.getJSONArray("data");
                if (array != null) {
                    List<Manufacture> data = new Gson().fromJson(array.toString(), new ManufactureListToken().getType());
                    CarCacheStore.writeSerialList(cityId, brandId, new SerialListModel(System.currentTimeMillis(), data));
                    return data;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any failure yields null and is not logged.
     */
    public static CarList parseCarList(String json) {
        CarList carList = null;
        try {
            carList = new Gson().fromJson(json, CarList.class);
        } catch (Exception e) {
        }
        return carList;
    }

    public static ArrayList<Car> parseCarDataList(String json) {
        // Starting from an empty list means a missing "data" array or malformed JSON returns an
        // empty list, not null; Gson errors are not caught here.
        ArrayList<Car> carList = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("data");
            carList = new Gson().fromJson(array.toString(), new CarListToken().getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carList;
    }

    public static ArrayList<Car> parseHotCarList(String json) {
        // Same as parseCarDataList but reads the "hotList" array.
        ArrayList<Car> carList = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("hotList");
            carList = new Gson().fromJson(array.toString(), new HotCarListToken().getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carList;
    }

    /**
     * Always returns a model; absent fields keep their defaults, and a parse error leaves whatever
     * was set before it.
     */
    public static CarCacheModel<TreeMap<String, List<CarCity>>> parseCityCacheModel(String json) {
        CarCacheModel<TreeMap<String, List<CarCity>>> listCarCacheModel = new CarCacheModel<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("version")) {
                listCarCacheModel.setVersion(object.getString("version"));
            }
            if (object.has("updateTime")) {
                listCarCacheModel.setUpdateTime(object.getLong("updateTime"));
            }
            if (object.has("data")) {
                // Gson fills a HashMap, whose iteration order is unspecified.
                HashMap<String, List<CarCity>> dataHashMap = new Gson().fromJson(object.getString("data"), new CityCacheMapToken().getType());
                if (dataHashMap != null && dataHashMap.size() > 0) {
                    // Copying into a TreeMap orders the keys, e.g. "C","A","B" become "A","B","C";
                    // an empty or null map leaves data unset.
                    TreeMap<String, List<CarCity>> dataMap = new TreeMap<>();
                    Iterator iterator = dataHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        dataMap.put((String)entry.getKey(), (List<CarCity>)entry.getValue());
                    }
                    listCarCacheModel.setData(dataMap);
                }
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }

        return listCarCacheModel;
    }

    /**
     * Unlike parseCityCacheModel this expects a bare map and returns null for empty, null or
     * unparsable input.
     */
    public static TreeMap<String, List<CarCity>> parseCityMap(String json) {
        TreeMap<String, List<CarCity>> dataMap = null;
        try {
            HashMap<String, List<CarCity>> dataHashMap = new Gson().fromJson(json, new CityMapToken().getType());
            if (dataHashMap != null && dataHashMap.size() > 0) {
                dataMap = new TreeMap<>();
                Iterator iterator = dataHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    dataMap.put((String)entry.getKey(), (List<CarCity>)entry.getValue());
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return dataMap;
    }

    public static BrandModel parseBrandModel(String json) {
        BrandModel brandCacheModel = null;
        try {
            Gson gson = new Gson();
            // The model is created before parsing, so bad text still yields an empty BrandModel
            // rather than null.
            brandCacheModel = new BrandModel();
            JSONObject object = new JSONObject(json);
            if (object.has("version")) {
                brandCacheModel.setVersion(object.getString("version"));
            }
            if (object.has("updateTime")) {
                brandCacheModel.setUpdateTime(object.getLong("updateTime"));
            }
            if (object.has("hot")) {
                // The hot list is set whatever Gson returns, including null.
                List<Brand> hotBrandList = gson.fromJson(object.getString("hot"), new BrandListToken().getType());
                brandCacheModel.setHot(hotBrandList);
            }

            if (object.has("data")) {
                HashMap<String, List<Brand>> dataHashMap = gson.fromJson(object.getString("data"), new BrandMapToken().getType());
                // As with cities, brand groups are copied into a TreeMap for key order, and an
                // empty map leaves data unset.
                if (dataHashMap != null && dataHashMap.size() > 0) {
                    TreeMap<String, List<Brand>> dataMap = new TreeMap<>();
                    Iterator iterator = dataHashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        dataMap.put((String)entry.getKey(), (List<Brand>)entry.getValue());
                    }
                    brandCacheModel.setData(dataMap);
                }
            }
        } catch(Exception exc) {
            CarLog.logException(exc);
        }
        return brandCacheModel;
    }

    public static CarCacheModel<SearchConfig> parseSearchConfigModel(String json) {
        // Always returns a model; data is set only when the parsed config passes isValid().
        CarCacheModel<SearchConfig> searchCacheModel = new CarCacheModel<>();
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("version")) {
                searchCacheModel.setVersion(object.getString("version"));
            }
            if (object.has("updateTime")) {
                searchCacheModel.setUpdateTime(object.getLong("updateTime"));
            }
            if (object.has("data")) {
                SearchConfig config = new Gson().fromJson(object.getString("data"), SearchConfig.class);
                if (config != null && config.isValid()) {
                    searchCacheModel.setData(config);
                }
            }
        } catch(Exception exc) {
            exc.printStackTrace();
        }
        return searchCacheModel;
    }

    /**
     * Null for empty text or a failed parse.
     */
    public static Version parseVersion(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, Version.class);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Same null rules as parseVersion, for HomeDataInfo.
     */
    public static HomeDataInfo parseHomeDataInfo(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, HomeDataInfo.class);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the empty string when serialization fails.
     */
    public static String toJson(Object obj) {
        String str = "";
        try {
            str = new Gson().toJson(obj);
        } catch (Exception exc) {
            CarLog.logException(exc);
        }
        return str;
    }

    /**
     * Null when parsing fails or the text is null.
     */
    public static List<CarKeyword> parseCarKeywords(String str) {
        List<CarKeyword> list = null;
        try {
            list = new Gson().fromJson(str, new CarKeywordListToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
