/*
 * Adapts an alphabetically grouped brand list to a PinnedHeaderListView. setData supplies the
 * brands and a section indexer. getView binds one row per brand and decides by a letter scan
 * whether the row starts its group. The pinned header callbacks use the indexer to label and place
 * the floating header. As scroll listener it forwards each scroll to the list and closes the
 * linked OpenCarView when a drag starts; colours come from the inherited theme helper on every
 * bind.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.tencent.news.car.view.OpenCarView;
import com.tencent.news.car.view.PinnedHeaderListView;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.model.pojo.ImageType;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class BrandListAdapter extends SectionAdapterBase<Brand> implements AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderListener{
	/**
	 * Null until setData; getSectionLetter and getPositionForLetter index it directly.
	 */
	private List<Brand> brands = null;
	
	private Context context;
	private CountedSectionIndexer sectionIndexer;
	private OpenCarView carView;
	/**
	 * Title left padding in pixels, read once and shared by row titles and the pinned header.
	 */
	private int titlePadding;
	
	public BrandListAdapter(Context c, OpenCarView view) {
		this.context = c;
		this.carView = view;
		this.themeHelper = DLThemeSettingsHelper.getInstance();
		titlePadding = context.getResources().getDimensionPixelSize(R.dimen.car_common_padding);
	}

	
	/**
	 * Only stores both references. The letter titles in getView come from this list while the
	 * pinned header reads the indexer, so both must describe the same order.
	 */
	public void setData(List<Brand> brands,CountedSectionIndexer indexer){
		this.brands = brands;
		this.sectionIndexer = indexer;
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
		BrandViewHolder holder = null;
		final Brand brand = (Brand) getItem(position);
		// Views are inflated and cached in a holder tag only when no recycled view is passed in.
		if (view == null) {
			holder = new BrandViewHolder();
			
			view = LayoutInflater.from(context).inflate(R.layout.list_car_brand_item, null);
			holder.divider = view.findViewById(R.id.brand_item_car_line);
			holder.titleView = (TextView)view.findViewById(R.id.brand_item_title_tv);
			holder.itemLayout = (RelativeLayout)view.findViewById(R.id.brand_item_ll);
			holder.nameView = (TextView)view.findViewById(R.id.brand_item_car_name_tv);
			holder.logoView =(DLImageView)view.findViewById(R.id.brand_item_logo_ig);
			holder.logoProxy = new DLAsyncImageViewProxy(context, holder.logoView, null);
			view.setTag(holder);
		} else {
			holder = (BrandViewHolder)view.getTag();
		}
		
		// A null brand returns the view unchanged, so a recycled view keeps its old contents.
		if(brand!= null){
			
			// The title shows only on the first brand with this uppercased letter. For example,
			// with brands B, Ba, C at 0 to 2, position 1 has 'B', first found at 0, so it hides
			// the title and shows the divider. Both views are set on each bind because rows are
			// recycled.
			int section = getSectionLetter(position);
			if(position == getPositionForLetter(section)){
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(brand.getFirstLetter());
				holder.divider.setVisibility(View.GONE);
			}else{
				holder.titleView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.VISIBLE);
			}
			
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.nameView.setText(brand.getName());
			
			// Text mode hides the logo and requests no image.
			if(DLPluginHelper.isTextMode()){
				holder.logoView.setVisibility(View.GONE);
			}else{
				holder.logoView.setVisibility(View.VISIBLE);
				holder.logoProxy.setUrl(brand.getPic(), ImageType.SMALL_IMAGE,R.drawable.default_small_logo, R.drawable.night_default_small_logo);
			}
			
			applyItemTheme(view, holder);
		}
		return view;
	}
	
	/**
	 * Runs on every bind so recycled rows follow the current theme.
	 */
	@SuppressLint("NewApi")
	private void applyItemTheme(View loadView, BrandViewHolder holder){
		
		loadView.setBackgroundResource(themeHelper.getThemeResourceID(context,
				R.drawable.global_list_item_bg_selector));
		holder.titleView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		holder.titleView.setBackgroundColor(themeHelper.getThemeColor(context, R.color.car_pinner_bg_color));
		holder.divider.setBackgroundColor(themeHelper.getThemeColor(context, R.color.car_divider_color));
		
		holder.titleView.setPadding(titlePadding, 0, 0, 0);
	}

	public int getSectionLetter(int position) {
		String firstLetter = brands.get(position).getFirstLetter();
		// Returns the char code of the uppercased first letter, as getPositionForLetter compares
		// it. An empty first letter throws here.
		return firstLetter.toUpperCase().charAt(0);
	}

	/**
	 * Scans from index 0 on each call and returns the first match, or -1 if no brand has that
	 * letter.
	 */
	public int getPositionForLetter(int letter) {
		for (int i = 0; i < getCount(); i++) {
			if (brands.get(i).getFirstLetter().toUpperCase().charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}
	
	static final class BrandViewHolder{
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
		// Positions of 0 or below return 0; otherwise 2 marks the last row of a group and 1 any
		// other. For example, with groups at 0-2 and 3-5, position 2 is in group 0 with the next
		// start at 3, and 2 == 3-1 gives 2. A next start of -1 yields 1.
		if(position<=0) return 0;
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
		int groupId = sectionIndexer.getSectionForPosition(position);
		// A negative section leaves the header as it was; otherwise it takes the section name and
		// the row title's colours and padding.
		if (groupId >= 0) {
			// 组名
			String currentGroupName = (String) sectionIndexer.getSections()[groupId];
			// 设置组名
			TextView groupNameView = ( (TextView) header.findViewById(R.id.brand_item_title_tv));
			groupNameView.setText(currentGroupName);
			
			groupNameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
			
			groupNameView.setBackgroundColor(themeHelper.getThemeColor(context, R.color.car_pinner_bg_color));
			
			groupNameView.setPadding(titlePadding, 0, 0, 0);
		}
	}

	/**
	 * 滚动状态变化时
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// Only the start of a finger drag closes an open OpenCarView; other scroll states leave it
		// as it is.
		if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			if(carView.opened){
				carView.close();
			}
		}
	}
	
	/**
	 * 滚动时调用
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible position unchanged to the list's header configuration.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

}
