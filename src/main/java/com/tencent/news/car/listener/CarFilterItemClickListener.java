package com.tencent.news.car.listener;

import android.view.View;

/**
 * A row of a filter dialog was tapped.
 */
public interface CarFilterItemClickListener {
	void onFilterItemClick(View view, int position);
}
