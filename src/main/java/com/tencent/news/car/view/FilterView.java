/*
 * Wraps a ListView fed by ConditionFilterAdapter on a themed background. setDatas stores the
 * filter type together with the items, so each tap is reported with the type that was current at
 * the time. setSelectedId marks the chosen item. The listener receives only the type and the row
 * position, not the item.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.ConditionFilterAdapter;
import com.tencent.news.car.listener.OnFilterItemClickListener;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.List;

/**
 * A list of filter conditions for the filter drawers; a tap reports the filter type and position.
 */
public class FilterView extends FrameLayout implements AdapterView.OnItemClickListener {

    private final ConditionFilterAdapter adapter;
    private OnFilterItemClickListener listener;
    /**
     * Stays 0 until setDatas is called.
     */
    private int type;

    public FilterView(Context context) {
        super(context);
        ListView listView = new ListView(context);
        listView.setDivider(null);
        // A transparent cache hint keeps scrolling from painting an opaque color over the themed
        // background.
        listView.setCacheColorHint(Color.TRANSPARENT);
        adapter = new ConditionFilterAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        DLThemeSettingsHelper.getInstance().setViewBackgroudColor(context, this, R.color.car_list_bg_color);
    }

    public void setDatas(int type, List<ConditionItem> items) {
        this.type = type;
        adapter.setData(items);
        // Both setDatas and setSelectedId tell the adapter to redraw after changing its data.
        adapter.notifyDataSetChanged();
    }

    public void setSelectedId(String id) {
        adapter.setSelectedId(id);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position is the raw adapter row; it is up to the listener to map it back to an
            // item.
            listener.onFilterItemClicked(type, position);
        }
    }
}
