/*
 * Gson type token carrying List<Brand>, used to deserialize hot brand lists.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.Brand;

import java.util.List;

final class BrandListToken extends TypeToken<List<Brand>> {
    BrandListToken() {
    }
}
