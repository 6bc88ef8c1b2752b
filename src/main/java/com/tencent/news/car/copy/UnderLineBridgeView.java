package com.tencent.news.car.copy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.news.car.R;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * A list row wrapper: one content view with an underline below it.
 */
public class UnderLineBridgeView extends LinearLayout {

    private View contentView;
    private final View underLine;

    public UnderLineBridgeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        underLine = new View(context);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        refresh();
    }

    public void setContentView(View view) {
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Insets of the underline: its top margin and its left and right margins.
     */
    public void setUnLine(int top, int left, int right) {
        LayoutParams params = (LayoutParams) underLine.getLayoutParams();
        params.setMargins(left, top, right, 0);
        underLine.setLayoutParams(params);
    }

    public void setUnLineVisible(boolean visible) {
        underLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Re-colours the underline for the current theme.
     */
    public void refresh() {
        underLine.setBackgroundColor(DLThemeSettingsHelper.getInstance().getThemeColor(getContext(), R.color.car_divider_color));
    }
}
