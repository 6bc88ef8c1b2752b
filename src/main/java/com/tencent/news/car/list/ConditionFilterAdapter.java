/*
 * Lists ConditionItem filter options by name and highlights the one whose id equals the id given
 * to setSelectedId. Views are found once per inflated row and kept in a ConditionViewHolder tag.
 * Text colour, divider and row background come from themeHelper on each bind.
 */
package com.tencent.news.car.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.copy.SectionAdapterBase;
import com.tencent.news.car.model.ConditionItem;

@SuppressLint("ResourceAsColor")
public class ConditionFilterAdapter extends SectionAdapterBase<ConditionItem> {

    private Context context;
    /**
     * Never null: setSelectedId turns null or empty input into an empty string, so the equals call
     * in getView can always run on it.
     */
    private String selectedId = "";

    public ConditionFilterAdapter(Context context){
        this.context = context;
    }

    public void setSelectedId(String selectedId){
        // Takes effect on the next bind, since this setter does not refresh the list.
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConditionViewHolder holder = null;
        if(null == convertView){
            holder= new ConditionViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_car_filter_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.car_filter_item_name);
            holder.divider = convertView.findViewById(R.id.car_filter_line);
            convertView.setTag(holder);
        }else{
            holder = (ConditionViewHolder)convertView.getTag();
        }

        // The item is looked up in the adapter's items through CarListUtils; a null result leaves
        // the row's previous name text in place.
        ConditionItem item = (ConditionItem) CarListUtils.getItem(items, position);
        if(null != item){
            holder.nameText.setText(item.getName());
        }

        // A null item or an id not equal to selectedId gets the normal title colour; for example
        // selectedId 5 marks only the item with id 5.
        if(item!=null && selectedId.equals(item.getId())){
            holder.nameText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_title_select_color));
        }else{
            holder.nameText.setTextColor(themeHelper.getThemeColor(context,R.color.car_list_title_color));
        }
        holder.divider.setBackgroundResource(themeHelper.getThemeResourceID(context,R.color.car_divider_color));

        convertView.setBackgroundResource(themeHelper.getThemeResourceID(context,R.drawable.global_list_item_bg_selector));

        int paddingLeft = convertView.getPaddingLeft();
        int paddingRight = convertView.getPaddingRight();
        int paddingTop = convertView.getPaddingTop();
        int paddingBottom = convertView.getPaddingBottom();
        convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return convertView;
    }

    static class ConditionViewHolder {
        TextView nameText;
        View divider;
    }
}
