/*
 * Reopens the serial list for the brand held in selectedBrand; with no brand selected the tap does
 * nothing, and no panel opening or analytics happen here.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarBrandSelectedClickListener implements View.OnClickListener {

	final CarBrandActivity activity;

	CarBrandSelectedClickListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedBrand != null)
			activity.gotoSerialList(activity.selectedBrand);
	}
}
