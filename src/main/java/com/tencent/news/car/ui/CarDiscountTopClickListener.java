/*
 * Scrolls the discount list back to its first row by selecting position 0 on pullRefreshListView.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarDiscountTopClickListener implements View.OnClickListener {

	final CarDiscountActivity activity;

	CarDiscountTopClickListener(CarDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击顶部按钮回到列表第一页
		activity.pullRefreshListView.setSelection(0);
	}
}
