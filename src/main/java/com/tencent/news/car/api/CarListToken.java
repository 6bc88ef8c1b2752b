/*
 * Gson type token carrying ArrayList<Car>, used for the "data" array of car lists.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.Car;

import java.util.ArrayList;

final class CarListToken extends TypeToken<ArrayList<Car>> {
    CarListToken() {
    }
}
