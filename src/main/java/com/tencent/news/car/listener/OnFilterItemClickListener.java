package com.tencent.news.car.listener;

/**
 * A value of a filter list was chosen.
 */
public interface OnFilterItemClickListener {
	void onFilterItemClicked(int type, int position);
}
