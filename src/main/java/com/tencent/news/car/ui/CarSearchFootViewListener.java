/*
 * Requests the next page of keyword results when the load-more footer is tapped.
 */
package com.tencent.news.car.ui;

import com.tencent.news.dynamicload.exportView.ptr.interfaces.DLOnClickFootViewListener;

class CarSearchFootViewListener implements DLOnClickFootViewListener {

	final CarSearchActivity activity;

	CarSearchFootViewListener(CarSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickFootView() {
		// 点击加载更多
		activity.currentPage++;
		// A request goes out only while the raised page stays within totalPages and fewer results
		// are held than totalCount; with totalPages 3, page 3 becomes 4 and nothing is sent.
		if (activity.currentPage > 0 && activity.totalPages > 0
				&& activity.currentPage <= activity.totalPages
				&& activity.resultCars.size() < activity.totalCount) {
			activity.requestKeyword(false);
		}
	}
}
