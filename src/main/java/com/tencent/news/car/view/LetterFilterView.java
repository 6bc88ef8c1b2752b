/*
 * Builds the shared base of a letter-indexed picker. It inflates the city-list layout with its
 * title bar and loading view hidden, adds a themed header row to the pinned-header list, and
 * connects the letter bar to the same letters list. List row clicks arrive here as the list's item
 * listener. onLetterChanged uses letterPositions to jump the list to a letter and show that letter
 * in the sign dialog. setOnPinnerItemClickedListener stores the outside listener in a
 * package-visible field.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.listener.OnPinnerItemClickListener;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the brand and city drawers share: the city-list layout the filter dialogs use, without its
 * title bar and loading view, a header row at position 0 and the letter bar over the sorted items.
 */
abstract class LetterFilterView<T> extends FrameLayout implements AdapterView.OnItemClickListener, BladeView.BladeLetterListener {

	final List<String> letters = new ArrayList<String>();
	/**
	 * Maps each letter to a ListView position for setSelection. ListView positions count the
	 * header row added in the constructor, so the first item after it is at 1.
	 */
	final HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	final ArrayList<T> items = new ArrayList<T>();

	final PinnedHeaderListView listView;
	private final TextView signDialog;
	private final TextView titleView;
	OnPinnerItemClickListener listener;

	/**
	 * headerText is a string resource id, since it goes straight to TextView.setText(int).
	 */
	LetterFilterView(Context context, int headerText) {
		super(context);
		DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
		LayoutInflater.from(context).inflate(R.layout.activity_car_city_list, this);
		findViewById(R.id.car_citylist_title_bar).setVisibility(View.GONE);
		findViewById(R.id.car_citylist_loading_layout).setVisibility(View.GONE);
		setBackgroundColor(themeHelper.getThemeColor(context, R.color.timeline_home_bg_color));
		listView = (PinnedHeaderListView) findViewById(R.id.car_citylist_listview);
		signDialog = (TextView) findViewById(R.id.car_citylist_sign_dialog);
		// The list is passed as parent only so the row gets list layout params; attachToRoot is
		// false because addHeaderView attaches it below.
		View headerView = LayoutInflater.from(context).inflate(R.layout.list_car_filter_item, listView, false);
		headerView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.news_item_top_bottom_bg_selector));
		headerView.findViewById(R.id.car_filter_line).setVisibility(View.GONE);
		titleView = (TextView) headerView.findViewById(R.id.car_filter_item_name);
		titleView.setText(headerText);
		// This is added in the constructor, before any adapter can be set, because older ListView
		// releases reject header views added after setAdapter.
		listView.addHeaderView(headerView);
		// This view receives every row click, including the header at position 0.
		listView.setOnItemClickListener(this);

		// the sorter fills letters in place later; the bar keeps this same list
		BladeView letterView = (BladeView) findViewById(R.id.car_citylist_letter_view);
		letterView.setLetters(letters);
		letterView.setDialog(signDialog);
		letterView.setOnItemClickListener(this);
	}

	/**
	 * Turns a letter-keyed map into parallel title and count arrays in the TreeMap's sorted key
	 * order. For example, {A:[x,y], B:null} gives titles [A,B] and counts [2,0]; a null list
	 * counts as 0.
	 */
	static CountedSectionIndexer sectionIndexer(TreeMap<String, ? extends List<?>> itemsByLetter) {
		String[] titles = new String[itemsByLetter.size()];
		int[] counts = new int[itemsByLetter.size()];
		int index = 0;
		for (Map.Entry<String, ? extends List<?>> entry : itemsByLetter.entrySet()) {
			titles[index] = entry.getKey();
			counts[index] = entry.getValue() == null ? 0 : entry.getValue().size();
			index++;
		}
		return new CountedSectionIndexer(titles, counts);
	}

	/**
	 * Recolours only the header title, using the selected or plain title colour from the current
	 * theme.
	 */
	void colorHeader(boolean selected) {
		titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(),
				selected ? R.color.car_list_title_select_color : R.color.car_list_title_color));
	}

	public void setOnPinnerItemClickedListener(OnPinnerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLetterChanged(String letter) {
		// A letter with no recorded position does nothing: the list stays put and the dialog is
		// not shown.
		Integer position = letterPositions.get(letter);
		if (position != null) {
			listView.setSelection(position);
			signDialog.setVisibility(View.VISIBLE);
			signDialog.setText(letter);
		}
	}
}
