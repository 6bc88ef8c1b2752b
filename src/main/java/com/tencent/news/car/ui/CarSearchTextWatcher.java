/*
 * Reacts to each edit of the search field by emptying the hint data and adapter, then switching
 * between the history view and a keyword request.
 */
package com.tencent.news.car.ui;

import android.text.TextUtils;
import android.view.View;

import com.tencent.news.car.view.ClearEditText;

class CarSearchTextWatcher implements ClearEditText.OnEditListener {

	final CarSearchActivity activity;

	CarSearchTextWatcher(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSearchResults();
	}

	@Override
	public void onFocusChanged(View v, boolean hasFocus) {

	}

	private void updateSearchResults() {
		// The keyword is read again from keywordEdit rather than taken from the changed text s.
		activity.keyword = activity.keywordEdit.getText().toString();
		activity.hintCars.clear();
		activity.hintAdapter.clear();
		activity.hintAdapter.notifyDataSetChanged();
		// Input of only spaces, such as "   ", trims to empty, so page state 1 and history are
		// shown instead of requestKeyword(true).
		if (TextUtils.isEmpty(activity.keyword)
				|| TextUtils.isEmpty(activity.keyword.trim())) {
			activity.setPageState(1);
			activity.refreshHistory();
		} else {
			activity.setPageState(2);
			activity.requestKeyword(true);
		}
	}
}
