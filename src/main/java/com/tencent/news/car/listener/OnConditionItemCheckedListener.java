package com.tencent.news.car.listener;

import android.view.View;

/**
 * A choice of a single-choice condition row was checked or unchecked.
 */
public interface OnConditionItemCheckedListener {
	void onConditionChecked(String selector, View view, boolean checked);
}
