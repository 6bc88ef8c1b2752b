/*
 * Shows the hot search ranking: each Car row has a rank number, an up, steady or down icon and the
 * serial name. The inflated content is wrapped in an UnderLineBridgeView. That wrapper is what the
 * list receives and what a recycled convertView is cast back to. Rank text, icon and colours are
 * rebound each time, and the background is reset with padding restored.
 */
package com.tencent.news.car.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.copy.UnderLineBridgeView;
import com.tencent.news.car.model.Car;

/**
 * 热门搜索列表
 */
public class HotSearchAdapter extends SectionAdapterBase<Car> {
    private Context context;
    public HotSearchAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSearchViewHolder holder = null;
        View contentView = null;
        UnderLineBridgeView underLine = null;
        if(null == convertView){
            holder= new HotSearchViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.list_hot_search_item, null);
            holder.rankText = (TextView) contentView.findViewById(R.id.car_search_rank_tv);
            holder.rankChangeIcon = (ImageView) contentView.findViewById(R.id.car_search_rank_change_iv);
            holder.serialNameText = (TextView) contentView.findViewById(R.id.car_search_serial_name_tv);
            contentView.setTag(holder);
            underLine = new UnderLineBridgeView(context);
            underLine.setContentView(contentView);
            // The underline uses the content's left and right padding as insets so it aligns with
            // the row's text.
            underLine.setUnLine(0,contentView.getPaddingLeft(),contentView.getPaddingRight());
        }else{
            underLine = (UnderLineBridgeView) convertView;
            contentView = underLine.getContentView();
            holder = (HotSearchViewHolder) contentView.getTag();
        }

        underLine.refresh();

        Car car = (Car) CarListUtils.getItem(items, position);
        if(null != car){
            holder.serialNameText.setText(car.getSerialName());
            // The rank shown is the list position plus one, not a field of the car, so position 0
            // shows 1 and position 9 shows 10.
            holder.rankText.setText(""+(position+1));
            // getUpordown 1 selects the up icon, 0 the steady icon, and any other value, such as
            // -1 or 2, the down icon.
            if(car.getUpordown() == 1){//排名上升
                themeHelper.setImageViewSrc(context, holder.rankChangeIcon, R.drawable.search_up_icon);
            }else if(car.getUpordown() == 0){//排名不变
                themeHelper.setImageViewSrc(context, holder.rankChangeIcon, R.drawable.search_keep_icon);
            }else{//排名下掉
                themeHelper.setImageViewSrc(context, holder.rankChangeIcon, R.drawable.search_down_icon);
            }

        }

        // Padding is read before applyTheme and setBackgroundResource change backgrounds, then
        // restored, because an Android background drawable can replace a view's padding.
        int paddingLeft = contentView.getPaddingLeft();
        int paddingRight = contentView.getPaddingRight();
        int paddingTop = contentView.getPaddingTop();
        int paddingBottom = contentView.getPaddingBottom();

        applyTheme(holder, contentView);

        contentView.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.global_list_item_bg_selector));
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return underLine;
    }

    /**
     * Sets the rank badge background colour and both text colours; it does nothing if the holder
     * or view is null.
     */
    private void applyTheme(HotSearchViewHolder holder, View view) {
        if (holder != null && view != null) {
            themeHelper.setViewBackgroudColor(context, holder.rankText, R.color.car_search_rank_bg);
            holder.rankText.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
            holder.serialNameText.setTextColor(themeHelper.getThemeColor(context, R.color.car_list_title_color));
        }
    }

    static class HotSearchViewHolder {
        TextView rankText;
        ImageView rankChangeIcon;
        TextView serialNameText;
    }
}
