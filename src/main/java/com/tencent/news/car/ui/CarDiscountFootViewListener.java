/*
 * Loads the next page of discounts when the list's load-more footer is tapped.
 */
package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

class CarDiscountFootViewListener implements DLOnClickFootViewListener {

	final CarDiscountActivity activity;

	CarDiscountFootViewListener(CarDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickFootView() {
		// 点击加载更多
		activity.pageIndex++;
		// The index is raised before this check (1 becomes 2); with hasMore false, no request is
		// sent.
		if (activity.pageIndex > 0 && activity.hasMore)
			activity.requestDiscounts();
	}
}
