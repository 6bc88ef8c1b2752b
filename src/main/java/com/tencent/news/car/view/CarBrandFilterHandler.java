/*
 * Relays any message to CarBrandFilterDialog.populateList on the handler's looper, ignoring the
 * message's contents.
 */
package com.tencent.news.car.view;

import android.os.Handler;
import android.os.Message;

class CarBrandFilterHandler extends Handler {
    final CarBrandFilterDialog brandDialog;

    CarBrandFilterHandler(CarBrandFilterDialog carbranddialog) {
        super();
        brandDialog = carbranddialog;
    }

    @Override
    public void handleMessage(Message message) {
        brandDialog.populateList();
    }
}
