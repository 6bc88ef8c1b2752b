/*
 * Forwards every message to CarCityFilterDialog.populateList on this handler's looper; the
 * message's contents are not read.
 */
package com.tencent.news.car.view;

import android.os.Handler;
import android.os.Message;

class CarCityFilterHandler extends Handler {
    final CarCityFilterDialog dialog;

    CarCityFilterHandler(CarCityFilterDialog citylistdialog) {
        super();
        dialog = citylistdialog;
    }

    @Override
    public void handleMessage(Message message) {
        dialog.populateList();
    }
}
