/*
 * Click handler that returns the city list to its first row by selecting position 0.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarCityTopClickListener implements View.OnClickListener {

    final CarCityListActivity activity;

    CarCityTopClickListener(CarCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
