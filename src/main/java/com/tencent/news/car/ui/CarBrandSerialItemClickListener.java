/*
 * Opens the detail page of a car series tapped in the serial list and reports which series was
 * tapped.
 */
package com.tencent.news.car.ui;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.dynamicload.bridge.DLBoss;

import java.util.Properties;

class CarBrandSerialItemClickListener implements AdapterView.OnItemClickListener {

	final CarBrandActivity activity;

	CarBrandSerialItemClickListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The ID and name come from the serialCars entry at the tapped position, so serialCars
		// must match the list on screen; CarBrandOpenCarListener.onClosed empties it when the
		// panel closes.
		String serialId = activity.serialCars.get(position).getSerialId();
		String serialName = activity.serialCars.get(position).getSerialName();
		CarPageLauncher.startSerialPage(activity, serialId, serialName,
				"resource_BrandSelectCar", false);
		// The event records the series name and ID under their own keys, separate from the brand
		// keys the brand listeners send.
		Properties pro = new PropertiesSafeWrapper();
		pro.put("brandSerialName", activity.serialCars.get(position)
				.getSerialName());
		pro.put("brandSerialID", activity.serialCars.get(position).getSerialId());
		DLBoss.trackCustomEvent(Application.getInstance(),
				"QQCAR_BRAND_SERIAL_LIST_CLICK", pro);
	}
}
