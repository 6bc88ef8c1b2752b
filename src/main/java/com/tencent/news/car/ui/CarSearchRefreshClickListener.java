/*
 * Restarts the keyword search from the first page. It posts message 256 to the activity's handler
 * and resets currentPage to 1 before requesting.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarSearchRefreshClickListener implements View.OnClickListener {
    
    final CarSearchActivity activity;
    
    CarSearchRefreshClickListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentPage = 1;
        activity.handler.sendEmptyMessage(256);
        activity.requestKeyword(false);
    }

}
