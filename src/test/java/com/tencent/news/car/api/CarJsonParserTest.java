/*
 * Checks that the JSON parsers turn server text into car models and return null, or a model with
 * null data, when the input is malformed or lacks the expected key. City, brand and search-config
 * parsing go through a cache model that keeps version, update time and data together. List,
 * nested-object and version parsers are each given one good input and one bad one. The serial-list
 * parser also writes the result to the cache, and the test reads it back through the cache store.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.DiscountResp;
import com.tencent.news.car.model.Manufacture;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarJsonParserTest {

    @Test
    public void cacheModelsParseAndSurviveMalformedInput() {
        CarCacheModel<TreeMap<String, List<CarCity>>> cities = CarJsonParser.parseCityCacheModel(
                "{\"version\":\"2\",\"updateTime\":99,\"data\":{\"S\":[{\"cityid\":\"9\",\"cityname\":\"Shanghai\"}],\"B\":[]}}");
        assertEquals("2", cities.getVersion());
        assertEquals(99L, cities.getUpdateTime());
        // The city map is a TreeMap, so keys come back sorted: "S" comes first in the JSON but "B"
        // comes first in the key set.
        assertEquals("[B, S]", cities.getData().keySet().toString());
        // Broken JSON still returns a cache model, but its data is null, so callers must
        // null-check getData() and not the model.
        assertNull(CarJsonParser.parseCityCacheModel("{oops").getData());
        // An object with no "data" key gives a null map, not an empty one.
        assertNull(CarJsonParser.parseCityMap("{}"));

        BrandModel brands = CarJsonParser.parseBrandModel(
                "{\"version\":\"4\",\"hot\":[{\"id\":\"1\",\"name\":\"Audi\"}],\"data\":{\"A\":[{\"id\":\"1\",\"name\":\"Audi\",\"firstLetter\":\"A\"}]}}");
        assertEquals("Audi", brands.getHot().get(0).getName());
        assertEquals("A", brands.getData().get("A").get(0).getFirstLetter());
        // Unparseable brand text also returns a non-null BrandModel with null data, the same as
        // the city cache model.
        BrandModel broken = CarJsonParser.parseBrandModel("not json");
        assertNotNull(broken);
        assertNull(broken.getData());

        // A config whose only list is an empty "level" array gives null data; a full config from
        // the cache-store test's helper gives non-null data.
        assertNull(CarJsonParser.parseSearchConfigModel("{\"version\":\"1\",\"data\":{\"level\":[]}}").getData());
        assertNotNull(CarJsonParser.parseSearchConfigModel(CarCacheStoreTest.configJson("1")).getData());
    }

    @Test
    public void listsParseAndSurviveMalformedInput() {
        CarList list = CarJsonParser.parseCarList("{\"total\":31,\"data\":[{\"serialId\":\"7\",\"serialName\":\"Golf\"}]}");
        assertEquals(31, list.getTotal());
        assertEquals("Golf", list.getData().get(0).getSerialName());
        assertNull(CarJsonParser.parseCarList("[1,"));

        assertEquals("7", CarJsonParser.parseCarDataList("{\"data\":[{\"serialId\":\"7\"}]}").get(0).getSerialId());
        assertTrue(CarJsonParser.parseCarDataList("{\"list\":[]}").isEmpty());
        // An empty object in "hotList" still becomes an entry, so the size counts both elements.
        assertEquals(2, CarJsonParser.parseHotCarList("{\"hotList\":[{\"upordown\":1},{}]}").size());

        DiscountResp discounts = CarJsonParser.parseNestedObject(
                "{\"data\":{\"list\":[{\"sid\":\"3\",\"FName\":\"Polo\"}]}}", DiscountResp.class, "data");
        // The discount item's "FName" key is read into the field behind getSserial_name().
        assertEquals("Polo", discounts.getList().get(0).getSserial_name());
        assertNull(CarJsonParser.parseNestedObject("{\"other\":{}}", DiscountResp.class, "data"));

        // The result comes back as a plain object and is cast to the list type; the same call also
        // stores the list under the keys "5" and "44".
        List<Manufacture> serials = (List<Manufacture>) CarJsonParser.parseAndCacheSerialList(
                "{\"data\":[{\"menuName\":\"FAW\",\"serialList\":[{\"serialId\":\"1\"}]}]}", "5", "44");
        assertEquals("FAW", serials.get(0).getMenuName());
        assertEquals("FAW", CarCacheStore.readSerialList("5", "44").getData().get(0).getMenuName());
        // A different second key, "45", is used so this failed parse cannot be confused with the
        // entry cached just above.
        assertNull(CarJsonParser.parseAndCacheSerialList("{", "5", "45"));
    }

    @Test
    public void versionsAndHomeDataParseAndRejectMalformedInput() {
        // The version is sent as the string "3" and read back as the int 3.
        assertEquals(3, CarJsonParser.parseVersion("{\"version\":\"3\",\"forceOperation\":1}").getVersion());
        assertNull(CarJsonParser.parseVersion("{\"version\":"));
        assertEquals(5, CarJsonParser.parseHomeDataInfo("{\"carLoanVersion\":{\"version\":\"5\"}}").getCarLoanVersion().getVersion());
        assertNull(CarJsonParser.parseHomeDataInfo("<html>"));
        // A truncated object makes the generic helper return null instead of throwing.
        assertNull(CarJsonParser.fromJsonOrNull("{\"cityid\":", CarCity.class));
    }
}
