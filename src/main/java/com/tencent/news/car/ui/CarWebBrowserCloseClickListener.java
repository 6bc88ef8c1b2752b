/*
 * Closes the whole web browser screen by finishing its activity, unlike the back button, which
 * calls goBack.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarWebBrowserCloseClickListener implements View.OnClickListener {

	final CarWebBrowserActivity activity;

	CarWebBrowserCloseClickListener(CarWebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
