/*
 * Gson type token carrying List<Manufacture>, used for serial-list "data" arrays before caching.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.Manufacture;

import java.util.List;

final class ManufactureListToken extends TypeToken<List<Manufacture>> {
    ManufactureListToken() {
    }
}
