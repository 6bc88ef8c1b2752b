package com.tencent.news.car.ui;

import android.view.View;

class CarBrandAdClickListener implements View.OnClickListener {
    
    final CarBrandActivity activity;
    
    CarBrandAdClickListener(CarBrandActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks before a brand is selected are ignored; otherwise its serials are loaded again.
        if (activity.selectedBrand != null) {
			activity.gotoSerialList(activity.selectedBrand);
		}
    }

}
