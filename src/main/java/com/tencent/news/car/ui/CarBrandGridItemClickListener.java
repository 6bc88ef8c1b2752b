/*
 * Handles a tap on a brand in the brand grid. It looks up the tapped brand, opens the car panel,
 * shows that brand's serial list and reports two analytics events. While the panel is already
 * open, further taps have no effect.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class CarBrandGridItemClickListener implements AdapterView.OnItemClickListener {

	final CarBrandActivity activity;

	CarBrandGridItemClickListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The position indexes gridBrands as it is, unlike the list listener, which subtracts one
		// first.
		Brand brand = activity.gridBrands.get(position);
		// Acts only while openCarView is not open. It logs the brand click with name and ID, and a
		// serial-list page count.
		if (!activity.openCarView.opened) {
			activity.openCarView.open();
			activity.gotoSerialList(brand);
			Properties properties = new PropertiesSafeWrapper();
			properties.put("brandName", brand.getName());
			properties.put("brandID", brand.getId());
			DLBoss.trackCustomEvent(Application.getInstance(),
					"QQCAR_BRANDLIST_CLICK", properties);
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_BRAND_SERIAL_LIST_PAGE_COUNT");
		}
	}
}
