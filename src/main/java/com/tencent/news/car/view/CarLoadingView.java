/*
 * Inflates one layout that holds empty, error and progress panels and shows the panel matching a
 * state number. State 0 also hides the whole view. Any other number outside 0 to 3 leaves the view
 * visible with every panel hidden. Theme colors are read when the view is built and again only
 * when applyTheme is called.
 */
package com.tencent.news.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

/**
 * 加载状态视图: 0 gone, 1 empty (image + text), 2 error (text + retry button), 3 loading.
 */
public class CarLoadingView extends FrameLayout {

    private final DLThemeSettingsHelper themeHelper = DLThemeSettingsHelper.getInstance();
    private View emptyLayout;
    private View errorLayout;
    private View progressLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView errorText;
    private TextView progressText;
    private Button retryButton;

    public CarLoadingView(Context context) {
        this(context, null);
    }

    public CarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_car_loading, this, true);
        emptyLayout = findViewById(R.id.car_loading_empty_layout);
        errorLayout = findViewById(R.id.car_loading_error_layout);
        progressLayout = findViewById(R.id.car_loading_progress_layout);
        emptyImage = (ImageView) findViewById(R.id.car_loading_empty_iv);
        emptyText = (TextView) findViewById(R.id.car_loading_empty_tv);
        errorText = (TextView) findViewById(R.id.car_loading_error_tv);
        progressText = (TextView) findViewById(R.id.car_loading_progress_tv);
        retryButton = (Button) findViewById(R.id.car_loading_retry_btn);
        // A clickable root consumes the touches that fall on it.
        setClickable(true); // keeps taps from reaching the views below
        applyTheme();
        showChildren(3); // the visibility stays as the layout gives it
    }

    public void setLoadingState(int state) {
        // Any non-zero state, even an unknown one, makes the view itself visible.
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        showChildren(state);
    }

    private void showChildren(int state) {
        // Each panel checks the state on its own, so at most one of the three is visible.
        emptyLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        progressLayout.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    /**
     * The retry button sits in the error panel, so it can only be tapped while the state is 2.
     */
    public void setRetryButtonClickedListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void applyTheme() {
        Context context = getContext();
        // Only the background and the three texts are themed; the image and the button keep their
        // layout styling.
        themeHelper.setViewBackgroudColor(context, this, R.color.car_list_bg_color);
        int textColor = themeHelper.getThemeColor(context, R.color.car_list_gray_color);
        emptyText.setTextColor(textColor);
        errorText.setTextColor(textColor);
        progressText.setTextColor(textColor);
    }
}
