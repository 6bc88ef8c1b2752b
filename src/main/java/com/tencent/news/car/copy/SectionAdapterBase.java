package com.tencent.news.car.copy;

import android.widget.BaseAdapter;

import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.List;

/**
 * Base of the plug-in's list adapters: holds the rows and the theme helper.
 */
public abstract class SectionAdapterBase<T> extends BaseAdapter {
	protected List<T> items;
	protected DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();

	public void setData(List<T> items) {
		this.items = items;
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return CarListUtils.getSize(items);
	}

	@Override
	public Object getItem(int position) {
		return CarListUtils.getItem(items, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Re-binds the rows, so each row takes the current theme.
	 */
	public void applyTheme() {
		notifyDataSetChanged();
	}
}
