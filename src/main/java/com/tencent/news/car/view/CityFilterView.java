package com.tencent.news.car.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.list.CarCityListAdapter;
import com.tencent.news.car.model.CarCity;

import java.util.List;
import java.util.TreeMap;

/**
 * The city filter of the discount page's drawer: the discount cities as CarCityFilterDialog shows
 * them, as a view. Row 0 is the "whole country" header (city id "0"); a tap reports 4097 with the
 * city.
 */
public class CityFilterView extends LetterFilterView<CarCity> {

	private CarCityListAdapter adapter;

	public CityFilterView(Context context) {
		super(context, R.string.car_city_country);
		TreeMap<String, List<CarCity>> citiesByLetter = new CarCityListSorter(letters, letterPositions, items).sortCities();
		adapter = new CarCityListAdapter(context);
		adapter.setData(items, sectionIndexer(citiesByLetter), "0");
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.list_car_city_filter_item, listView, false));
	}

	public void setSelectedId(String cityId) {
		adapter.setSelectedCityId(cityId);
		adapter.notifyDataSetChanged();
		colorHeader("0".equals(cityId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarCity city = position == 0 ? new CarCity("0", getContext().getString(R.string.car_city_country))
				: (CarCity) CarListUtils.getItem(items, position - 1);
		if (listener != null && city != null) {
			listener.onPinnerItemClicked(4097, position, city);
		}
	}
}
