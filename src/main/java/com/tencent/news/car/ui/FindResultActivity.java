/*
 * Shows a paged list of cars that match filter conditions handed in through the launching Intent,
 * and lets the user narrow it again with three on-screen filters (level, country, sort) that open
 * in a side drawer. Each request is built from the current filter fields. Its tag records whether
 * the page replaces the list or is appended to it. Only the answer to the latest request is
 * applied, and UI updates go through a Handler. On finish the chosen level and country and the
 * result total are returned to the caller.
 */
package com.tencent.news.car.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.listener.OnFilterItemClickListener;
import com.tencent.news.car.launcher.CarPageLauncher;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.list.CarListAdapter;
import com.tencent.news.car.model.Car;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.CarList;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.view.FilterView;
import com.tencent.news.car.view.PushListViewFrameLayout;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

// 条件筛选型号页面

@SuppressLint("ResourceAsColor")
public class FindResultActivity extends DLBasePluginActivity
		implements DrawerLayout.DrawerListener, View.OnClickListener, AdapterView.OnItemClickListener, OnFilterItemClickListener,
        DLHttpDataResponse
{
	
	/**
	 * Shared between the HTTP callbacks, which fill it, and the adapter, which is given it on
	 * every refresh; created in loadConditions before the first request.
	 */
	private List<Car> cars = null;
	DLPullRefreshListView listView;
	private CarListAdapter adapter;
	/**
	 * 1-based page number. It is raised before a load-more request, lowered again if that request
	 * fails, and reset to 1 for any new query.
	 */
	int page = 1;
	/**
	 * True when the last page came back full. For example, 15 items means there may be more and 9
	 * means the end.
	 */
	protected boolean hasMore = true;
	private List<ConditionItem> sortItems;
	private List<ConditionItem> levelItems;
	private List<ConditionItem> countryItems;
	private ConditionItem sortItem;
	private ConditionItem levelItem;
	private ConditionItem countryItem;
	private String price;
	private String config;
	private ConditionItem transmissionItem;
	private ConditionItem seatNumItem;
	private ConditionItem displaceItem;
	private ConditionItem fuelItem;
	private ConditionItem inletWayItem;
	private ConditionItem driverItem;
	/**
	 * Result count from the first page's response, or 0 when that page is empty; handed back to
	 * the caller in finish.
	 */
	private int total;
	private DLThemeSettingsHelper themeHelper;
	/** The latest list request; an answer to an earlier one is for a filter or page no longer asked. */
	private DLHttpDataRequest listRequest;
	
	/**
	 * Callback-based Handler created with the activity; every list-state change from the HTTP
	 * callbacks is posted through it.
	 */
	Handler handler = new Handler(new MessageHandlerCallback());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews must run before bindListeners and loadConditions, which both
		// use the views it looks up.
		super.onCreate(savedInstanceState);
		themeHelper=DLThemeSettingsHelper.getInstance();
		setContentView(R.layout.activity_car_search_result);
		initViews();
		bindListeners();
		loadConditions();
	}
	
	private DLTitleBar titleBar;
	
	private RelativeLayout resultLayout;
	private DrawerLayout drawerLayout;
	private FrameLayout filterContainer; // FilterView
	/**车型筛选*/
	private RelativeLayout levelLayout;
	/**车型筛选箭头*/
	private ImageView levelArrow;
	/**车型筛选文字*/
	private TextView levelText;

	/**国别筛选*/
	private RelativeLayout countryLayout;
	/**国别筛选箭头*/
	private ImageView countryArrow;
	/**国别筛选文字*/
	private TextView countryText;

	/**排序筛选*/
	private RelativeLayout sortLayout;
	/**排序筛选箭头*/
	private ImageView sortArrow;
	/**排序筛选文字*/
	private TextView sortText;
	/**车型列表*/
	private PushListViewFrameLayout listLayout;
	
	private void initViews(){
		titleBar = (DLTitleBar) findViewById(R.id.search_result_title_bar);
		titleBar.setTitleText(R.string.find_result_title);
		titleBar.showBackBtn();
		titleBar.setBottomLineVisible(false);
		titleBar.setTitleBackground(R.drawable.titlebar_top_bg);
		
		resultLayout = (RelativeLayout) findViewById(R.id.search_result_layout);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.search_result_drawer_layout);
		
		filterContainer = (FrameLayout) findViewById(R.id.search_result_filer_view);
		
		levelArrow = (ImageView) findViewById(R.id.iv_arrow1);
		countryArrow = (ImageView) findViewById(R.id.iv_arrow2);
		sortArrow = (ImageView) findViewById(R.id.iv_arrow3);
		
		levelLayout = (RelativeLayout) findViewById(R.id.find_result_level_layout);
		countryLayout = (RelativeLayout) findViewById(R.id.find_result_country_layout);
		sortLayout = (RelativeLayout) findViewById(R.id.find_result_sort_layout);
		
		levelText = (TextView) findViewById(R.id.find_result_level);
		countryText = (TextView) findViewById(R.id.find_result_country);
		sortText = (TextView) findViewById(R.id.find_result_sort);

		listLayout = (PushListViewFrameLayout) findViewById(R.id.search_result_listview);
		listView = listLayout.getPullToRefreshListView();
		
		listLayout.getLoadingView().setEmptyText(getString(R.string.find_result_nocar));
	}
	
	private void bindListeners(){
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果是筛选中状态，点击返回需要先关闭筛选
				if (drawerLayout.isDrawerOpen(filterContainer)) {
					drawerLayout.closeDrawer(filterContainer);
					return;
				}
				// Goes through the overridden finish, so the caller still gets the current filters
				// and total.
				finish();
			}
		});
		
		titleBar.setTopClickListener(new View.OnClickListener() {

			@Override
			// 点击titlebar回到列表顶部
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
		
		listView.setOnItemClickListener(this);
		listLayout.setRetryButtonClickedListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resetting to page 1 tags the request car_list, so its answer replaces the list
				// instead of appending to it.
				page = 1;
				requestCarList();
			}
		});
		listView.setOnClickFootViewListener(new DLPullRefreshListView.OnClickFootViewListener() {
			
			@Override
			public void onClick(View v) {
				// Raised before the request; onHttpRecvError lowers it again, so a failed
				// load-more can be retried for the same page.
				page++;
				requestCarList();
			}
		});
		
		levelLayout.setOnClickListener(this);
		countryLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		
		drawerLayout.setDrawerListener(this);
	}
	
	private void loadConditions() {
		// 使用缓存的筛选条件配置
		adapter = new CarListAdapter(this, listView);
		listView.setAdapter(adapter);
		cars = new ArrayList<Car>();
		
		CarCacheModel<SearchConfig> model = CarCacheStore.readConditionConfig();
		// Without a valid cached condition config the page cannot build its filters and closes at
		// once. The caller still gets RESULT_OK with total 0.
		if (model != null && model.getData() != null && model.getData().isValid()) {
			levelItems = model.getData().getLevel();
			// Because of this placeholder, a FilterView position maps straight to a list index:
			// position 0 picks the no-filter item.
			levelItems.add(0, new ConditionItem("0", getString(R.string.find_result_level))); // 0代表不筛选
			countryItems = model.getData().getCountry();
			countryItems.add(0, new ConditionItem("0", getString(R.string.find_result_country)));
			
			sortItems = new ArrayList<ConditionItem>();
			String[] arr = getResources().getStringArray(R.array.condition_result_sortbys);
			if (arr != null && arr.length > 0) {
				for (int i = 0; i < arr.length; i++) {
					// Sort ids are 1-based strings. For three labels they are "1", "2" and "3",
					// and the first one is the default.
					sortItems.add(new ConditionItem("" + (i + 1), arr[i]));
				}
				sortText.setText(arr[0]);
			}
			sortItem = sortItems.get(0);
			
			// Missing extras leave these fields null, and requestCarList then leaves out the
			// matching URL parameter.
			price = getIntent().getStringExtra("price");
			config = getIntent().getStringExtra("config");
			levelItem = getIntent().getParcelableExtra("level");
			countryItem = getIntent().getParcelableExtra("country");
			
			transmissionItem = getIntent().getParcelableExtra("transmission");
			seatNumItem = getIntent().getParcelableExtra("seatnum");
			displaceItem = getIntent().getParcelableExtra("displace");
			fuelItem = getIntent().getParcelableExtra("fuel");
			inletWayItem = getIntent().getParcelableExtra("inletway");
			driverItem = getIntent().getParcelableExtra("driver");
			
			// With no level passed in, the tab shows the placeholder's name instead.
			if (levelItem == null) {
				levelText.setText(levelItems.get(0).getName());
			} else {
				levelText.setText(levelItem.getName());
			}
			
			if (countryItem == null) {
				countryText.setText(countryItems.get(0).getName());
			} else {
				countryText.setText(countryItem.getName());
			}
			
			// The loading state is shown before the first request starts.
			handler.sendEmptyMessage(HANDLER_SHOW_LOADING);
			requestCarList();
		} else {
			finish();
		}
	}
	
	/**
	 * One layout params object is shared by all three filter views, since only one is attached to
	 * filterContainer at a time.
	 */
	private FrameLayout.LayoutParams filterParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
	
	private FilterView levelFilterView; // 车型筛选
	private FilterView countryFilterView; // 产地筛选
	private FilterView sortFilterView; // 排序筛选
	
	/**
	 * Id of the filter tab pressed last. Tapping the same tab while the drawer is open just closes
	 * the drawer; tapping another tab swaps the drawer's contents and opens it again.
	 */
	private int lastClickedId = 0;
	@Override
	public void onClick(View v) {
		
		Properties properties = new PropertiesSafeWrapper();
		boolean isSameFilter = false;
		if (lastClickedId == v.getId()) {
			isSameFilter = true;
		} else {
			isSameFilter = false;
		}
		
		switch (v.getId()) {
		case R.id.search_result_title_bar:
			listView.setSelection(0);
			break;
		case R.id.find_result_level_layout:
			lastClickedId = R.id.find_result_level_layout;
			// Example: with the level drawer open, tapping level again only closes it, while
			// tapping country closes it and then opens the country filter.
			if (closeDrawerIfOpen()) {
				if (isSameFilter) {
					return;
				}
			}
			// Only one filter view is attached at a time, which is why filterParams can be shared.
			filterContainer.removeAllViews();
			// Created once and reused, so its data and listener are set only the first time.
			if (levelFilterView == null) {
				levelFilterView = new FilterView(this);
				levelFilterView.setDatas(FILTER_LEVEL, levelItems);
				levelFilterView.setOnItemClickedListener(this);
			}
			filterContainer.addView(levelFilterView, filterParams);
			// Marks the current choice in the list, if there is one.
			if (levelItem != null) {
				levelFilterView.setSelectedId(levelItem.getId());
			}
			
			drawerLayout.openDrawer(filterContainer);
			
			// The tracked value is the tab's label before the user picks anything new.
			properties.put("level", levelText.getText()
					.toString());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_BUTTON",
					properties);
			break;
		case R.id.find_result_country_layout:
			lastClickedId = R.id.find_result_country_layout;
			if (closeDrawerIfOpen()) {
				if (isSameFilter) {
					return;
				}
			}
			filterContainer.removeAllViews();
			if (countryFilterView == null) {
				countryFilterView = new FilterView(this);
				countryFilterView.setDatas(FILTER_COUNTRY, countryItems);
				countryFilterView.setOnItemClickedListener(this);
			}
			filterContainer.addView(countryFilterView, filterParams);
			if (countryItem != null) {
				countryFilterView.setSelectedId(countryItem.getId());
			}
			drawerLayout.openDrawer(filterContainer);
			
			properties.put("country", countryText.getText()
					.toString());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_BUTTON",
					properties);
			break;
		case R.id.find_result_sort_layout:
			lastClickedId = R.id.find_result_sort_layout;
			if (closeDrawerIfOpen()) {
				if (isSameFilter) {
					return;
				}
			}
			filterContainer.removeAllViews();
			if (sortFilterView == null) {
				sortFilterView = new FilterView(this);
				sortFilterView.setDatas(FILTER_SORT, sortItems);
				sortFilterView.setOnItemClickedListener(this);
			}
			filterContainer.addView(sortFilterView, filterParams);
			if (sortItem != null) {
				sortFilterView.setSelectedId(sortItem.getId());
			}
			drawerLayout.openDrawer(filterContainer);
			
			properties.put("sort", sortText.getText()
					.toString());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_BUTTON",
					properties);
			break;
		}
	}
	
	/**
	 * 如果筛选抽屉当前是打开状态，则关闭
	 * @return 如果筛选抽屉当前打开，则返回true，否则返回false
	 */
	private boolean closeDrawerIfOpen() {
		if (drawerLayout.isDrawerOpen(filterContainer)) {
			drawerLayout.closeDrawers();
			return true;
		}
		return false;
	}

	@Override
	public void onHttpRecvOK(DLHttpDataRequest request, String json) {
		// Drops answers to superseded requests. For example, a page-2 answer arriving after the
		// sort changed would otherwise append cars that match the old sort.
		if (request != listRequest) {
			return;
		}
		if ("car_list".equals(request.getTag())) {
			// A first page replaces the whole list.
			cars.clear();
			CarList carList = CarJsonParser.parseCarList(json);
			if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
				// Page 1 and the total are set here only when the first page has data; otherwise
				// the empty state is shown.
				page = 1;
				total = carList.getTotal();
				List<Car> tmp = carList.getData();
				hasMore = tmp.size() == COUNT_PER_PAGE;
				cars.addAll(tmp);
				handler.sendEmptyMessage(HANDLER_REFRESH_CARLIST);
			} else {
				total = 0;
				hasMore = false;
				handler.sendEmptyMessage(HANDLER_SHOW_EMPTY);
			}
		} else if ("car_list_more".equals(request.getTag())) {
			// A later page is appended to what is already shown.
			CarList carList = CarJsonParser.parseCarList(json);
			if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
				List<Car> tmp = carList.getData();
				cars.addAll(tmp);
				hasMore = tmp.size() == COUNT_PER_PAGE;
				handler.sendEmptyMessage(HANDLER_REFRESH_CARLIST);
			} else {
				// An empty later page ends paging, but the list is still refreshed so the footer
				// stops offering more.
				hasMore = false;
				handler.sendEmptyMessage(HANDLER_REFRESH_CARLIST);
			}
		}
	}

	@Override
	public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode errorcode, String msg) {
		if (request != listRequest) {
			return;
		}
		// A first-page failure shows the error state and a toast. A load-more failure undoes the
		// page increment and resets the footer through setFootViewAddMore with its third flag set.
		if ("car_list".equals(request.getTag())) {
			handler.sendEmptyMessage(HANDLER_SHOW_ERROR);
		} else if ("car_list_more".equals(request.getTag())) {
			page--;
			listView.setFootViewAddMore(true, true, true);
		}
	}

	/**
	 * Cancellations are ignored, and listRequest keeps pointing at the cancelled request.
	 */
	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest request) {
		
	}
	
	
	/**
	 * Builds the query from every current filter field. The tag chosen from page tells
	 * onHttpRecvOK whether to replace the list or append to it.
	 */
	final void requestCarList() {
		DLHttpDataRequest request = CarRequestFactory.getInstance().buildFindCarListRequest();
		// 筛选后的列表每页15条
		request.setTag(page == 1 ? "car_list" : "car_list_more");
		request.addUrlParams("type", "2");
		request.addUrlParams("page", "" + page);
		request.addUrlParams("pagesize", "" + COUNT_PER_PAGE);
		if (!TextUtils.isEmpty(price)) {
			request.addUrlParams("price", price);
		}
		if (!TextUtils.isEmpty(config)) {
			request.addUrlParams("config", config);
		}
		// After loadConditions sortItem is always set, so sortby is always sent. A placeholder
		// level or country is sent with id "0".
		if (sortItem != null) {
			request.addUrlParams("sortby", sortItem.getId());
		}
		if (levelItem != null) {
			request.addUrlParams("level", levelItem.getId());
		}
		if (countryItem != null) {
			request.addUrlParams("country", countryItem.getId());
		}
		if (transmissionItem != null) {
			request.addUrlParams("transmission", transmissionItem.getId());
		}
		if (seatNumItem != null) {
			request.addUrlParams("seatnum", seatNumItem.getId());
		}
		if (displaceItem != null) {
			request.addUrlParams("displace", displaceItem.getId());
		}
		if (fuelItem != null) {
			request.addUrlParams("fuel", fuelItem.getId());
		}
		if (inletWayItem != null) {
			request.addUrlParams("inletway", inletWayItem.getId());
		}
		if (driverItem != null) {
			request.addUrlParams("driver", driverItem.getId());
		}
		// When a current city is known, its city id and province id are added to the query.
		CarCity city = CarCityApi.getCurrentCity(this);
		if (city != null) {
			request.addUrlParams("cityid", city.getCityid());
			request.addUrlParams("pid", city.getProvinceid());
		}
		// Stored before the request starts, so any response can be compared against it.
		listRequest = request;
		DLPluginHelper.startHttpDataRequset(request, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a row opens that car's series page. When getItem yields null, nothing happens.
		Car car = (Car) CarListUtils.getItem(cars, position);
		if (car != null) {
			Properties properties = new PropertiesSafeWrapper();
			properties.put("serialName", car
					.getSerialName());
			properties.put("serialID",
					car.getSerialId());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_SERIAL_CAR_CLICK",
					properties);
			CarPageLauncher.startSerialPage(this, car.getSerialId(), car.getSerialName(),
					"resource_ConditionSelectCar", false);
		}
	}
	
	@Override
	public void onFilterItemClicked(int type, int position) {
		// 先关闭筛选栏
		closeDrawerIfOpen();
		Properties properties = new PropertiesSafeWrapper();
		switch (type) {
		case FILTER_COUNTRY:
			// The position is used directly as an index into countryItems, placeholder included.
			countryItem = (ConditionItem) CarListUtils.getItem(countryItems, position);
			countryText.setText(countryItem.getName());
			properties.put("value", countryItem.getName());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_VALUE",
					properties);
			handler.sendEmptyMessage(HANDLER_SHOW_LOADING);
			// Every new filter choice goes back to page 1 and shows the loading state, so the
			// answer replaces the list.
			page = 1;
			requestCarList();
			break;
		case FILTER_LEVEL:
			levelItem = (ConditionItem) CarListUtils.getItem(levelItems, position);
			levelText.setText(levelItem.getName());
			handler.sendEmptyMessage(HANDLER_SHOW_LOADING);
			page = 1;
			requestCarList();
			properties.put("value", levelItem.getName());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_VALUE",
					properties);
			break;
		case FILTER_SORT:
			sortItem = (ConditionItem) CarListUtils.getItem(sortItems, position);
			sortText.setText(sortItem.getName());
			properties.put("value", sortItem.getName());
			DLBoss.trackCustomEvent(
					Application.getInstance(),
					"QQCAR_CONDITION_SELECT_RESULT_PAGE_FILTER_VALUE",
					properties);
			handler.sendEmptyMessage(HANDLER_SHOW_LOADING);
			page = 1;
			requestCarList();
			break;
		}
	}
	
	/**
	 * Re-colors the filter bar, list, drawer background and title bar from the current theme.
	 * Title bar, list layout and adapter are touched only when not null.
	 */
	public void applyTheme()
	{
		filterContainer.setBackgroundColor(themeHelper.getThemeColor(this, R.color.car_bg_color));
		levelArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
		countryArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
		sortArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
		levelLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
		countryLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
		sortLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
		levelText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color));
		countryText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color));
		sortText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color));
		resultLayout.setBackgroundColor(themeHelper.getThemeColor(this, R.color.car_bg_color));
		if (titleBar != null)
		{
			titleBar.applyTitleBarTheme(this);
		}
		if (listLayout!=null)
		{
			listLayout.applyTheme();
		}
		if (adapter!=null)
		{
			adapter.applyTheme();
		}
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// An offset of 0 means the drawer is fully closed, so the list can scroll again.
		if (slideOffset == 0) { // 抽屉完全关闭
			// 允许列表滑动
			disableSlide(false);
		}
	}

	@Override
	public void onDrawerClosed(View arg0) {
		disableSlide(false);
	}

	@Override
	public void onDrawerOpened(View arg0) {
		disableSlide(true);
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		switch (newState) {
		// List scrolling is blocked while the drawer moves and stays blocked once it is open; only
		// a full close re-enables it.
		case DrawerLayout.STATE_DRAGGING: // 拖动
			// 禁止列表滑动
			disableSlide(true);
			break;
		case DrawerLayout.STATE_SETTLING: // 自动归位中
			disableSlide(true);
			break;
		}
	}
	
	@Override
	public void finish() {
		// The result is always RESULT_OK. Level and country go back only when set, and total
		// always goes back, 0 if nothing was found.
		Intent intent = new Intent();
		if (levelItem != null) {
			intent.putExtra("level", levelItem);
		}
		if (countryItem != null) {
			intent.putExtra("country", countryItem);
		}
		intent.putExtra("total", total);
		setResult(Activity.RESULT_OK, intent); // 返回条件筛选结果
		super.finish();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is handled on key up: an open drawer is closed first, and otherwise the page
		// finishes with its result.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout.isDrawerOpen(filterContainer)) {
				drawerLayout.closeDrawer(filterContainer);
				flag = true;
			} else {
				finish();
				flag = true;
			}
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Message codes for MessageHandlerCallback.
	 */
	private static final int HANDLER_SHOW_LOADING = 256;
	private static final int HANDLER_REFRESH_CARLIST = 258;
	private static final int HANDLER_SHOW_EMPTY = 259;
	private static final int HANDLER_SHOW_ERROR = 261;
	
	/**
	 * Filter type codes given to FilterView.setDatas and received back in onFilterItemClicked to
	 * tell the three lists apart.
	 */
	private static final int FILTER_COUNTRY = 4096;
	private static final int FILTER_LEVEL = 4098;
	private static final int FILTER_SORT = 4099;
	
	/**
	 * Sent as pagesize and compared with each page's item count to set hasMore.
	 */
	private static final int COUNT_PER_PAGE = 15;
	
	class MessageHandlerCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message msg) {
			// Messages arriving after finish has started are skipped.
			if (!isFinishing()) {
				switch (msg.what) {
				case HANDLER_SHOW_LOADING:
					listLayout.showState(3);
					break;
				case HANDLER_REFRESH_CARLIST:
					listLayout.showState(0);
					// The footer offers more only while hasMore is true.
					if (hasMore) {
						listView.setFootViewAddMore(true, true, false);
					} else {
						listView.setFootViewAddMore(true, false, false);
					}
					// A first-page result gets a new adapter instead of reusing the old one.
					if (page == 1) {
						adapter = new CarListAdapter(FindResultActivity.this, listView);
						listView.setAdapter(adapter);
					}
					adapter.setData(cars);
					adapter.notifyDataSetChanged();
					break;
				case HANDLER_SHOW_EMPTY:
					listLayout.showState(1);
					break;
				case HANDLER_SHOW_ERROR:
					DLTipsToast.showTipsError(getString(R.string.string_http_data_nonet));
					listLayout.showState(2);
					break;
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts a timed event for time on this page; onPause ends it, so each visit to the
		// foreground is timed on its own.
		DLBoss.trackCustomBeginKVEvent(
				FindResultActivity.this,
				"QQCAR_CONDITION_SELECT_RESULT_PAGE_LENGTH");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DLBoss.trackCustomEndKVEvent(
				FindResultActivity.this,
				"QQCAR_CONDITION_SELECT_RESULT_PAGE_LENGTH");
	}

}
