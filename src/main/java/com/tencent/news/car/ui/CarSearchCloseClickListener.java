/*
 * Finishes CarSearchActivity when its close view is clicked; nothing else is reset or logged here.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarSearchCloseClickListener implements View.OnClickListener {
    
    final CarSearchActivity activity;
    
    CarSearchCloseClickListener(CarSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
