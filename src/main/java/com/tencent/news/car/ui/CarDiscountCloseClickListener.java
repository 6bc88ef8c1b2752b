/*
 * Finishes CarDiscountActivity when the close view is clicked; nothing is saved or logged first.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarDiscountCloseClickListener implements View.OnClickListener {
    
    final CarDiscountActivity activity;
    
    CarDiscountCloseClickListener(CarDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
