/*
 * Runs a search on any editor action from the keyword field, whatever its actionId, and returns
 * false so the action is not marked as consumed.
 */
package com.tencent.news.car.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class CarSearchEditorActionListener implements TextView.OnEditorActionListener {

	final CarSearchActivity activity;

	CarSearchEditorActionListener(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.search();
		return false;
	}

}
