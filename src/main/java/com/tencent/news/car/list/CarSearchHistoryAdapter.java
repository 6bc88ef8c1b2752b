/*
 * Shows the search history as rows of Car serial names, each with a delete icon, wrapped in an
 * UnderLineBridgeView that is returned to the list. Tapping a delete icon goes through a
 * HistoryDeleteListener back to deleteItem. That method removes the entry from items, refreshes
 * the list, saves the shortened list through CarCityApi and then notifies the listener set by
 * setItemClickListener. Theme resources are reapplied on every bind.
 */
package com.tencent.news.car.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.copy.UnderLineBridgeView;
import com.tencent.news.car.model.Car;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * 搜索页历史记录
 */
public class CarSearchHistoryAdapter extends SectionAdapterBase<Car> {

    protected static class HistoryViewHolder {
        TextView textView;
        ImageView deleteIcon;
    }

    /**
     * Called with the clicked delete view after an entry has been removed and saved; when null, no
     * one is told.
     */
    private View.OnClickListener itemClickListener; // 删除一项后回调

    private Context context;
    private LayoutInflater inflater;

    public CarSearchHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // themeHelper is set here from the shared DLThemeSettingsHelper instance before any row is
        // bound.
        this.themeHelper = DLThemeSettingsHelper.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;
        View contentView = null;
        UnderLineBridgeView underLine = null;

        if (null == convertView) {
            holder = new HistoryViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.list_car_search_history_item, null);
            holder.deleteIcon = (ImageView) contentView.findViewById(R.id.item_del_icon);
            holder.textView = (TextView) contentView.findViewById(R.id.news_search_history_item_text);

            contentView.setTag(holder);

            underLine = new UnderLineBridgeView(context);
            underLine.setContentView(contentView);
            underLine.setUnLine(0, contentView.getPaddingLeft(), contentView.getPaddingRight());
        } else {
            // A recycled view must be a wrapper built in the branch above.
            underLine = (UnderLineBridgeView) convertView;
            contentView = underLine.getContentView();
            holder = (HistoryViewHolder) contentView.getTag();
        }

        underLine.refresh();

        Car car = (Car) CarListUtils.getItem(items, position);
        if (null != car) {
            holder.textView.setText(car.getSerialName());
        }

        // 点击删除记录
        bindDeleteClick(holder.deleteIcon, position);
        bindTheme(holder, contentView);

        int paddingLeft = contentView.getPaddingLeft();
        int paddingRight = contentView.getPaddingRight();
        int paddingTop = contentView.getPaddingTop();
        int paddingBottom = contentView.getPaddingBottom();
        contentView.setBackgroundResource(themeHelper.getThemeResourceID(context, R.drawable.global_list_item_bg_selector));
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return underLine;
    }

    private void bindTheme(HistoryViewHolder holder, View view) {
        if (holder != null && view != null) {
            themeHelper.setViewBackgroud(context, view, R.drawable.global_list_item_bg_selector);
            themeHelper.setImageViewSrc(context, holder.deleteIcon, R.drawable.search_del_icon);
            holder.textView.setTextColor(themeHelper.getThemeColor(context, R.color.list_title_color));
        }
    }

    private void bindDeleteClick(View delBtn, int position) {
        // Binds a fresh listener carrying this row's position on each bind; it is skipped for a
        // negative position or, when items exists, for a position at or beyond its size.
        if (delBtn != null && position >= 0 && (items == null || position < items.size())) {
            delBtn.setOnClickListener(new HistoryDeleteListener(this, position));
        }
    }

    final void deleteItem(View view, int position) {
        // The range check is repeated at click time; a position no longer within items does
        // nothing.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            // notifyDataSetChanged makes the list rebind its rows, so with three entries and
            // position 1 deleted, the remaining two get positions 0 and 1 on their delete icons
            // again.
            notifyDataSetChanged();
            // Saving comes after the in-memory removal so the stored history matches what the list
            // now shows.
            CarCityApi.saveHistory(items);
            if (itemClickListener != null) {
                itemClickListener.onClick(view);
            }
        }
    }

    /**
     * set item delete event
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

}
