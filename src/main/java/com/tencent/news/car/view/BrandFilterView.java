package com.tencent.news.car.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.list.CarBrandListAdapter;
import com.tencent.news.car.listener.OnPinnerItemClickListener;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The brand filter of the discount page's drawer: what CarBrandFilterDialog shows, as a view. Row
 * 0 is the "all brands" header; a tap reports 4100 with the brand, null for the header.
 */
public class BrandFilterView extends FrameLayout implements AdapterView.OnItemClickListener, BladeView.BladeLetterListener {

	private final List<String> letters = new ArrayList<String>();
	private final HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private final ArrayList<Brand> brands = new ArrayList<Brand>();

	private PinnedHeaderListView listView;
	private TextView signDialog;
	private TextView titleView;
	private CarBrandListAdapter adapter;
	private OnPinnerItemClickListener listener;

	public BrandFilterView(Context context) {
		super(context);
		titleView = inflateList(this, R.string.car_discount_all);
		listView = (PinnedHeaderListView) findViewById(R.id.car_citylist_listview);
		signDialog = (TextView) findViewById(R.id.car_citylist_sign_dialog);

		TreeMap<String, List<Brand>> brandsByLetter = new CarBrandListSorter(letters, letterPositions, brands).sortBrands();
		adapter = new CarBrandListAdapter(context);
		adapter.setData(brands, sectionIndexer(brandsByLetter));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(context).inflate(R.layout.list_car_carbrand_brand_item, listView, false));
		listView.setOnItemClickListener(this);

		BladeView letterView = (BladeView) findViewById(R.id.car_citylist_letter_view);
		letterView.setLetters(letters);
		letterView.setDialog(signDialog);
		letterView.setOnItemClickListener(this);
	}

	/**
	 * Fills the view with the city-list layout the filter dialogs use, without its title bar and
	 * loading view, and adds the header row; returns the header's title.
	 */
	static TextView inflateList(FrameLayout view, int headerText) {
		Context context = view.getContext();
		DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
		LayoutInflater.from(context).inflate(R.layout.activity_car_city_list, view);
		view.findViewById(R.id.car_citylist_title_bar).setVisibility(View.GONE);
		view.findViewById(R.id.car_citylist_loading_layout).setVisibility(View.GONE);
		view.setBackgroundColor(themeHelper.getThemeColor(context, R.color.timeline_home_bg_color));
		PinnedHeaderListView listView = (PinnedHeaderListView) view.findViewById(R.id.car_citylist_listview);
		View headerView = LayoutInflater.from(context).inflate(R.layout.list_car_filter_item, listView, false);
		headerView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.news_item_top_bottom_bg_selector));
		headerView.findViewById(R.id.car_filter_line).setVisibility(View.GONE);
		TextView titleView = (TextView) headerView.findViewById(R.id.car_filter_item_name);
		titleView.setText(headerText);
		listView.addHeaderView(headerView);
		return titleView;
	}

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

	static void colorHeader(TextView titleView, boolean selected) {
		titleView.setTextColor(DLThemeSettingsHelper.getInstance().getThemeColor(titleView.getContext(),
				selected ? R.color.car_list_title_select_color : R.color.car_list_title_color));
	}

	public void setSelectedId(String brandId) {
		adapter.setSelectedId(brandId);
		adapter.notifyDataSetChanged();
		colorHeader(titleView, TextUtils.isEmpty(brandId));
	}

	public void setOnPinnerItemClickedListener(OnPinnerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Brand brand = (Brand) CarListUtils.getItem(brands, position - 1);
		if (listener != null && (position == 0 || brand != null)) {
			listener.onPinnerItemClicked(4100, position, brand);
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
