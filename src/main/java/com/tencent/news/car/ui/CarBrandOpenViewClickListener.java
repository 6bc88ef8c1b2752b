package com.tencent.news.car.ui;

import android.view.View;

class CarBrandOpenViewClickListener implements View.OnClickListener {

	final CarBrandActivity activity;

	CarBrandOpenViewClickListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Acts only while openCarView is open; otherwise the click is ignored.
		if (activity.openCarView.opened) {
			activity.openCarView.close();
		}
	}
}
