/*
 * Gson type token carrying List<CarKeyword>, used when parsing keyword lists from JSON text.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.model.pojo.CarKeyword;

import java.util.List;

final class CarKeywordListToken extends TypeToken<List<CarKeyword>> {
    CarKeywordListToken() {
    }
}
