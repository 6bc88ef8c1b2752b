package com.tencent.news.car.listener;

import android.view.View;

/**
 * A choice of the multi-choice config row was checked or unchecked.
 */
public interface OnConditionItemCheckedListener2 {
	void onConfigChecked(String selector, View view, boolean checked);
}
