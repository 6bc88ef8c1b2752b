/*
 * Closes the brand panel openCarView when it is open; a click while it is already closed does
 * nothing.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarBrandPanelClickListener implements View.OnClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandPanelClickListener(CarBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.openCarView.opened) {
            activity.openCarView.close();
        }
    }

}
