/*
 * Handles a tap on a brand row in the brand list the same way the grid listener does. It opens the
 * car panel, shows the brand's serial list and reports the click, and it ignores taps while the
 * panel is open.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class CarBrandListItemClickListener implements AdapterView.OnItemClickListener {

	final CarBrandActivity activity;

	CarBrandListItemClickListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The tapped position is one higher than the brand's index in listBrands, so position 1
		// maps to index 0.
		Brand brand = activity.listBrands.get(position - 1);
		// Acts only while openCarView is not open. It logs the same two events as the grid listener.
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
