/*
 * Retries the keyword search from page 1, sending handler message 256 and then making the same
 * requestKeyword(false) call that the footer makes.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarSearchRetryClickListener implements View.OnClickListener {

	final CarSearchActivity activity;

	CarSearchRetryClickListener(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.currentPage = 1;
		activity.handler.sendEmptyMessage(256);
		activity.requestKeyword(false);
	}
}
