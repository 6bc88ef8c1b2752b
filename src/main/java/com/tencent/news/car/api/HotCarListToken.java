/*
 * Gson type token carrying ArrayList<Car>, used for the "hotList" array of hot cars.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.Car;

import java.util.ArrayList;

final class HotCarListToken extends TypeToken<ArrayList<Car>> {
    HotCarListToken() {
    }
}
