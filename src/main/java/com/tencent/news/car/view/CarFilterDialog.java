/*
 * Shows a top-right popup list of ConditionItem rows for one filter type. The constructor sizes
 * the window and the list. setConditionItems then installs a fresh ConditionFilterAdapter marked
 * with the selected id. A row click tags the row view with the filter type, then passes the view
 * and position to the CarFilterItemClickListener.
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
import com.tencent.news.car.listener.CarFilterItemClickListener;
import com.tencent.news.car.copy.CarScreenUtils;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CarFilterDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	private Activity activity;
	private WindowManager.LayoutParams windowParams;
	
	private ConditionFilterAdapter adapter;
	private String selectedId;
	private ListView listView;
	private List<ConditionItem> items;
	private int filterType;
	
	private CarFilterItemClickListener clickListener;
	
	protected DLThemeSettingsHelper themeHelper = null;

	public CarFilterDialog(Activity context, String selectedIdLocal) {
		super(context, R.style.CarPopwindow_Dialog);
		setContentView(R.layout.view_car_discout_filter_pop);
		this.activity = context;
		// A null or empty id becomes "0", which the adapter receives as the selected id.
		this.selectedId = TextUtils.isEmpty(selectedIdLocal)?"0":selectedIdLocal;
		// themeHelper must be set before initWindow, which reads it to pick the background color.
		themeHelper = DLThemeSettingsHelper.getInstance();
		initWindow();
	}
	
	
	private void initWindow(){
		float _screen_density = activity.getResources().getDisplayMetrics().density;
		
		setCanceledOnTouchOutside(true);
		this.windowParams = getWindow().getAttributes();
		// Integer math: 1080 * 3 / 4 = 810 px wide, placed 50 dp below the top on the right. The
		// list height takes the rest of the screen below the status bar and the offset.
		windowParams.width = CarScreenUtils.getScreenWidth() * 3/4;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.y = (int)(50 * _screen_density);
		windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
		getWindow().setAttributes(windowParams);
		
		listView = (ListView)findViewById(R.id.car_discount_filter_list);
		listView.setLayoutParams(new FrameLayout.LayoutParams(windowParams.width, CarScreenUtils.getScreenHeight()-CarScreenUtils.getStatusBarHeight(activity)-windowParams.y));
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		if(themeHelper.isNightTheme()){
			listView.setBackgroundColor(activity.getResources().getColor(R.color.night_timeline_home_bg_color));
		}else{
			listView.setBackgroundColor(activity.getResources().getColor(R.color.timeline_home_bg_color));
		}
	}

	public void setConditionItems(int type, List<ConditionItem> items){
		this.items = items;
		this.filterType = type;
		
		// A null or empty list creates no adapter and empties the list, so no earlier row stays.
		if(this.items!=null&&this.items.size()>0){
			adapter = new ConditionFilterAdapter(activity);
			adapter.setData(items);
			// Each call builds a new adapter with the stored selectedId, which is fixed at
			// construction.
			adapter.setSelectedId(selectedId);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			listView.setAdapter(null);
		}
	}
	
	public void notifyDataChanged(){
		if(!activity.isFinishing()){
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
	}
	
	public void setItemClickListener(CarFilterItemClickListener listener){
		this.clickListener  = listener;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		notifyDataChanged();
		if(clickListener!=null){
			// The position indexes items directly because this list has no header row: position 2
			// reads items.get(2).
			if(items.get(position)!=null){
				// The listener receives the filter type only through this view tag.
				view.setTag(this.filterType);
				clickListener.onFilterItemClick(view, position);
			}
		}
	}
}
