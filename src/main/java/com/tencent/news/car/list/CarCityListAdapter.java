/*
 * Binds a city list grouped into indexed sections for a PinnedHeaderListView and highlights the
 * selected city by id. setData replaces the cities, indexer and selection together. getView labels
 * the first row of each section with the indexer's section name, and the pinned header callbacks
 * reuse that indexer to label and place the floating header. It extends BaseAdapter directly and
 * holds its own theme helper.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.view.CountedSectionIndexer;
import com.tencent.news.car.view.PinnedHeaderListView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class CarCityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderListener {

	private Context context;
	/**
	 * Starts as an empty list so getCount works before setData, but getView also needs
	 * sectionIndexer, which stays null until setData.
	 */
	private List<CarCity> cities;
	private CountedSectionIndexer sectionIndexer;
	/**
	 * Id of the city drawn in the select colour, compared by equals against each row's city id.
	 */
	private String selectedCityId = "0";
	private int padding = 18;
	protected DLThemeSettingsHelper themeHelper = null;
	
	public CarCityListAdapter(Context c) {
		this.context = c;
		this.themeHelper = DLThemeSettingsHelper.getInstance();
		this.padding = context.getResources().getDimensionPixelSize(R.dimen.car_common_padding);
		this.cities = new ArrayList<CarCity>();
	}
	
	public void setSelectedCityId(String cid) {
		this.selectedCityId = TextUtils.isEmpty(cid)?"0":cid;
	}
	
	/**
	 * A null or empty cid falls back to "0", the same value the field starts with.
	 */
	public void setData(List<CarCity> cities, CountedSectionIndexer indexer, String cid) {
		this.cities = cities;
		this.sectionIndexer = indexer;
		this.selectedCityId = TextUtils.isEmpty(cid)?"0":cid;
	}
	
	@Override
	public int getCount() {
		return CarListUtils.getSize(cities);
	}

	@Override
	public Object getItem(int position) {
		return getCityAt(position);
	}

	public CarCity getCityAt(int position) {
		return (CarCity) CarListUtils.getItem(cities, position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CarCityViewHolder holder = null;
		if (view == null) {
			holder = new CarCityViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.list_car_city_filter_item, null);
			holder.divider = view.findViewById(R.id.list_car_city_line);
			holder.titleView = (TextView)view.findViewById(R.id.list_car_city_title);
			holder.nameView = (TextView)view.findViewById(R.id.list_car_city_name);
			view.setTag(holder);
		} else {
			holder = (CarCityViewHolder)view.getTag();
		}
		
		// The city is dereferenced below, so position must fall within the list.
		CarCity city = getCityAt(position);
		int section = sectionIndexer.getSectionForPosition(position);
		// The title shows only on the indexer's first position for the row's section, and its text
		// is the indexer's section name rather than a field of the city. Title and divider are
		// both set on each bind because rows are recycled.
		if(sectionIndexer.getPositionForSection(section) == position){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(sectionIndexer.getSection(section));
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.nameView.setVisibility(View.VISIBLE);
		holder.nameView.setText(city.getCityname());
		
		applyItemTheme(view, holder, city.getCityid());
		return view;
	}
	
	/**
	 * Reapplied on every bind; the name takes the select colour only when cid equals
	 * selectedCityId, so with the default "0" a city whose id is "0" is highlighted.
	 */
	private void applyItemTheme(View loadView, CarCityViewHolder holder, String cid) {
		loadView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
		holder.titleView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		holder.titleView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_pinner_bg_color));
		if(cid.equals(selectedCityId)){
			holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_select_color));
		}else{
			holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		}
		holder.divider.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_divider_color));
		holder.titleView.setPadding(padding, 0, 0, 0);
	}
	
	private class CarCityViewHolder {
		TextView titleView;
		TextView nameView;
		View divider;
	}
	
	/**
	 * 😄告诉 PinnedHeaderListView，指定位置的listItem 是否为 pinned的
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Negative positions return 0. Otherwise the result is 2 when the position is one before
		// the next section's start, else 1, which also covers a start of -1.
		if(position<0) return 0;
		// 当前位置的 组ID
		int groupId = sectionIndexer.getSectionForPosition(position);
		
		// 下一组的起始位置
		int nextGroupStart = sectionIndexer.getPositionForSection(groupId + 1);
		
		if (nextGroupStart == -1 ) {
			return 1;
		}else{
			// 本组的最后一项
			if(position==(nextGroupStart-1)){
				return 2;
			}
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Labels the floating header with the name of the section containing the position, styled
		// like a row title.
		int groupId = sectionIndexer.getSectionForPosition(position);
		
		// 组名
		String currentGroupName = (String) sectionIndexer.getSections()[groupId];
		
		// 设置组名
		TextView tv = (TextView)header.findViewById(R.id.list_car_city_title);
		tv.setText(currentGroupName);
		tv.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		tv.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_pinner_bg_color));
		tv.setPadding(padding, 0, 0, 0);
	}

	/**
	 * 滚动状态变化时，不做处理
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * 滚动时调用
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes one less than the first visible position; for example, 3 becomes 2.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem-1);	
		}
	}

}
