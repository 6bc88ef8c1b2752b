/*
 * Shows price ranges as ConditionItem rows in a top-right popup dialog and passes the tapped
 * position to an OnPriceSelectListener. It uses the same layout and list id as the discount filter
 * dialog. The window and list are prepared in the constructor, and setItems supplies a fresh
 * adapter whose selected id is the default value. A tap requests dismissal first and notifies the
 * listener afterwards.
 */
package com.tencent.news.car.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.ConditionFilterAdapter;
import com.tencent.news.car.copy.CarScreenUtils;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CarPriceFilterDialog extends Dialog implements
        AdapterView.OnItemClickListener {


    private List<ConditionItem> items;
    private ConditionFilterAdapter adapter;
    private Activity activity;
    private ListView listView;
    private OnPriceSelectListener listener;
    private String defaultValue;
    private WindowManager.LayoutParams windowParams;
    protected DLThemeSettingsHelper  themeHelper = null;

    public CarPriceFilterDialog(Activity activity, String defaultValue) {
        super(activity, R.style.CarPopwindow_Dialog);
        this.setContentView(R.layout.view_car_discout_filter_pop);
        this.activity = activity;
        // A null or empty default falls back to "0", so the adapter always gets a non-empty
        // selected id.
        this.defaultValue = TextUtils.isEmpty(defaultValue) ? "0" : defaultValue;
        this.themeHelper = DLThemeSettingsHelper.getInstance();
        setupWindow();
    }

    /**
     * Without a listener, taps still close the dialog, but no selection is reported.
     */
    public void setOnPriceSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }


    private void setupWindow() {
        // The density scales the 50 dp top offset into pixels, e.g. 3.0 gives y = 150.
        float scale = activity.getResources().getDisplayMetrics().density;

        this.setCanceledOnTouchOutside(true);
        this.windowParams = this.getWindow().getAttributes();

        //改变窗口大小
        this.windowParams.width = CarScreenUtils.getScreenWidth() * 3 / 4;
        this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.windowParams.y = (int) (50 * scale);
        this.windowParams.gravity = Gravity.RIGHT | Gravity.TOP;
        this.getWindow().setAttributes(this.windowParams);

        // The list is sized to the screen height minus the status bar and the offset, e.g. 1280 -
        // 50 - 100 = 1130 px.
        listView = (ListView) this.findViewById(R.id.car_discount_filter_list);
        // 增加listview高度
        listView.setLayoutParams(new FrameLayout.LayoutParams(
                this.windowParams.width, CarScreenUtils.getScreenHeight() - CarScreenUtils.getStatusBarHeight(activity) - this.windowParams.y));

        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        // The theme is read once, so a later switch between day and night does not recolour an
        // existing dialog.
        if(themeHelper.isNightTheme()){
            listView.setBackgroundColor(activity.getResources().getColor(R.color.night_timeline_home_bg_color));
        }else {
            listView.setBackgroundColor(activity.getResources().getColor(R.color.timeline_home_bg_color));
        }
    }

    /**
     * The field is replaced even for null or empty input, and the list is then emptied, so no
     * earlier row stays to be tapped.
     */
    public void setItems(List<ConditionItem> items) {
        this.items = items;
        if (this.items == null || this.items.size() <= 0) {
            listView.setAdapter(null);
            return;
        }
        adapter = new ConditionFilterAdapter(activity);
        adapter.setData(this.items);
        adapter.setSelectedId(defaultValue);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Hands the dismiss to the UI thread unless the activity is finishing. It checks isShowing
     * there and ignores an IllegalArgumentException.
     */
    public void dismissSafely() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    if (CarPriceFilterDialog.this.isShowing()) {
                        try {
                            CarPriceFilterDialog.this.dismiss();
                        } catch (IllegalArgumentException ex) {
                            // do nothing
                        }
                    }
                }

            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing happens before the listener check. items is non-null, because rows only appear
        // after setItems received a non-empty list.
        dismissSafely();
        if (listener == null || items.get(position) == null) {
            return;
        }
        listener.onPriceSelected(position);
    }

    public interface OnPriceSelectListener {
        public void onPriceSelected(int position);
    }
}
