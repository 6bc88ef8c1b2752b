/*
 * Jumps the brand list to the section for a letter picked on the side letter bar, and shows that
 * letter in a tip view.
 */
package com.tencent.news.car.ui;

import android.text.TextUtils;
import android.view.View;

import com.tencent.news.car.R;
import com.tencent.news.car.view.BladeView;

class CarBrandLetterListener implements BladeView.BladeLetterListener {

	final CarBrandActivity activity;

	CarBrandLetterListener(CarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		// With no sections loaded, the method returns before it scrolls or shows the tip.
		if (activity.brandSections == null || activity.brandSections.size() <= 0)
			return;
		// The hot-brand star entry scrolls to the top of the list; any other letter scrolls to the
		// row stored for it in letterIndex.
		if (TextUtils.equals(
				activity.getResources().getString(R.string.car_hot_brand_star),
				letter))
			activity.brandListView.setSelection(0);
		else
			activity.brandListView.setSelection(activity.letterIndex
					.get(letter));
		activity.letterTip.setVisibility(View.VISIBLE);
		activity.letterTip.setText(letter);
	}
}
