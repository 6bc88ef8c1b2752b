/*
 * Builds a letter-indexed brand list on top of LetterFilterView. CarBrandListSorter fills the
 * inherited letters, letterPositions and items from the cached brand list, and the grouped map it
 * returns feeds the adapter's section indexer. setSelectedId marks the chosen brand in the adapter
 * and colors the header when the id is empty or null.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.list.CarBrandListAdapter;
import com.tencent.news.car.model.Brand;

import java.util.List;
import java.util.TreeMap;

/**
 * The brand filter of the discount page's drawer: what CarBrandFilterDialog shows, as a view. Row
 * 0 is the "all brands" header; a tap reports 4100 with the brand, null for the header.
 */
public class BrandFilterView extends LetterFilterView<Brand> {

	private CarBrandListAdapter adapter;

	public BrandFilterView(Context context) {
		super(context, R.string.car_discount_all);
		TreeMap<String, List<Brand>> brandsByLetter = new CarBrandListSorter(letters, letterPositions, items).sortBrands();
		adapter = new CarBrandListAdapter(context);
		adapter.setData(items, sectionIndexer(brandsByLetter));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.list_car_carbrand_brand_item, listView, false));
	}

	public void setSelectedId(String brandId) {
		adapter.setSelectedId(brandId);
		adapter.notifyDataSetChanged();
		colorHeader(TextUtils.isEmpty(brandId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Brands start at row 1, so the position is shifted down by one; for the header row this
		// asks for index -1 and gives a null brand.
		Brand brand = (Brand) CarListUtils.getItem(items, position - 1);
		// A row that maps to no brand is ignored, except the header at row 0, which reports a null
		// brand.
		if (listener != null && (position == 0 || brand != null)) {
			listener.onPinnerItemClicked(4100, position, brand);
		}
	}
}
