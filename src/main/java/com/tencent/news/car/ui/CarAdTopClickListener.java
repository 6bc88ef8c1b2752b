/*
 * Click handler that scrolls the ad page's web view back to offset 0, 0.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarAdTopClickListener implements View.OnClickListener {

    final CarAdActivity activity;

    CarAdTopClickListener(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.scrollTo(0, 0);
    }
}
