package com.tencent.news.car.listener;

/**
 * A row of a pinned-header filter list (brands, cities) was tapped.
 */
public interface OnPinnerItemClickListener {
	void onPinnerItemClicked(int filterType, int position, Object data);
}
