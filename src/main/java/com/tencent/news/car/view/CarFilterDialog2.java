/*
 * Shows ConditionItem filter choices in a top-right popup dialog and reports taps to a
 * CarFilterItemClickListener. Before each report, the tapped row view is tagged with the itemTag
 * passed to setItems, so the listener can tell which filter the row came from. The window and list
 * are set up in the constructor, and setItems then fills the list with a new adapter. The
 * adapter's selected id is the key given at construction.
 */
package com.tencent.news.car.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.ConditionFilterAdapter;
import com.tencent.news.car.listener.CarFilterItemClickListener;
import com.tencent.news.car.copy.CarScreenUtils;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.List;

public class CarFilterDialog2 extends Dialog implements AdapterView.OnItemClickListener {
    protected DLThemeSettingsHelper  themeHelper = null;
    private List<ConditionItem> items;
    private ConditionFilterAdapter adapter;
    private Activity activity;
    private ListView listView;
    private CarFilterItemClickListener listener;
    private int itemTag;
    private WindowManager.LayoutParams windowParams;
    private String selectedKey;

    public CarFilterDialog2(Activity activity, String selectedKey) {
        super(activity, R.style.CarPopwindow_Dialog);
        this.setContentView(R.layout.view_car_filter_pop);
        this.activity = activity;
        // The key is stored as given, with no fallback for null or empty, and each new adapter
        // receives it.
        this.selectedKey = selectedKey;
        this.themeHelper = DLThemeSettingsHelper.getInstance();
        setupWindow();
    }

    private void setupWindow() {
        this.setCanceledOnTouchOutside(true);
        this.windowParams = this.getWindow().getAttributes();

        //改变窗口大小
        this.windowParams.width = CarScreenUtils.getScreenWidth() * 3 / 4;
        this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // dp2px turns 50 dp into the pixel offset from the top. The list height below subtracts
        // this offset.
        this.windowParams.y = CarScreenUtils.dp2px(50);
        this.windowParams.gravity = Gravity.RIGHT | Gravity.TOP;
        this.getWindow().setAttributes(this.windowParams);

        // The list height is the screen height minus the status bar and the top offset, e.g. 1920
        // - 60 - 150 = 1710 px.
        this.listView = (ListView) this.findViewById(R.id.view_filter_list);
        // 增加listview高度
        this.listView.setLayoutParams(new FrameLayout.LayoutParams(
                this.windowParams.width, CarScreenUtils.getScreenHeight() - CarScreenUtils.getStatusBarHeight(activity) - this.windowParams.y));

        this.listView.setOnItemClickListener(this);
        this.listView.setDividerHeight(0);
        // The background colour is chosen once, from the day or night theme in effect during
        // construction.
        if(themeHelper.isNightTheme()){
            listView.setBackgroundColor(activity.getResources().getColor(R.color.night_timeline_home_bg_color));
        }else {
            listView.setBackgroundColor(activity.getResources().getColor(R.color.timeline_home_bg_color));
        }
    }

    /**
     * itemTag and items are stored even for null or empty lists, and the list is then emptied, so
     * no earlier row stays to be tapped.
     */
    public void setItems(int itemTag, List<ConditionItem> items) {
        this.items = items;
        this.itemTag = itemTag;
        if(this.items == null || this.items.size() <= 0) {
            listView.setAdapter(null);
            return;
        }
        adapter = new ConditionFilterAdapter(activity);
        adapter.setData(this.items);
        adapter.setSelectedId(this.selectedKey);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the dismiss on the UI thread, skips it when the activity is finishing or the dialog is
     * not showing, and ignores an IllegalArgumentException.
     */
    public void dismissSafely() {
        if(!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                public void run() {
                    if(CarFilterDialog2.this.isShowing()) {
                        try {
                            CarFilterDialog2.this.dismiss();
                        } catch (IllegalArgumentException ex) {
                            // do nothing
                        }
                    }
                }

            });
        }
    }

    public void setOnItemSelectListener(final CarFilterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal is requested before the listener check, so a tap closes the dialog even when
        // nobody is listening.
        dismissSafely();
        if(this.listener == null || this.items.get(position) == null) {
            return;
        }
        // The row view carries the itemTag from the most recent setItems call, so the listener
        // receives the filter tag and the position together.
        view.setTag(itemTag);
        this.listener.onFilterItemClick(view, position);
    }
}
