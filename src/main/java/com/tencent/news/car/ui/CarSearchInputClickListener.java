/*
 * Counts taps on the search input box by reporting an analytics event, passing the activity itself
 * as context rather than the Application instance.
 */
package com.tencent.news.car.ui;

import android.view.View;

import com.tencent.news.dynamicload.bridge.DLBoss;

class CarSearchInputClickListener implements View.OnClickListener {

	final CarSearchActivity activity;

	CarSearchInputClickListener(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DLBoss.trackCustomEvent(activity, "QQCAR_KEY_BOXINPUT_CLICKNUM");
	}
}
