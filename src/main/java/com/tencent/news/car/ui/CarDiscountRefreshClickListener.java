/*
 * Retries the discount load from the first page.
 */
package com.tencent.news.car.ui;

import android.view.View;

class CarDiscountRefreshClickListener implements View.OnClickListener {

	final CarDiscountActivity activity;

	CarDiscountRefreshClickListener(CarDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 重试
		activity.pageIndex = 1;
		// The loading message is queued on the handler before the request starts, with pageIndex
		// already reset to 1.
		activity.handler.sendEmptyMessage(CarDiscountActivity.MessageHandlerCallback.MSG_LOADING);
		activity.requestDiscounts();
	}
}
