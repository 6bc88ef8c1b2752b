/*
 * Binds each Car of the adapter's items into a car-list row. A row shows name, level, price,
 * image, hot rank, browse count or promotion mark, plus loan and enquiry buttons. Views are found
 * once per inflated row and cached in a CarViewHolder stored as the row's tag. On each bind every
 * optional view is explicitly shown or hidden, because a recycled row would otherwise keep the
 * previous car's state. Theme colours are applied through applyThemeColors after the data, and the
 * row background is reset last with its padding preserved.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.WanFormatter;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.Car;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.model.pojo.ImageType;

/**
 * 汽车列表adapter
 */
@SuppressLint("ResourceAsColor")
public class CarListAdapter extends SectionAdapterBase<Car> {

    Context context;
    private ListView listView;

    public CarListAdapter(Context context, ListView listView){
        this.context = context;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder holder = null;
        if(null == convertView){
            holder = new CarViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_car_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.car_list_name_tv);
            holder.levelText = (TextView) convertView.findViewById(R.id.car_list_level_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.car_list_price_tv);
            holder.imageView = (DLImageView) convertView.findViewById(R.id.car_list_pic_iv);
            // The proxy is created once per inflated row and reused to load each later car's image
            // into the same view.
            holder.imageProxy = new DLAsyncImageViewProxy(context, holder.imageView, ImageView.ScaleType.CENTER_CROP);
            holder.browseText = (TextView) convertView.findViewById(R.id.car_list_browse_tv);
            holder.promotionIcon = (ImageView) convertView.findViewById(R.id.car_list_promotion_tv);
            holder.rankText = (TextView) convertView.findViewById(R.id.car_list_rank_tv);
            holder.loanText = (TextView) convertView.findViewById(R.id.car_list_loan_tv);
            holder.enquiryText = (TextView) convertView.findViewById(R.id.car_list_enquiry_tv);
            holder.divider = convertView.findViewById(R.id.car_list_line_v);
            convertView.setTag(holder);
        }else{
            holder = (CarViewHolder)convertView.getTag();
        }

        Car car = (Car) CarListUtils.getItem(items, position);
        if(null != car){
            // Both buttons appear together and only when the car has both an ask-price URL and a
            // loan URL; if either is empty, both are hidden.
            if(!TextUtils.isEmpty(car.getAskPriceUrl()) && !TextUtils.isEmpty(car.getDaikuanUrl())){
                holder.loanText.setVisibility(View.VISIBLE);
                holder.enquiryText.setVisibility(View.VISIBLE);
            }else{
                holder.loanText.setVisibility(View.GONE);
                holder.enquiryText.setVisibility(View.GONE);
            }

            //贷款购车和询价点击
            holder.loanText.setOnClickListener(new CarLoanClickListener(this, car));
            // Both click listeners are rebuilt on every bind so they refer to the car now shown,
            // not the one the recycled row showed before; they are set even when the buttons are
            // hidden.
            holder.enquiryText.setOnClickListener(new CarEnquiryClickListener(this, car));

            holder.nameText.setText(car.getSerialName());
            holder.levelText.setText(car.getLevel());
            String price = car.getSerialPrice();
            // An empty or null price hides the price view instead of showing blank text.
            if(!TextUtils.isEmpty(price)){
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText(price);
            }else{
                holder.priceText.setVisibility(View.GONE);
            }

            // In text mode the image is hidden and no load is started; otherwise the small image
            // is loaded with a day and a night placeholder.
            if(DLPluginHelper.isTextMode()){
                holder.imageView.setVisibility(View.GONE);
            }else{
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageProxy.setUrl(car.getSerialPic(), ImageType.SMALL_IMAGE,R.drawable.rss_placeholder , R.drawable.night_rss_placeholder);
            }

            // The rank badge needs image mode and a positive order; orders 1 to 3 get the red
            // background and any higher order the blue one, so order 3 is red and order 4 is blue,
            // while order 0 hides the badge.
            if (!DLPluginHelper.isTextMode() && car.getOrder() > 0) {
                if(car.getOrder() <= 3){//热门榜1-3排名使用红色
                    holder.rankText.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.car_hot_red_day));
                }else{//其余排名使用蓝色
                    holder.rankText.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.car_hot_blue_day));
                }
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankText.setText(String.valueOf(car.getOrder()));
            }else{
                holder.rankText.setVisibility(View.GONE);
            }

            /* 推广车型显示推广标记，否则显示浏览次数。 */
            if(car.isPromote()){
                holder.promotionIcon.setImageDrawable(themeHelper.getThemeDrawable(context,R.drawable.car_hot_promotion));
                holder.browseText.setVisibility(View.GONE);
                holder.promotionIcon.setVisibility(View.VISIBLE);
            }else{
                // The browse count shows only when positive, formatted by WanFormatter and
                // suffixed with 次; a count of zero hides it.
                if(car.getView() > 0){
                    holder.browseText.setVisibility(View.VISIBLE);
                    holder.browseText.setText(WanFormatter.formatTenThousand(String.valueOf(car.getView()))+"次");
                }else{
                    holder.browseText.setVisibility(View.GONE);
                }
                holder.promotionIcon.setVisibility(View.GONE);
            }
        }

        // Colours are reapplied on every bind so rows recycled across a theme change pick up the
        // current theme.
        applyThemeColors(holder);

        // Padding is read before setBackgroundResource and restored after, because setting a
        // background on an Android view can replace its padding with the drawable's.
        int paddingLeft = convertView.getPaddingLeft();
        int paddingRight = convertView.getPaddingRight();
        int paddingTop = convertView.getPaddingTop();
        int paddingBottom = convertView.getPaddingBottom();
        convertView.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.global_list_item_bg_selector));
        convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return convertView;
    }

    /**
     * Sets the theme-dependent colours, backgrounds and seen-icon drawable of one row; it touches
     * only the holder's views, so the holder must already hold the found views.
     */
    public void applyThemeColors(CarViewHolder holder) {
        holder.rankText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_rank_text_color));
        holder.nameText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_title_color));
        holder.browseText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_gray_color));
        holder.browseText.setCompoundDrawablesWithIntrinsicBounds(themeHelper.getThemeResourceID(context,R.drawable.ic_seen), 0, 0, 0);

        holder.levelText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_gray_color));
        holder.priceText.setTextColor(themeHelper.getThemeColor(context,R.color.car_orange_color));

        holder.loanText.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.car_loan_btn_selector));
        holder.loanText.setTextColor(themeHelper.getThemeColor(context,R.color.car_loan_btn_color));
        holder.enquiryText.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.car_enquiry_btn_selector));
        holder.enquiryText.setTextColor(themeHelper.getThemeColor(context,R.color.car_enquiry_btn_color));

        holder.divider.setBackgroundColor(themeHelper.getThemeColor(context,R.color.car_divider_color));
    }

    /**
     * 汽车列表ViewHolder
     */
    private class CarViewHolder {
        DLImageView imageView;
        DLAsyncImageViewProxy imageProxy;
        TextView nameText;
        TextView levelText;
        TextView priceText;
        TextView browseText;
        ImageView promotionIcon;
        TextView rankText;
        TextView loanText;
        TextView enquiryText;
        View divider;
    }
}
