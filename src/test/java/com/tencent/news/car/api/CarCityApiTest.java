/*
 * Tests CarCityApi's stored state: the current city, history and hot cars, the saved filter state,
 * and per-city discount versions. Each test starts from Robolectric's fresh application, so first
 * reads show the defaults before any save.
 */
package com.tencent.news.car.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarFilterState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarCityApiTest {

    @Test
    public void currentCityIsSavedAndReadBack() {
        // Nothing has been saved yet, so there is no current city.
        assertNull(CarCityApi.getCurrentCity(Application.getInstance()));
        CarCityApi.saveCurrentCity(new CarCity("12", "Hangzhou", "33"));
        CarCity city = CarCityApi.getCurrentCity(Application.getInstance());
        assertEquals("12", city.getCityid());
    }

    @Test
    public void historyKeepsItsOrderAndClears() {
        assertTrue(CarCityApi.getHistory().isEmpty());
        assertTrue(CarCityApi.getHotCars().isEmpty());
        // The ids are saved out of sorted order (3, 1, 2) to show that history is not re-sorted.
        CarCityApi.saveHistory(Arrays.asList(new Car("3", "C"), new Car("1", "A"), new Car("2", "B")));
        List<String> ids = new ArrayList<>();
        for (Car car : CarCityApi.getHistory()) {
            ids.add(car.getSerialId());
        }
        assertEquals(Arrays.asList("3", "1", "2"), ids);
        CarCityApi.clearHistory();
        assertTrue(CarCityApi.getHistory().isEmpty());
    }

    @Test
    public void filterStateStartsWithTheWholeScaleAndNothingChosen() {
        // The defaults are no level chosen (-1), a minimum at 0, a maximum above 100, and a total
        // of 0.
        CarFilterState state = CarCityApi.loadFilterState();
        assertEquals(-1, state.levelIndex);
        assertEquals(0, state.minPriceIndex);
        assertTrue(state.maxPriceIndex > 100);
        assertEquals(0, state.total);

        state.minPriceIndex = 10;
        state.maxPriceIndex = 20;
        state.total = 42;
        // A save then load must round-trip the changed price indexes and total.
        CarCityApi.saveFilterState(state);
        CarFilterState read = CarCityApi.loadFilterState();
        assertEquals(10, read.minPriceIndex);
        assertEquals(20, read.maxPriceIndex);
        assertEquals(42, read.total);
    }

    @Test
    public void discountVersionIsKeptPerCity() {
        CarCity hangzhou = new CarCity("12", "Hangzhou");
        // Before any save, both the discount version and the mall version read as 0.
        assertEquals(0, CarCityApi.getLocalDiscountVersion(hangzhou).getVersion());
        assertEquals(0, CarCityApi.getLocalMallVersion().getVersion());
        // The version is saved under city id "12" and read through a CarCity with that id. City
        // "13" still reads 0, so versions are keyed by city id.
        CarCityApi.saveDiscountVersion("12", CarJsonParser.parseVersion("{\"version\":\"6\",\"remind\":true}"));
        assertEquals(6, CarCityApi.getLocalDiscountVersion(hangzhou).getVersion());
        assertTrue(CarCityApi.getLocalDiscountVersion(hangzhou).getRemind());
        assertEquals(0, CarCityApi.getLocalDiscountVersion(new CarCity("13", "Ningbo")).getVersion());
    }
}
