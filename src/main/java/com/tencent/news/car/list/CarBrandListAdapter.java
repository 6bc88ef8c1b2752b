/*
 * Binds an alphabetically grouped brand list for a PinnedHeaderListView, drawing the brand whose
 * id matches the selected id in the select colour. setData supplies brands and a section indexer.
 * getView asks the indexer whether a row starts its section to show the letter title, and the
 * pinned header callbacks use the same indexer to name and place the floating header. Scrolling
 * only forwards the first visible position, shifted by one, to the list.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.view.CountedSectionIndexer;
import com.tencent.news.car.view.PinnedHeaderListView;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CarBrandListAdapter extends SectionAdapterBase<Brand> implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderListener {

	private Context context;
	private List<Brand> brands = null;
	private CountedSectionIndexer sectionIndexer;
	/**
	 * Id of the highlighted brand; it stays null until setSelectedId is called.
	 */
	private String selectedId;
	/**
	 * Placeholder of 18, replaced in the constructor by the car_common_padding size in pixels.
	 */
	private int padding = 18;
	
	public CarBrandListAdapter(Context c) {
		this.context = c;
		this.themeHelper = DLThemeSettingsHelper.getInstance();
		padding = context.getResources().getDimensionPixelSize(R.dimen.car_common_padding);
	}
	
	public void setData(List<Brand> brands,CountedSectionIndexer indexer){
		this.brands = brands;
		this.sectionIndexer = indexer;
	}
	
	public void setSelectedId(String id) {
		// Null or empty ids become an empty string. Only the row whose brand id equals this value
		// gets the select colour, and rebinding the rows is left to the caller.
		this.selectedId = TextUtils.isEmpty(id)?"":id;
	}
	
	@Override
	public int getCount() {
		return CarListUtils.getSize(brands);
	}

	@Override
	public Object getItem(int position) {
		return CarListUtils.getItem(brands, position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CarBrandViewHolder holder = null;
		final Brand brand = (Brand) getItem(position);
		if (view == null) {
			holder = new CarBrandViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.list_car_carbrand_brand_item, null);
			holder.divider = view.findViewById(R.id.item_car_line);
			holder.titleView = (TextView)view.findViewById(R.id.item_title_tv);
			holder.itemLayout = (RelativeLayout)view.findViewById(R.id.item_brand_ll);
			holder.nameView = (TextView)view.findViewById(R.id.item_car_name_tv);
			holder.logoView =(DLImageView)view.findViewById(R.id.item_brand_logo_ig);
			holder.logoProxy = new DLAsyncImageViewProxy(context, holder.logoView, null);
			view.setTag(holder);
		} else {
			holder = (CarBrandViewHolder)view.getTag();
		}
		
		// A row shows the section title when it is the indexer's first position for its section.
		// For example, with sections starting at 0 and 4, position 4 maps to section 1 whose start
		// is 4, so the title shows and the divider hides. Both views are set each time because
		// rows are recycled.
		int section = sectionIndexer.getSectionForPosition(position); 
		if(sectionIndexer.getPositionForSection(section) == position){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(brand.getFirstLetter());
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.titleView.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
			
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.nameView.setText(brand.getName());
			
		//判断是否为文字模式
		if(DLPluginHelper.isTextMode()){
			// Text mode hides the logo and requests no image.
			holder.logoView.setVisibility(View.GONE);
			
		}else{
			holder.logoView.setVisibility(View.VISIBLE);
			holder.logoProxy.setUrl(brand.getPic(),ImageType.SMALL_IMAGE,R.drawable.default_small_logo, R.drawable.night_default_small_logo);
		}
		
		
		applyItemTheme(view, holder,brand.getId());
		return view;
	}
	
	/**
	 * Colours and padding are reapplied on every bind so recycled rows follow the current theme
	 * and the current selection.
	 */
	private void applyItemTheme(View loadView, CarBrandViewHolder holder,String brandId){
		
		loadView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
		holder.titleView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		holder.titleView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_pinner_bg_color));
		// brandId is dereferenced here, so each brand needs a non-null id.
		if(brandId.equals(selectedId)){
			holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_select_color));
		}else{
			holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		}
		holder.divider.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_divider_color));
		holder.titleView.setPadding(padding, 0, 0, 0);
	}
	
	static final class CarBrandViewHolder{
		TextView titleView;
		RelativeLayout itemLayout;
		TextView nameView;
		DLImageView logoView;
		DLAsyncImageViewProxy logoProxy;
		View divider;
	}
	
	
	/**
	 * 😄告诉 PinnedHeaderListView，指定位置的listItem 是否为 pinned的
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Only negative positions return 0 here, so position 0 still goes through the indexer.
		// Otherwise 2 marks the last row before the next group's start and 1 every other row,
		// including when the next start is -1.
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
		// The section containing the position picks the header label from getSections(), cast to
		// String, and the label is styled like a row title.
		int groupId = sectionIndexer.getSectionForPosition(position);
		
		// 组名
		String currentGroupName = (String) sectionIndexer.getSections()[groupId];
		
		// 设置组名
		TextView tv = (TextView)header.findViewById(R.id.item_title_tv);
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
		// Forwards one less than the first visible position; for example, firstVisibleItem 5 is
		// passed as 4.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem-1);	
		}
	}

}
