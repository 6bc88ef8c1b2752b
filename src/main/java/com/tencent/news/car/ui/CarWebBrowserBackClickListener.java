/*
 * Passes the browser's back button to CarWebBrowserActivity.goBack, with no checks of its own.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarWebBrowserBackClickListener implements View.OnClickListener {

	final CarWebBrowserActivity activity;

	CarWebBrowserBackClickListener(CarWebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
