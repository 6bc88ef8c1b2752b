/*
 * Exercises CarCacheStore writes and reads: serial-list expiry at the exact boundary, refusal of a
 * condition config that fails isValid, and the city list's discount filtering. configJson builds a
 * minimal config that goes through CarJsonParser, so the parser is exercised too.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.Manufacture;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.SerialListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarCacheStoreTest {

    /** A config with one item in each of its ten lists, so it passes isValid. */
    static String configJson(String version) {
        // For example, configJson("7") gives
        // {"version":"7","data":{"level":[{"id":"1","name":"level"}],...,"price":[...],"maxPrice":0}}.
        // Each list's one item is named after its key, and maxPrice comes last so the loop's
        // trailing comma stays valid.
        StringBuilder json = new StringBuilder("{\"version\":\"" + version + "\",\"data\":{");
        for (String key : "level,country,transmission,seatnum,displace,fuel,inletway,driver,config,price".split(",")) {
            json.append('"').append(key).append("\":[{\"id\":\"1\",\"name\":\"").append(key).append("\"}],");
        }
        return json.append("\"maxPrice\":0}}").toString();
    }

    @Test
    public void serialListExpiresAtExactlyTheDuration() {
        List<Manufacture> data = new ArrayList<>();
        long now = System.currentTimeMillis();
        // A timestamp 60 s younger than serialCacheDuration is still fresh.
        CarCacheStore.writeSerialList("5", "12", new SerialListModel(now - CarApiConfig.serialCacheDuration + 60000, data));
        assertNotNull(CarCacheStore.readSerialList("5", "12"));

        // This overwrites the same ("5","12") entry with an age exactly equal to the duration. It
        // is expected to read as expired, so the boundary counts as stale.
        CarCacheStore.writeSerialList("5", "12", new SerialListModel(now - CarApiConfig.serialCacheDuration, data));
        assertNull(CarCacheStore.readSerialList("5", "12"));
    }

    @Test
    public void onlyValidSearchConfigIsWritten() {
        CarCacheModel<SearchConfig> valid = CarJsonParser.parseSearchConfigModel(configJson("7"));
        assertTrue(CarCacheStore.writeConditionConfig(valid));

        CarCacheModel<SearchConfig> invalid = new CarCacheModel<>();
        invalid.setVersion("8");
        invalid.setData(new SearchConfig());
        // A bare SearchConfig fails isValid, so the write is refused.
        assertFalse(CarCacheStore.writeConditionConfig(invalid));

        CarCacheModel<SearchConfig> read = CarCacheStore.readConditionConfig();
        // The refused write left the file alone: version 7 and its level item are still read back.
        assertEquals("7", read.getVersion());
        assertEquals("level", read.getData().getLevel().get(0).getName());
    }

    @Test
    public void discountCitiesAreFilteredFromTheCityList() {
        CarCity beijing = new CarCity("1", "Beijing", "11");
        beijing.setDiscount(true);
        TreeMap<String, List<CarCity>> cities = new TreeMap<>();
        cities.put("B", Arrays.asList(beijing, new CarCity("2", "Baoding", "13")));
        cities.put("C", Arrays.asList(new CarCity("3", "Chengdu", "51")));
        CarCacheModel<TreeMap<String, List<CarCity>>> model = new CarCacheModel<>();
        model.setVersion("1");
        model.setData(cities);
        // Only Beijing is marked as a discount city; the other two cities keep the default.
        assertTrue(CarCacheStore.writeCarCityList(model));
        assertEquals("Chengdu", CarCacheStore.readCarCityList().getData().get("C").get(0).getCityname());

        // Letters with no discount city drop out: B keeps only Beijing, C has none, so the key set
        // is [B].
        TreeMap<String, List<CarCity>> discounts = CarCacheStore.filterDiscountCities(cities);
        assertEquals("[B]", discounts.keySet().toString());
        assertEquals(1, discounts.get("B").size());
        // After these calls the test expects the stored discount list to hold Beijing's id under
        // B.
        assertEquals("1", CarCacheStore.readDiscountList().get("B").get(0).getCityid());
    }
}
