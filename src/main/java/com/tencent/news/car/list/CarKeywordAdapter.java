/*
 * Binds search keyword suggestions, one Car per row, into list rows that show the car's serial
 * name. Each row's inflated content is wrapped in an UnderLineBridgeView, and that wrapper is what
 * the list receives. A recycled convertView is therefore cast back to the wrapper to reach the
 * content and its cached holder. Text colour and background are reapplied from themeHelper on
 * every bind.
 */
package com.tencent.news.car.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.copy.UnderLineBridgeView;
import com.tencent.news.car.model.Car;

/**
 * 搜索关键词列表adapter
 */
public class CarKeywordAdapter extends SectionAdapterBase<Car> {
    private Context context;
    /**
     * Read only when a row is first created, so it fixes the underline visibility of every wrapper
     * this adapter builds.
     */
    private boolean showUnderline;

    public CarKeywordAdapter(Context context, boolean showUnderline){
        this.context = context;
        this.showUnderline = showUnderline;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder holder = null;
        View contentView = null;
        UnderLineBridgeView underLine = null;
        if(null == convertView){
            holder= new KeywordViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.list_car_search_keyword_item, null);
            holder.keywordText = (TextView) contentView.findViewById(R.id.txt_keyword_name);
            contentView.setTag(holder);
            underLine = new UnderLineBridgeView(context);
            underLine.setContentView(contentView);
            // The underline is inset by the content's own left and right padding, so it lines up
            // with the text.
            underLine.setUnLine(0,contentView.getPaddingLeft(),contentView.getPaddingRight());
            underLine.setUnLineVisible(showUnderline);
        }else{
            // Any recycled view must be a wrapper built in the branch above; the content view and
            // holder are reached through it.
            underLine = (UnderLineBridgeView) convertView;
            contentView = underLine.getContentView();
            holder = (KeywordViewHolder) contentView.getTag();
        }

        underLine.refresh();

        Car car = (Car) CarListUtils.getItem(items, position);
        if(null != car){
            holder.keywordText.setText(car.getSerialName());
        }

        int paddingLeft = contentView.getPaddingLeft();
        int paddingRight = contentView.getPaddingRight();
        int paddingTop = contentView.getPaddingTop();
        int paddingBottom = contentView.getPaddingBottom();

        holder.keywordText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_gray_color));
        contentView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));

        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return underLine;
    }

    static class KeywordViewHolder {
        TextView keywordText;
    }
}
