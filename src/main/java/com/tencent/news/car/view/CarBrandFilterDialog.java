/*
 * Shows a top-right popup listing car brands grouped by letter, with an "all" header row and a
 * BladeView letter strip for quick jumps. The constructor builds the window, views and listeners,
 * then starts the sort through DLPluginHelper.startRunnableRequest. The sort fills the shared
 * letters, letterPositions, brands and section arrays, then posts message 0 to a
 * CarBrandFilterHandler, whose handleMessage calls populateList to bind the adapter. A row click
 * passes the header or the matching brand to the OnBrandSelectListener, and updateSelection
 * re-marks the chosen brand key.
 */
package com.tencent.news.car.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.list.CarBrandListAdapter;
import com.tencent.news.car.copy.CarScreenUtils;
import com.tencent.news.car.model.Brand;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("ResourceAsColor")
public class CarBrandFilterDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	private Activity activity;
	private WindowManager.LayoutParams windowParams;
	
	private RelativeLayout rootLayout;
	
	private View headerView;
	private TextView titleView;
	
	PinnedHeaderListView listView;
	TextView signDialog;
	
	private BladeView letterView;
	protected ArrayList<Brand> brands;
	HashMap<String, Integer> letterPositions;
	List<String> letters;
	TreeMap<String, List<Brand>> brandsByLetter;
	
	private CarBrandListAdapter adapter;
	
	private CountedSectionIndexer sectionIndexer;
	
	/**
	 * Parallel to sectionTitles: sectionCounts[i] is the number of brands under sectionTitles[i].
	 */
	int [] sectionCounts;
	String[] sectionTitles;
	
	private OnBrandSelectListener selectListener;
	/**
	 * An empty string means the "all" header is selected; a null key is also stored as empty.
	 */
	private String selectedBrandKey;
	
	
	protected DLThemeSettingsHelper themeHelper = null;

	public CarBrandFilterDialog(Activity context, String selectedKey) {
		super(context, R.style.CarPopwindow_Dialog);
		setContentView(R.layout.activity_car_city_list);
		this.activity = context;
		this.selectedBrandKey = TextUtils.isEmpty(selectedKey)?"":selectedKey;
		// Order matters: initWindow sets themeHelper and windowParams, which initViews uses, and
		// initViews finds the views that bindListeners and initData need.
		initWindow();
		initViews();
		bindListeners();
		initData();
	}
	
	public void updateSelection(String selectedKey){
		this.selectedBrandKey = TextUtils.isEmpty(selectedKey)?"":selectedKey;
		// The adapter exists only after populateList has run, so an earlier call just stores the
		// key and recolors the title; populateList then applies the stored key.
		if(adapter!=null){
			adapter.setSelectedId(this.selectedBrandKey);
			adapter.notifyDataSetChanged();
		}
		updateTitleColor();
	}
	
	private void initWindow(){
		themeHelper = DLThemeSettingsHelper.getInstance();
		float _screen_density = activity.getResources().getDisplayMetrics().density;
		
		setCanceledOnTouchOutside(true);
		this.windowParams = getWindow().getAttributes();
		// Integer math: a 1080 px wide screen gives 1080 * 3 / 4 = 810 px. y is 50 dp (for example
		// 150 px at density 3.0), measured down from the top on the right side.
		windowParams.width = CarScreenUtils.getScreenWidth() * 3/4;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.y = (int)(50 * _screen_density);
		windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
		getWindow().setAttributes(windowParams);
		
	}

	private void initViews(){
		rootLayout = (RelativeLayout) findViewById(R.id.car_citylist_root_layout);
		// The root's height is the space left under the popup offset, e.g. 1920 - 75 status bar -
		// 150 offset = 1695 px.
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
	
	private void updateTitleColor(){
		if(themeHelper.isNightTheme()){
			// An empty key means "all" is chosen, so the header title gets the selected color.
			if(TextUtils.isEmpty(selectedBrandKey)){
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.night_car_list_title_select_color));
			}else{
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.night_car_list_title_color));
			}
		}else{
			if(TextUtils.isEmpty(selectedBrandKey)){
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.car_list_title_select_color));
			}else{
				titleView.setTextColor(themeHelper.getThemeColor(activity, R.color.car_list_title_color));
			}
		}
	}
	
	private void initHeaderView(){
		headerView = LayoutInflater.from(activity).inflate(R.layout.list_car_filter_item, null);
		titleView = (TextView) headerView.findViewById(R.id.car_filter_item_name);
		titleView.setText(activity.getString(R.string.car_discount_all));
		headerView.findViewById(R.id.car_filter_line).setVisibility(View.GONE);
		// The header takes list position 0, so brand rows start at position 1. It is added before
		// any adapter is set, as older ListView versions require.
		listView.addHeaderView(headerView);
	}
	
	private void bindListeners(){
		
		letterView.setOnItemClickListener(new BrandLetterListener(this));
		
		listView.setOnItemClickListener(this);
	}
	
	private void initData(){
		letterPositions = new HashMap<String, Integer>();
		letters = new ArrayList<String>();
		brands = new ArrayList<Brand>();
		
		letterView.setDialog(signDialog);
		
		DLPluginHelper.startRunnableRequest(new Runnable(){

			@Override
			public void run() {
				// The sorter receives the same empty collections that populateList and
				// BrandLetterListener read later.
				CarBrandListSorter sorter = new CarBrandListSorter(letters, letterPositions, brands);
				brandsByLetter = sorter.sortBrands();
				
				sectionTitles = new String[brandsByLetter.size()];
				sectionCounts = new int[brandsByLetter.size()];
				
				int index = 0;
				// TreeMap iterates in key order, so the titles come out sorted; e.g. {A=[3
				// brands], B=null} gives titles [A, B] and counts [3, 0].
				for(Map.Entry<String, List<Brand>> entry:brandsByLetter.entrySet()){
					sectionTitles[index] = entry.getKey();
					sectionCounts[index] = entry.getValue()==null? 0:entry.getValue().size();
					index++;
				}
				// The handler is created by the field initializer before the constructor body
				// runs, so it calls populateList on the looper of the thread that built the
				// dialog.
				handler.sendEmptyMessage(0);
			}
			
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new CarBrandFilterHandler(this);
	
	final void populateList(){
		// Nothing is bound when no sections were produced, which leaves only the header row in the
		// list.
		if(brandsByLetter!=null&&brandsByLetter.size()>0){
			letterView.setLetters(letters);
			letterView.invalidate();
			
			sectionIndexer = new CountedSectionIndexer(sectionTitles, sectionCounts);
			adapter = new CarBrandListAdapter(activity);
			listView.setAdapter(adapter);
			adapter.setData(brands, sectionIndexer);
			adapter.setSelectedId(selectedBrandKey);
			listView.setOnScrollListener(adapter);
			listView.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.list_car_carbrand_brand_item, listView, false));
			adapter.notifyDataSetChanged();
		}
	}
	
	public void notifyDataChanged(){
		// Skipped once the activity is finishing; otherwise the refresh is posted to the UI
		// thread, so callers on any thread may use it.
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
	
	public void setOnBrandSelectListener(OnBrandSelectListener listener){
		selectListener = listener;
	}
	
	public interface OnBrandSelectListener{
		public void onBrandSelected(int position, Brand brand);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		notifyDataChanged();
		if(selectListener!=null){
			if(position==0){//全部
				// The header passes a null brand to mean all brands.
				selectListener.onBrandSelected(position, null);
			}else if(position>0&&position-1<brands.size()){
				if(brands.get(position-1)!=null){
					selectListener.onBrandSelected(position, brands.get(position-1));
				}
			}
		}
	}
}
