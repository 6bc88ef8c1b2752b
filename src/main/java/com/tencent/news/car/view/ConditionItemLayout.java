/*
 * Lays out ConditionItem names as rows of equally weighted text items and keeps at most one of
 * them checked, using each view's selected state as the check mark. A tap toggles the tapped item.
 * setSingleItemChecked picks an item by index or by id, and the id version can also tell the
 * listener. The static addItems and paint do the building and coloring, and applyTheme repaints
 * from the stored selected states.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.listener.OnConditionItemCheckedListener;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选条件行: a tap checks an item (unchecking the others) or unchecks it
 */
public class ConditionItemLayout extends LinearLayout implements View.OnClickListener {

    private String selector;
    /**
     * Kept in item order, so onClick can turn a view back into its index.
     */
    private List<TextView> itemViews = new ArrayList<TextView>();
    private OnConditionItemCheckedListener listener;

    public ConditionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(String selector, List<ConditionItem> items) {
        this.selector = selector;
        // Four items go on each line.
        itemViews = addItems(this, items, 4, this);
    }

    /** 级别行: longer names, fewer to a line */
    public void setLevelDatas(String selector, List<ConditionItem> items) {
        this.selector = selector;
        itemViews = addItems(this, items, 3, this);
    }

    public void setOnConditionItemCheckedListener(OnConditionItemCheckedListener listener) {
        this.listener = listener;
    }

    /** -1 checks none */
    public void setSingleItemChecked(int position) {
        for (int i = 0; i < itemViews.size(); i++) {
            paint(itemViews.get(i), i == position);
        }
    }

    public void setSingleItemChecked(String id, boolean notify) {
        TextView checkedView = null;
        for (TextView v : itemViews) {
            // A null id unchecks every item. If several items share the id, all are checked, but
            // only the last is reported.
            boolean checked = id != null && id.equals(((ConditionItem) v.getTag(R.string.car_tag_obj)).getId());
            paint(v, checked);
            if (checked) {
                checkedView = v;
            }
        }
        // The listener is told only about a check, never about unchecking everything.
        if (notify && checkedView != null && listener != null) {
            listener.onConditionChecked(selector, checkedView, true);
        }
    }

    public void applyTheme() {
        for (TextView v : itemViews) {
            paint(v, v.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the checked item passes -1 and unchecks all; tapping any other item checks that
        // one alone.
        boolean checked = !v.isSelected();
        setSingleItemChecked(checked ? itemViews.indexOf(v) : -1);
        if (listener != null) {
            listener.onConditionChecked(selector, v, checked);
        }
    }

    /** Fills the layout with lines of items, each tagged with its ConditionItem; gives the item views in order */
    static List<TextView> addItems(LinearLayout layout, List<ConditionItem> items, int columns, View.OnClickListener l) {
        layout.removeAllViews();
        List<TextView> views = new ArrayList<TextView>();
        LinearLayout line = null;
        for (int i = 0; items != null && i < items.size(); i++) {
            // Every `columns` items start a new line. With weightSum fixed at `columns`, a short
            // last line keeps the same item width: 6 items in 4 columns give a line of 4 and a
            // line of 2 that fills half the width.
            if (i % columns == 0) {
                line = new LinearLayout(layout.getContext());
                line.setWeightSum(columns);
                layout.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView v = new TextView(layout.getContext());
            v.setText(items.get(i).getName());
            v.setGravity(Gravity.CENTER);
            v.setSingleLine(true);
            // Vertical padding is 8 dp, and each margin is half of that.
            int pad = (int) (8 * layout.getResources().getDisplayMetrics().density);
            v.setPadding(0, pad, 0, pad);
            v.setTag(R.string.car_tag_obj, items.get(i));
            // The position tag is stored beside the item for readers outside this class.
            v.setTag(R.string.car_tag_pos, Integer.valueOf(i));
            v.setOnClickListener(l);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            line.addView(v, params);
            paint(v, false);
            views.add(v);
        }
        return views;
    }

    static void paint(TextView v, boolean checked) {
        DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
        v.setSelected(checked);
        // The background is resolved through the theme helper on every paint, so a theme switch
        // takes effect on the next paint.
        v.setBackgroundResource(themeHelper.getThemeResourceID(v.getContext(), R.drawable.car_condition_item_selector));
        v.setTextColor(themeHelper.getThemeColor(v.getContext(),
                checked ? R.color.car_list_title_select_color : R.color.car_list_title_color));
    }
}
