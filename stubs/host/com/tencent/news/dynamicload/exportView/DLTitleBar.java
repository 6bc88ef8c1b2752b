/*
 * Buttons start GONE, and only back and share have show methods, so close and right appear only
 * through their getters. Colours are set at construction and in setTitleBackground, and change
 * later only if applyTitleBarTheme is called again.
 */
package com.tencent.news.dynamicload.exportView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * Stands in for the host app's title bar view (plug-in bridge), built in code: a back button, the
 * title, a close, a share and a right button (hidden until shown), and a bottom line.
 */
public class DLTitleBar extends LinearLayout {

    private final Button backBtn;
    private final TextView titleText;
    private final Button closeBtn;
    private final Button shareBtn;
    private final Button rightBtn;
    private final View bottomLine;
    private int titleBackground;

    public DLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        backBtn = addButton(row, "返回");
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18);
        titleText.setSingleLine(true);
        row.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeBtn = addButton(row, "关闭");
        shareBtn = addButton(row, "分享");
        rightBtn = addButton(row, "更多");
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        bottomLine = new View(context);
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        applyTitleBarTheme(context);
    }

    private Button addButton(LinearLayout row, String word) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setVisibility(GONE);
        row.addView(button);
        return button;
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showBackBtn() {
        backBtn.setVisibility(VISIBLE);
    }

    public void showShareBtn() {
        shareBtn.setVisibility(VISIBLE);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleBackground(int resId) {
        titleBackground = resId;
        applyTitleBarTheme(getContext());
    }

    public void setBackClickListener(OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    /** A click on the title area (anywhere but the buttons). */
    public void setTopClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setCloseBtnClickListener(OnClickListener listener) {
        closeBtn.setOnClickListener(listener);
    }

    public Button getColseBtn() {
        return closeBtn;
    }

    public Button getShareBtn() {
        return shareBtn;
    }

    public Button getRightButton() {
        return rightBtn;
    }

    public void applyTitleBarTheme(Context context) {
        DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
        boolean night = themeHelper.isNightTheme();
        // A set background resource wins, swapped for its night_ twin in night theme; otherwise
        // fixed day or night colours apply.
        if (titleBackground != 0) {
            setBackgroundResource(themeHelper.getThemeResourceID(context, titleBackground));
        } else {
            setBackgroundColor(night ? 0xFF1E1E1E : 0xFFF6F6F6);
        }
        titleText.setTextColor(night ? 0xFFCCCCCC : 0xFF222222);
        bottomLine.setBackgroundColor(night ? 0xFF333333 : 0xFFDDDDDD);
    }
}
