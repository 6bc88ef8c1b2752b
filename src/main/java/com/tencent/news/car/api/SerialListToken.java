/*
 * Gson type token for SerialListModel, used when reading cached serial lists.
 */
package com.tencent.news.car.api;

import com.google.gson.reflect.TypeToken;
import com.tencent.news.car.model.SerialListModel;

final class SerialListToken extends TypeToken<SerialListModel> {
    SerialListToken() {
    }
}
