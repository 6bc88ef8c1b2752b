/*
 * Gson type token carrying HashMap<String, List<CarCity>>, used for bare stored discount-city
 * maps.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.CarCity;

import java.util.HashMap;
import java.util.List;

final class CityMapToken extends TypeToken<HashMap<String, List<CarCity>>> {
    CityMapToken() {
    }
}
