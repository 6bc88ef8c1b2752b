package com.tencent.news.car.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.list.CarCityListAdapter;
import com.tencent.news.car.listener.OnPinnerItemClickListener;
import com.tencent.news.car.model.CarCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The city filter of the discount page's drawer: the discount cities as CarCityFilterDialog shows
 * them, as a view. Row 0 is the "whole country" header (city id "0"); a tap reports 4097 with the
 * city.
 */
public class CityFilterView extends FrameLayout implements AdapterView.OnItemClickListener, BladeView.BladeLetterListener {

	private final List<String> letters = new ArrayList<String>();
	private final HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private final ArrayList<CarCity> cities = new ArrayList<CarCity>();

	private PinnedHeaderListView listView;
	private TextView signDialog;
	private TextView titleView;
	private CarCityListAdapter adapter;
	private OnPinnerItemClickListener listener;

	public CityFilterView(Context context) {
		super(context);
		titleView = BrandFilterView.inflateList(this, R.string.car_city_country);
		listView = (PinnedHeaderListView) findViewById(R.id.car_citylist_listview);
		signDialog = (TextView) findViewById(R.id.car_citylist_sign_dialog);

		TreeMap<String, List<CarCity>> citiesByLetter = new CarCityListSorter(letters, letterPositions, cities).sortCities();
		adapter = new CarCityListAdapter(context);
		adapter.setData(cities, BrandFilterView.sectionIndexer(citiesByLetter), "0");
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.list_car_city_filter_item, listView, false));
		listView.setOnItemClickListener(this);

		BladeView letterView = (BladeView) findViewById(R.id.car_citylist_letter_view);
		letterView.setLetters(letters);
		letterView.setDialog(signDialog);
		letterView.setOnItemClickListener(this);
	}

	public void setSelectedId(String cityId) {
		adapter.setSelectedCityId(cityId);
		adapter.notifyDataSetChanged();
		BrandFilterView.colorHeader(titleView, "0".equals(cityId));
	}

	public void setOnPinnerItemClickedListener(OnPinnerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarCity city = position == 0 ? new CarCity("0", getContext().getString(R.string.car_city_country))
				: (CarCity) CarListUtils.getItem(cities, position - 1);
		if (listener != null && city != null) {
			listener.onPinnerItemClicked(4097, position, city);
		}
	}

	@Override
	public void onLetterChanged(String letter) {
		Integer position = letterPositions.get(letter);
		if (position != null) {
			listView.setSelection(position);
			signDialog.setVisibility(View.VISIBLE);
			signDialog.setText(letter);
		}
	}
}
