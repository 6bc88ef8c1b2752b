/*
 * Back button handler for the ad page: it steps back through the web view's history, and closes
 * the activity once no earlier page remains.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarAdBackClickListener implements View.OnClickListener {

    final CarAdActivity activity;

    CarAdBackClickListener(CarAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page history first, then the page itself.
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
