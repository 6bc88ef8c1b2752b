/*
 * Reacts to the car panel's state changes: opening needs no work, while closing empties serialCars
 * and refreshes its adapter so the panel's list shows no old series.
 */
package com.tencent.news.car.ui;

import com.tencent.news.car.view.OpenCarView;

class CarBrandOpenCarListener implements OpenCarView.OnStateChangeListener {

	final CarBrandActivity activity;

	CarBrandOpenCarListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {

	}

	@Override
	public void onClosed() {
		activity.serialCars.clear();
		activity.serialAdapter.notifyDataSetChanged();
	}

}
