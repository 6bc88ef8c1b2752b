package com.tencent.news.car.ui;

import android.view.View;

class CarBrandAdClickListener implements View.OnClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandAdClickListener(CarBrandActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks before adInfo is set are ignored; otherwise the ad info is loaded as brand data.
        if (activity.adInfo != null) {
			CarBrandActivity.loadBrandData(activity, activity.adInfo);
		}
    }

}
