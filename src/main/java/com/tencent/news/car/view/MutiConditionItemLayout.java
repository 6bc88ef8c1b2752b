/*
 * Shows one selector's condition items as tappable text views built by
 * ConditionItemLayout.addItems, and tags each view with its index. A tap inverts the view's
 * selected flag through ConditionItemLayout.paint and reports the selector, view and new state to
 * the listener. setItemChecked and applyTheme repaint every view from outside.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.listener.OnConditionItemCheckedListener2;
import com.tencent.news.car.model.ConditionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选配置行: a tap toggles an item
 */
public class MutiConditionItemLayout extends LinearLayout implements View.OnClickListener {

    /**
     * This is the selector key passed back unchanged with each toggle.
     */
    private String selector;
    private List<TextView> itemViews = new ArrayList<TextView>();
    private OnConditionItemCheckedListener2 listener;

    public MutiConditionItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(String selector, List<ConditionItem> items) {
        this.selector = selector;
        itemViews = ConditionItemLayout.addItems(this, items, 3, this);
        for (int i = 0; i < itemViews.size(); i++) {
            // The index is stored as a String under car_tag_pos. It matches the integer positions
            // that setItemChecked receives.
            itemViews.get(i).setTag(R.string.car_tag_pos, String.valueOf(i));
        }
    }

    /** null checks nothing */
    public void setItemChecked(ArrayList<Integer> positions) {
        // For example, positions [0,2] over four views paints 0 and 2 as checked and 1 and 3 as
        // unchecked. Positions past the last view are ignored.
        for (int i = 0; i < itemViews.size(); i++) {
            ConditionItemLayout.paint(itemViews.get(i), positions != null && positions.contains(i));
        }
    }

    public void setOnConditionItemCheckedListener(OnConditionItemCheckedListener2 listener) {
        this.listener = listener;
    }

    public void applyTheme() {
        for (TextView v : itemViews) {
            // This repaints each view in its current selected state, so theme colours change
            // without changing any choice.
            ConditionItemLayout.paint(v, v.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the view's current selected flag. The repaint happens
        // even when no listener is set.
        boolean checked = !v.isSelected();
        ConditionItemLayout.paint((TextView) v, checked);
        if (listener != null) {
            listener.onConfigChecked(selector, v, checked);
        }
    }
}
