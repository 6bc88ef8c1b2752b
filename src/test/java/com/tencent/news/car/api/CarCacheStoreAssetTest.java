/*
 * Each test deletes one cache file under CarApiConfig.basePath, reads through CarCacheStore, and
 * checks known entries of the bundled data. It then compares the cache file with its config asset
 * through Base64FileStore, and reads a second time to compare keys or version with the first read.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.SearchConfig;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no cache, CarCacheStore reads the plug-in's config assets and copies them into its cache,
 * which serves the next read.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCacheStoreAssetTest {

    /** Empties the cache file and returns it. */
    private static File emptyCache(String name) {
        // delete returns false when no file exists, and that result is ignored, so a test runs the
        // same with or without an earlier cache.
        File file = new File(CarApiConfig.basePath + name);
        file.delete();
        return file;
    }

    private static void assertServedFromCache(File cache, String asset) {
        // Both sides come from Base64FileStore readers, so equality means the cache holds what the
        // asset holds as those readers see it.
        assertEquals(Base64FileStore.readAssetFile("config/" + asset), Base64FileStore.readBase64File(cache.getPath()));
    }

    @Test
    public void cityListFallsBackToTheAsset() {
        File cache = emptyCache("city_list");
        CarCacheModel<TreeMap<String, List<CarCity>>> cities = CarCacheStore.readCarCityList();
        // The asset's HOT group starts with this city, marked as a discount city.
        assertEquals("北京", cities.getData().get("HOT").get(0).getCityname());
        assertTrue(cities.getData().get("HOT").get(0).isDiscount());
        assertServedFromCache(cache, "car_city_list.dat");
        // This second read happens after the cache was written, so the test expects it to give the
        // same letter groups as the asset read.
        assertEquals(cities.getData().keySet(), CarCacheStore.readCarCityList().getData().keySet());
    }

    @Test
    public void conditionConfigFallsBackToTheAsset() {
        File cache = emptyCache("condition");
        CarCacheModel<SearchConfig> config = CarCacheStore.readConditionConfig();
        assertTrue(config.getData().isValid());
        assertEquals("SUV", config.getData().getLevel().get(4).getName());
        assertServedFromCache(cache, "car_condition.dat");
        assertEquals(config.getVersion(), CarCacheStore.readConditionConfig().getVersion());
    }

    @Test
    public void brandListFallsBackToTheAsset() {
        File cache = emptyCache("brand_list");
        BrandModel brands = CarCacheStore.readBrandList();
        assertEquals("大众", brands.getHot().get(0).getName());
        assertEquals("D", brands.getData().get("D").get(0).getFirstLetter());
        assertServedFromCache(cache, "car_brand_list.dat");
        assertEquals(brands.getData().keySet(), CarCacheStore.readBrandList().getData().keySet());
    }
}
