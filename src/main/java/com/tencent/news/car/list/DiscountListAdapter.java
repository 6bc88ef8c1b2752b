/*
 * Binds car discount rows showing the series name, level, discounted price and amount, an optional
 * new tag and a series picture. The constructor precomputes two layout params for the picture: one
 * collapses it to zero width in text mode, the other sizes it for the picture. getView swaps
 * between them per row. Items come from the inherited items list, and colours and the amount arrow
 * are reapplied on every bind so rows follow the day or night theme.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.Discount;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;

@SuppressLint("ResourceAsColor")
public class DiscountListAdapter extends SectionAdapterBase<Discount> {
	
	private Context context;
	private ListView listView;
	private RelativeLayout.LayoutParams textModeLayoutParams;
	private RelativeLayout.LayoutParams picLayoutParams;
	/**
	 * When false the new tag stays hidden on every row; when true it follows each discount's
	 * isNew.
	 */
	private boolean showNewTag = false;
	
	public DiscountListAdapter(Context c, ListView lv, boolean showNewTag){
		this.context = c;
		this.listView = lv;
		this.showNewTag = showNewTag;
		
		int width = context.getResources().getDimensionPixelSize(R.dimen.list_house_item_house_pic_width);
		int height = context.getResources().getDimensionPixelSize(R.dimen.list_house_item_house_pic_height);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.car_common_margin_small);
		
		// Zero width hides the picture in text mode while keeping its height and margins. For
		// example, with a small margin of 8px the left margin is 16 and the top and bottom margins
		// are 8.
		textModeLayoutParams = new RelativeLayout.LayoutParams(0, height);
		textModeLayoutParams.leftMargin = margin * 2;
		textModeLayoutParams.bottomMargin = margin;
		textModeLayoutParams.topMargin = margin;
		
		// Picture-mode size comes from the pic width and height dimens, with the small margin on
		// all four sides.
		picLayoutParams = new RelativeLayout.LayoutParams(width, height);
		picLayoutParams.bottomMargin = margin;
		picLayoutParams.topMargin = margin;
		picLayoutParams.rightMargin = margin;
		picLayoutParams.leftMargin = margin;
	};
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DiscountViewHolder holder = null;
		
		if (view == null) {
			holder = new DiscountViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.list_car_discount_item, null);
			
			holder.logoView = (DLImageView)view.findViewById(R.id.car_discount_item_pic);
			holder.logoProxy = new DLAsyncImageViewProxy(context, holder.logoView, null);
			holder.nameView = (TextView)view.findViewById(R.id.car_discount_item_name_tv);
			holder.levelView = (TextView)view.findViewById(R.id.car_discount_item_level_tv);
			holder.lowPriceTipView = (TextView)view.findViewById(R.id.car_discount_item_lowprice_tip);
			holder.lowPriceView = (TextView)view.findViewById(R.id.car_discount_item_lowprice);
			holder.amountView = (TextView)view.findViewById(R.id.car_discount_item_amount);
			holder.newTag = (ImageView)view.findViewById(R.id.car_discount_new_tag);
			holder.divider = view.findViewById(R.id.car_discount_item_line);
			view.setTag(holder);
		} else {
			holder = (DiscountViewHolder)view.getTag();
		}
		
		// A null discount leaves the row's content as recycled; only the theme and background are
		// reapplied below.
		Discount discount = (Discount) CarListUtils.getItem(items, position);
		if (discount != null) {
			if(showNewTag)
				holder.newTag.setVisibility(discount.isNew()?View.VISIBLE:View.GONE);
			else
				holder.newTag.setVisibility(View.GONE);
			holder.nameView.setText(discount.getSserial_name());
			holder.levelView.setText(discount.getSserial_level());
			holder.lowPriceView.setText(discount.getSdiscount_price());
			holder.lowPriceView.getPaint().setFakeBoldText(true);
			holder.amountView.setText(discount.getSdiscount_amount());
			
			// Text mode also hides the new tag regardless of showNewTag, and loads no image.
			if(DLPluginHelper.isTextMode()){
				holder.logoView.setLayoutParams(textModeLayoutParams);
				holder.newTag.setVisibility(View.GONE);
			}else{
				holder.logoView.setLayoutParams(picLayoutParams);
				holder.logoProxy.setUrl(discount.getSserial_pic(),ImageType.SMALL_IMAGE, R.drawable.list_default_image, R.drawable.night_list_default_image);
			}
			
		}
		
		applyTheme(holder);
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		
		// The background selector resource is resolved for the current theme on every bind.
		view.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
		return view;
	}
	
	/**
	 * Resolves every colour and drawable through the theme helper, except the amount arrow, which
	 * picks between night and day drawables by isNightTheme.
	 */
	public void applyTheme(DiscountViewHolder holder){
		
		holder.nameView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
		holder.levelView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_gray_color));
		holder.lowPriceTipView.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_gray_color));
		holder.lowPriceView.setTextColor(themeHelper.getThemeColor(context, R.color.car_red_color));
		holder.amountView.setTextColor(themeHelper.getThemeColor(context, R.color.car_red_color));
		holder.divider.setBackgroundResource(themeHelper.getThemeResourceID(context, R.color.car_divider_color));
		holder.newTag.setImageDrawable(themeHelper.getThemeDrawable(context, R.drawable.car_discount_new_tag));		
		
		Drawable d ;
		if(themeHelper.isNightTheme()){
			 d = context.getResources().getDrawable(R.drawable.night_car_discount_arrow);
		}else{
			 d = context.getResources().getDrawable(R.drawable.car_discount_arrow);
		}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without this the arrow would have empty bounds.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
	        holder.amountView.setCompoundDrawables(null, null, d, null);
	}
	
    /**
     * Caches the row's child views in the view's tag so recycled rows skip findViewById.
     */
    private class DiscountViewHolder {
		TextView nameView;
		DLImageView logoView;
		DLAsyncImageViewProxy logoProxy;
		TextView levelView;
		TextView lowPriceTipView;
		TextView lowPriceView;
		TextView amountView;
		ImageView newTag;
		View divider;
	}
}
