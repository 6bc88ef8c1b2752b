/*
 * Close button handler for the city list: it finishes the activity and does nothing else.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarCityCloseClickListener implements View.OnClickListener {

    final CarCityListActivity activity;

    CarCityCloseClickListener(CarCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
