/*
 * Gson type token carrying HashMap<String, List<CarCity>>, used for the data map inside cached
 * city models.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.CarCity;

import java.util.HashMap;
import java.util.List;

final class CityCacheMapToken extends TypeToken<HashMap<String, List<CarCity>>> {
    CityCacheMapToken() {
    }
}
