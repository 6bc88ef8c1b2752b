/*
 * Cancelling a search only calls refreshHistory; it does not clear the keyword or the result lists
 * itself.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarSearchCancelClickListener implements View.OnClickListener {

	final CarSearchActivity activity;

	CarSearchCancelClickListener(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshHistory();
	}
}
