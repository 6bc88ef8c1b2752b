/*
 * Shows a top-right popup listing cities grouped by letter, with a nationwide header row and a
 * BladeView letter strip. The constructor builds the window and views and creates the adapter,
 * then runs the sort through DLPluginHelper.startRunnableRequest. The sort fills the shared
 * letters, letterPositions, cities and section arrays and posts message 0 to a
 * CarCityFilterHandler, which calls populateList to hand the data to the adapter. A row click
 * reports to the OnCitySelectListener either a new city with id "0" for the header or the matching
 * city.
 */
package com.tencent.news.car.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.CarCityListAdapter;
import com.tencent.news.car.copy.CarScreenUtils;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CarCityFilterDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	private Activity activity;
	private WindowManager.LayoutParams windowParams;
	
	private RelativeLayout rootLayout;
	
	private View headerView;
	private TextView titleView;
	
	PinnedHeaderListView listView;
	TextView signDialog;
	
	private BladeView letterView;
	protected ArrayList<CarCity> cities;
	HashMap<String, Integer> letterPositions;
	List<String> letters;
	TreeMap<String, List<CarCity>> citiesByLetter;
	
	private CarCityListAdapter adapter;
	
	private CountedSectionIndexer sectionIndexer;
	
	int [] sectionCounts;
	String[] sectionTitles;
	
	private OnCitySelectListener selectListener;
	/**
	 * The id "0" marks the nationwide header row as selected; the id is stored as given, even when
	 * null.
	 */
	private String selectedCityId;
	
	protected DLThemeSettingsHelper themeHelper = null;

	public CarCityFilterDialog(Activity context, String selectedCityIdLocal) {
		super(context, R.style.CarPopwindow_Dialog);
		setContentView(R.layout.activity_car_city_list);
		this.activity = context;
		this.selectedCityId = selectedCityIdLocal;
		initWindow();
		initViews();
		bindListeners();
		initData();
	}
	
	public void updateSelection(String selectedCityIdLocal){
		// The adapter is created in initData during construction, so this branch runs on every
		// later call; the id goes to the adapter and also sets the title color.
		if(adapter != null){
			this.selectedCityId = selectedCityIdLocal;
			adapter.setSelectedCityId(selectedCityId);
			adapter.notifyDataSetChanged();
		}
		updateTitleColor();
	}
	
	private void initWindow(){
		themeHelper = DLThemeSettingsHelper.getInstance();
		float _screen_density = activity.getResources().getDisplayMetrics().density;
		
		setCanceledOnTouchOutside(true);
		this.windowParams = getWindow().getAttributes();
		// Integer math: a 720 px screen gives 720 * 3 / 4 = 540 px. y is 50 dp, e.g. 100 px at
		// density 2.0.
		windowParams.width = CarScreenUtils.getScreenWidth() * 3/4;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.y = (int)(50 * _screen_density);
		windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
		getWindow().setAttributes(windowParams);
		
	}

	private void initViews(){
		rootLayout = (RelativeLayout) findViewById(R.id.car_citylist_root_layout);
		// The height is what remains under the offset, e.g. 1280 - 50 status bar - 100 = 1130 px.
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(windowParams.width, CarScreenUtils.getScreenHeight()-CarScreenUtils.getStatusBarHeight(activity)-windowParams.y));
		
		View titleBar = findViewById(R.id.car_citylist_title_bar);
		titleBar.setVisibility(View.GONE);
		findViewById(R.id.car_citylist_loading_layout).setVisibility(View.GONE);
		
		listView = (PinnedHeaderListView)findViewById(R.id.car_citylist_listview);
		
		letterView = (BladeView)findViewById(R.id.car_citylist_letter_view);
		signDialog = (TextView) findViewById(R.id.car_citylist_sign_dialog);
		initHeaderView();
		
		if(themeHelper.isNightTheme()){
			rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.night_timeline_home_bg_color));
			headerView.setBackgroundResource(themeHelper.getThemeResourceID(activity, R.drawable.night_news_item_top_bottom_bg_selector));
		}else{
			headerView.setBackgroundResource(themeHelper.getThemeResourceID(activity, R.drawable.news_item_top_bottom_bg_selector));
			rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.timeline_home_bg_color));
		}
		updateTitleColor();
	}
	
	private void initHeaderView(){
		headerView = LayoutInflater.from(activity).inflate(R.layout.list_car_filter_item, null);
		titleView = (TextView) headerView.findViewById(R.id.car_filter_item_name);
		titleView.setText(activity.getString(R.string.car_city_country));
		headerView.findViewById(R.id.car_filter_line).setVisibility(View.GONE);
		// The header is list position 0 and is added before initData sets the adapter, as older
		// ListView versions require; city rows start at position 1.
		listView.addHeaderView(headerView);
	}
	
	private void updateTitleColor(){
		if(themeHelper.isNightTheme()){
			// The header title is highlighted only when id "0" is selected; a null or any other id
			// uses the plain color.
			if("0".equals(selectedCityId)){
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.night_car_list_title_select_color));
			}else{
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.night_car_list_title_color));
			}
		}else{
			if("0".equals(selectedCityId)){
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.car_list_title_select_color));
			}else{
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.car_list_title_color));
			}
		}
	}
	
	private void bindListeners(){
		
		letterView.setOnItemClickListener(new CityLetterListener(this));
		
		listView.setOnItemClickListener(this);
	}
	
	private void initData(){
		letterPositions = new HashMap<String, Integer>();
		letters = new ArrayList<String>();
		cities = new ArrayList<CarCity>();
		
		letterView.setDialog(signDialog);
		
		adapter = new CarCityListAdapter(activity);
		// Unlike in the brand dialog, the adapter is attached here while still empty, and it
		// receives data only in populateList.
		listView.setAdapter(adapter);
		DLPluginHelper.startRunnableRequest(new Runnable(){

			@Override
			public void run() {
				// The sorter gets the same empty collections that populateList and
				// CityLetterListener read later.
				CarCityListSorter sorter = new CarCityListSorter(letters, letterPositions, cities);
				citiesByLetter = sorter.sortCities();
				
				sectionTitles = new String[citiesByLetter.size()];
				sectionCounts = new int[citiesByLetter.size()];
				
				int index = 0;
				// The TreeMap's key order sets the section order; e.g. {B=[2 cities], C=[5
				// cities]} yields titles [B, C] and counts [2, 5], and a null list counts as 0.
				for(Map.Entry<String, List<CarCity>> entry:citiesByLetter.entrySet()){
					sectionTitles[index] = entry.getKey();
					sectionCounts[index] = entry.getValue()==null? 0:entry.getValue().size();
					index++;
				}
				// The handler is built by the field initializer before the constructor body runs,
				// so it runs populateList on the looper of the constructing thread.
				handler.sendEmptyMessage(0);
			}
			
		});
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new CarCityFilterHandler(this);
	
	
	final void populateList(){
		// Without sections, nothing is passed to the adapter.
		if(citiesByLetter!=null&&citiesByLetter.size()>0){
			letterView.setLetters(letters);
			letterView.invalidate();
			
			sectionIndexer = new CountedSectionIndexer(sectionTitles, sectionCounts);
			// The selected id is passed with the data, so an id set earlier through
			// updateSelection is applied.
			adapter.setData(cities, sectionIndexer, selectedCityId);
			listView.setOnScrollListener(adapter);
			listView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.list_car_city_filter_item, listView, false));
			adapter.notifyDataSetChanged();
		}
	}
	
	public void notifyDataChanged(){
		// Does nothing once the activity is finishing; otherwise the adapter refresh is posted to
		// the UI thread.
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
	
	public void setOnCitySelectListener(OnCitySelectListener listener){
		selectListener = listener;
	}
	
	public interface OnCitySelectListener{
		public void onCitySelected(CarCity city);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		notifyDataChanged();
		if(selectListener!=null){
			if(position==0){//全部
				// For the header, a new city is built with id "0" and the nationwide label, rather
				// than taken from the list.
				selectListener.onCitySelected(new CarCity("0", activity.getString(R.string.car_city_country)));
			}else if(position>0&&position-1<cities.size()){
				if(cities.get(position-1)!=null){
					selectListener.onCitySelected(cities.get(position-1));
				}
			}
		}
	}
}
