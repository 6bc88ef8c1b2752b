/*
 * Shows a paged list of car price cuts that the user narrows with four filters (brand, city, sort
 * order, car level), each opened in a side drawer. onCreate builds the views, wires the listeners
 * and seeds the filter state from the stored city, a string array and the cached search config.
 * Any filter choice resets pageIndex to 1, posts MSG_LOADING and calls requestDiscounts. The HTTP
 * callbacks fill the shared discounts list and hasMore, then post messages that
 * MessageHandlerCallback turns into list, empty or error states. The drawer callbacks toggle
 * disableSlide, and back closes an open drawer before it leaves the page.
 */
package com.tencent.news.car.ui;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarAppHelper;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.listener.OnFilterItemClickListener;
import com.tencent.news.car.listener.OnPinnerItemClickListener;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.list.DiscountListAdapter;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.Brand;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.ConditionItem;
import com.tencent.news.car.model.Discount;
import com.tencent.news.car.model.DiscountResp;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.view.BrandFilterView;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.CityFilterView;
import com.tencent.news.car.view.FilterView;
import com.tencent.news.car.view.PushListViewFrameLayout;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.DLTipsToast;
import com.tencent.news.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.news.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.news.dynamicload.bridge.image.DLImageView;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;
import com.tencent.news.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.news.model.pojo.ImageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 汽车降价主页
 * 
 */

@SuppressLint("ResourceAsColor")
public class CarDiscountActivity extends DLBasePluginActivity implements DrawerLayout.DrawerListener, View.OnClickListener, AdapterView.OnItemClickListener, OnFilterItemClickListener, OnPinnerItemClickListener, DLHttpDataResponse {
    /**
     * Request ids for the sort choices, matched by index to the car_disount_sorts string array.
     * The pairing is built only when that array also has five entries; for example, index 1 pairs
     * "2" with the second label.
     */
    private final String[] sortIds = new String[] { "0", "2", "3", "4", "7" };

    private DrawerLayout drawerLayout;
    private BrandFilterView brandFilterView;
    private CityFilterView cityFilterView;
    private FilterView sortFilterView;
    private FilterView levelFilterView;

    private TextView brandText;
    private TextView cityText;
    private TextView sortText;
    private TextView levelText;

    private RelativeLayout brandLayout;
    private RelativeLayout cityLayout;
    private RelativeLayout sortLayout;
    private RelativeLayout levelLayout;

    private ImageView brandArrow;
    private ImageView cityArrow;
    private ImageView sortArrow;
    private ImageView levelArrow;

    private DLAsyncImageViewProxy adImageProxy;

    private CarRequestFactory discountApi;

    private LinearLayout rootLayout;
    private DLTitleBar titleBar;
    private DiscountListAdapter adapter;
    private FrameLayout filterContainer;
    private PushListViewFrameLayout listContainer;
    private CarLoadingView loadingView;
    private DLImageView adImage;
	private DLThemeSettingsHelper themeHelper;
	
    /**
     * Current filter values sent with every request. cityId "0" is the fallback when no stored
     * city qualifies, and an empty brandId means no brand is chosen.
     */
    private String cityId;
    private ConditionItem selectedLevel;
    private String levelId;
    private String brandId;
    private String sortId;

    DLPullRefreshListView pullRefreshListView;
    private ArrayList<ConditionItem> sortItems;
    private List<ConditionItem> levelItems;
    /**
     * Items accumulated across pages. A page-1 response clears it, later pages append to it, and
     * MSG_REFRESH hands it to the adapter. Item clicks index into this same list.
     */
    private List<Discount> discounts = null;
    /**
     * Set from the size of the last page received: true only when exactly 10 items came back,
     * false on an empty or shorter page.
     */
    protected boolean hasMore = true;
    /**
     * One-based page sent by requestDiscounts. Every filter change resets it to 1, which makes the
     * next response replace the list instead of appending to it.
     */
    int pageIndex = 1;
    private boolean fromDiscount = false;
    Ad ad;

    /**
     * Id of the filter-bar button tapped last, or 0 before any tap. onClick compares against it so
     * that a second tap on the same button only closes the drawer.
     */
    private int lastClickedId = 0;

    private String userQq;
    /**
     * One MATCH_PARENT params object, reused each time a filter view is put into filterContainer.
     */
    private FrameLayout.LayoutParams filterLayoutParams;

    /**
     * Bound to the looper of the thread that constructs the activity. The filter handlers and HTTP
     * callbacks post state codes here, and MessageHandlerCallback applies them to the views.
     */
    Handler handler = new Handler(new MessageHandlerCallback());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeHelper = DLThemeSettingsHelper.getInstance();

        setContentView(R.layout.activity_car_discount);
        filterLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        initViews();
        bindListeners();
        loadInitialData();
    }

    private void initViews() {
        // Retrieve content views
        rootLayout = (LinearLayout) findViewById(R.id.car_discount_root_layout);

        titleBar = (DLTitleBar) findViewById(R.id.car_discount_title_bar);
        titleBar.setTitleText(R.string.car_discount_title);
        titleBar.showBackBtn();
        titleBar.setBottomLineVisible(false);
        titleBar.setTitleBackground(R.drawable.titlebar_top_bg);

        adImage = (DLImageView) findViewById(R.id.car_discount_ad_iv);
        adImageProxy = new DLAsyncImageViewProxy(this, adImage, null);

        brandLayout = (RelativeLayout) findViewById(R.id.car_discount_brand_layout);
        cityLayout = (RelativeLayout) findViewById(R.id.car_discount_city_layout);
        sortLayout = (RelativeLayout) findViewById(R.id.car_discount_sort_layout);
        levelLayout = (RelativeLayout) findViewById(R.id.car_discount_level_layout);

        brandText = (TextView) findViewById(R.id.car_discount_brand);
        cityText = (TextView) findViewById(R.id.car_discount_city);
        sortText = (TextView) findViewById(R.id.car_discount_sort);
        levelText = (TextView) findViewById(R.id.car_discount_level);

        brandArrow = (ImageView) findViewById(R.id.car_discount_arrow1);
        cityArrow = (ImageView) findViewById(R.id.car_discount_arrow2);
        sortArrow = (ImageView) findViewById(R.id.car_discount_arrow3);
        levelArrow = (ImageView) findViewById(R.id.car_discount_arrow4);

        drawerLayout = (DrawerLayout) findViewById(R.id.car_discount_drawer_layout);

        filterContainer = (FrameLayout) findViewById(R.id.car_discount_filer_view);
        listContainer = (PushListViewFrameLayout) findViewById(R.id.car_discount_listview);
        // This inner list receives the adapter, the item clicks and the load-more footer
        // callbacks.
        pullRefreshListView = listContainer.getPullToRefreshListView();
        pullRefreshListView.setSelector(R.color.transparent);
        
        loadingView = listContainer.getLoadingView();
        // The empty-state text starts with the city message. Opening the brand or city drawer
        // later swaps it.
        loadingView.setEmptyText(getString(R.string.car_discount_none_city_tip));
    }

    private void bindListeners() {
        drawerLayout.setDrawerListener(this);

        titleBar.setBackClickListener(new CarDiscountCloseClickListener(this));
        
        titleBar.setTopClickListener(new CarDiscountTopClickListener(this));
        
        pullRefreshListView.setOnItemClickListener(this);
        
        listContainer.setRetryButtonClickedListener(new CarDiscountRefreshClickListener(this));
        
        pullRefreshListView.setOnClickFootViewListener(new CarDiscountFootViewListener(this));
        
        brandLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);

        adImage.setOnClickListener(new CarDiscountAdClickListener(this));
    }

    private void loadInitialData() {
        // The image is hidden by default; only the ad branch below makes it visible.
        adImage.setVisibility(View.GONE);

        if (getIntent() != null) {
            fromDiscount = getIntent().getBooleanExtra("param_is_discount", false);
            if (getIntent().hasExtra("com_tencent_news_qqcar_param_ad")) {
                ad = getIntent().getParcelableExtra("com_tencent_news_qqcar_param_ad");
                if (ad != null && ad.showAd()) {// 有广告则展示广告
                    adImage.setVisibility(View.VISIBLE);
                    adImageProxy.setUrl(ad.getAdPic(), ImageType.LARGE_IMAGE, R.drawable.car_default_ad, R.drawable.night_car_default_ad);
                    // 曝光上报
                    Properties properties = new PropertiesSafeWrapper();
                    properties.put("resource", "resource_pricedown");
                    CarCity currentCity = CarCityApi.getCurrentCity(this);
                    // A missing stored city reports a null city_id instead of skipping the event.
                    properties.put("city_id", currentCity == null ? null : currentCity.getCityid());
                    DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_ADVERTISE_INFO_SHOW", properties);
                }
            }
        }

        discountApi = CarRequestFactory.getInstance();
        // fromDiscount is read from the intent above, and the same flag goes to every adapter
        // created later on MSG_REFRESH.
        adapter = new DiscountListAdapter(this, pullRefreshListView, fromDiscount);
        
        pullRefreshListView.setAdapter(adapter);

        discounts = new ArrayList<Discount>();

        brandId = "";

        // init cityId AND city text
        CarCity city = CarCityApi.getCurrentCity(this);
        // A stored city becomes the filter only if it is valid and marked for price cuts.
        // Otherwise the request uses cityId "0" and the label shows the country-wide text.
        if (city != null && city.isValid() && city.isDiscount()) {
            cityId = city.getCityid();
            cityText.setText(city.getCityname());
        } else {
            cityId = "0";
            cityText.setText(getString(R.string.car_city_country));
        }

        // init sort filter data
        sortItems = new ArrayList<ConditionItem>();
        String[] sorts = getResources().getStringArray(R.array.car_disount_sorts);
        if (sorts != null) {
            // The label takes the first entry whenever the array exists. sortItems and sortId are
            // set only when the array has exactly five entries, one per sortIds slot.
            sortText.setText(sorts[0]);
            if (sorts.length == 5) {
                for (int i = 0; i < sorts.length; i++) {
                    sortItems.add(new ConditionItem(sortIds[i], sorts[i]));
                }
                sortId = sortIds[0];
            }
        }

        // init level filter data from the cached search config, then load the first page
        CarCacheModel<SearchConfig> cacheModel = CarCacheStore.readConditionConfig();
        if (cacheModel != null && cacheModel.getData() != null && cacheModel.getData().isValid()) {
            levelItems = cacheModel.getData().getLevel();
            // The no-limit item is inserted at index 0 and becomes the initial selection.
            // onFilterItemClicked relies on position 0 meaning no limit when it picks the generic
            // level label.
            levelItems.add(0, new ConditionItem("0", getString(R.string.car_hot_no_limit)));
            
            levelText.setText(R.string.car_hot_level);
            selectedLevel = levelItems.get(0);
            levelId = selectedLevel.getId();
            // The login value is read once here and sent with every later request.
            userQq = DLUserInfoUtils.getLoginQQ();
            pageIndex = 1;
            // The loading state is posted before the first request so the list shows it while page
            // 1 loads.
            handler.sendEmptyMessage(MessageHandlerCallback.MSG_LOADING);
            requestDiscounts();
        } else {
            // if has no config datas, then just return to previous page
            finish();
        }
    }

    /**
     * Uses the filter fields and pageIndex as they are at call time, so callers update them first.
     * The reply comes back through onHttpRecvOK or onHttpRecvError, because this activity is
     * passed as the listener.
     */
    final void requestDiscounts() {
        DLPluginHelper.startHttpDataRequset(discountApi.buildDiscountPriceRequest(cityId, sortId, brandId, levelId, userQq, pageIndex), CarDiscountActivity.this);
    }

    @Override
    public void onClick(View v) {
        // isSameFilter is taken before lastClickedId is overwritten. If the drawer is open and the
        // same button is tapped, the drawer only closes, acting as a toggle. If it is open for
        // another button, it closes and the new view replaces the old one. If it is closed, the
        // view is added and the drawer opens. For example, brand then brand again closes the
        // drawer, while brand then city shows the city list.
        boolean isSameFilter = lastClickedId == v.getId() ? true : false;
        switch (v.getId()) {
        case R.id.car_discount_brand_layout:
            lastClickedId = R.id.car_discount_brand_layout;
            if (closeFilterIfOpen() && isSameFilter) {
                break;
            }

            filterContainer.removeAllViews();
            
            // Filter views are created on first use and kept, so later openings only reselect the
            // current id.
            if (brandFilterView == null) {
                brandFilterView = new BrandFilterView(this);
                brandFilterView.setOnPinnerItemClickedListener(this);
            }
            
            filterContainer.addView(brandFilterView, filterLayoutParams);
            brandFilterView.setSelectedId(brandId);
            drawerLayout.openDrawer(filterContainer);

            // The empty-state message follows whichever of the brand or city filters was opened
            // last.
            loadingView.setEmptyText(getString(R.string.car_discount_none_brand_tip));
            
            // 上报点
            Properties brandProperties = new PropertiesSafeWrapper();
            brandProperties.put("type", "brand");
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_BUTTON_TYPE", brandProperties);

            break;
        case R.id.car_discount_city_layout:
            lastClickedId = R.id.car_discount_city_layout;
            if (closeFilterIfOpen() && isSameFilter) {
                break;
            }

            filterContainer.removeAllViews();
            
            if (cityFilterView == null) {
                cityFilterView = new CityFilterView(this);
                cityFilterView.setOnPinnerItemClickedListener(this);
            }
            
            filterContainer.addView(cityFilterView, filterLayoutParams);
            cityFilterView.setSelectedId(cityId);
            drawerLayout.openDrawer(filterContainer);

            loadingView.setEmptyText(getString(R.string.car_discount_none_city_tip));
            
            // 上报点
            Properties cityProperties = new PropertiesSafeWrapper();
            cityProperties.put("type", "city");
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_BUTTON_TYPE", cityProperties);
            break;
        case R.id.car_discount_sort_layout:
            lastClickedId = R.id.car_discount_sort_layout;

            if (closeFilterIfOpen() && isSameFilter) {
                break;
            }

            filterContainer.removeAllViews();
            
            if (sortFilterView == null) {
                sortFilterView = new FilterView(this);
                // The sort and level views get their items once, at creation. The 4099 and 4098
                // passed here come back as filterType in onFilterItemClicked.
                sortFilterView.setDatas(4099, sortItems);
                sortFilterView.setOnItemClickedListener(this);
            }
            
            filterContainer.addView(sortFilterView, filterLayoutParams);
            sortFilterView.setSelectedId(sortId);
            drawerLayout.openDrawer(filterContainer);
            // 上报点
            Properties sortProperties = new PropertiesSafeWrapper();
            sortProperties.put("type", "order");
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_BUTTON_TYPE", sortProperties);
            break;
        case R.id.car_discount_level_layout:
            lastClickedId = R.id.car_discount_level_layout;
            if (closeFilterIfOpen() && isSameFilter) {
                break;
            }

            filterContainer.removeAllViews();
            
            if (levelFilterView == null) {
                levelFilterView = new FilterView(this);
                levelFilterView.setDatas(4098, levelItems);
                levelFilterView.setOnItemClickedListener(this);
            }
            
            filterContainer.addView(levelFilterView, filterLayoutParams);
            
            // selectedLevel can be null after a level choice whose lookup found no item, and then
            // the preselect is skipped.
            if (selectedLevel != null) {
                levelFilterView.setSelectedId(selectedLevel.getId());
            }
            
            drawerLayout.openDrawer(filterContainer);
            // 上报点
            Properties levelProperties = new PropertiesSafeWrapper();
            levelProperties.put("type", "level");
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_BUTTON_TYPE", levelProperties);

            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is looked up in discounts, and a null result ends the click with
        // nothing reported. A detail page opens only when a non-empty URL is built from cityId and
        // the item's brand and serial ids.
        Discount discount = (Discount) CarListUtils.getItem(discounts, position);
        if (discount != null) {
            Properties properties = new PropertiesSafeWrapper();
            properties.put("serialName", discount.getSserial_name());
            properties.put("serialID", discount.getSserial_id());
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_SERIAL_LIST_CLICK", properties);
            
            Intent intent = new Intent(this, CarWebBrowserActivity.class);
            String url = CarAppHelper.buildPriceLowUrl(this, cityId, discount.getSbrand_id(), discount.getSserial_id());
            if (!TextUtils.isEmpty(url)) {
                WebInfo info = new WebInfo(url);
                info.setTitle(getString(R.string.car_discount_detail_title));
                info.setCanShare(false);
                intent.putExtra("com_tencent_news_qqcar_web_info", info);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFilterItemClicked(int filterType, int position) {
        // The drawer is closed first in every case, even when the position yields no item and
        // nothing is requested.
        closeFilterIfOpen();
        ConditionItem item;
        switch (filterType) {
        case 4099: // sort
            item = (ConditionItem) CarListUtils.getItem(sortItems, position);
            if (item != null) {
            	// Loading is shown and pageIndex reset before the request, so the reply replaces
            	// the list for the new order.
            	handler.sendEmptyMessage(MessageHandlerCallback.MSG_LOADING);
                sortId = item.getId();
                sortText.setText(item.getName());
                pageIndex = 1;
                requestDiscounts();
                // 上报点
                Properties properties = new PropertiesSafeWrapper();
                properties.put("value", item.getName());
                DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_OPTION_VALUE", properties);
            }
            break;
        case 4098: // level
            item = (ConditionItem) CarListUtils.getItem(levelItems, position);
            // selectedLevel is assigned before the null check, so a missing item clears the
            // remembered selection while levelId keeps its previous value.
            selectedLevel = item;
            if (item != null) {
            	handler.sendEmptyMessage(MessageHandlerCallback.MSG_LOADING);

                pageIndex = 1;
                levelId = selectedLevel.getId();
                requestDiscounts();

                // Position 0 is the no-limit item inserted in loadInitialData, so the bar shows
                // the generic level label instead of that item's name.
                if (position == 0) {
                    levelText.setText(R.string.car_hot_level);
                } else {
                    levelText.setText(selectedLevel.getName());
                }

            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onPinnerItemClicked(int filterType, int position, Object data) {
        closeFilterIfOpen();
        Properties properties = null;
        switch (filterType) {
        case 4100: // brand
        	// A brand choice always triggers a request. A Brand object sets the id and the label.
        	// Null data at position 0 resets to no brand (an empty id) with the default label.
        	// Null data at any other position keeps the old brand and sends the event without a
        	// value.
        	handler.sendEmptyMessage(MessageHandlerCallback.MSG_LOADING);

            Brand brand = (Brand) data;
            properties = new PropertiesSafeWrapper();
            if (brand != null) {
                brandId = brand.getId();
                brandText.setText(brand.getName());

                // 上报点
                properties.put("value", brand.getName());
            } else {
                if (position == 0) {
                    brandId = "";
                    brandText.setText(getString(R.string.car_discount_brand));
                    // 上报点
                    properties.put("value", getString(R.string.car_discount_brand));
                }
            }
            pageIndex = 1;
            requestDiscounts();
            DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_OPTION_VALUE", properties);

            break;
        case 4097: // city
            CarCity city = (CarCity) data;
            // City changes apply only for non-null data. The new city is also persisted through
            // saveSelectedCity.
            if (city != null) {
            	handler.sendEmptyMessage(MessageHandlerCallback.MSG_LOADING);

                cityId = city.getCityid();
                cityText.setText(city.getCityname());
                saveSelectedCity(city);
                pageIndex = 1;
                requestDiscounts();

                // 上报点
                Properties cityProperties = new PropertiesSafeWrapper();
                cityProperties.put("value", city.getCityname());
                DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_DISCOUNT_PAGE_FILTER_OPTION_VALUE", cityProperties);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Returns whether the drawer was open. onClick combines this with isSameFilter to tell closing
     * the drawer apart from switching to another filter.
     */
    private boolean closeFilterIfOpen() {
        if (drawerLayout.isDrawerOpen(filterContainer)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Turns posted message codes into list states. It returns false in every case and does nothing
     * once the activity is finishing, so late replies leave a closing page untouched.
     */
    class MessageHandlerCallback implements Handler.Callback {

        static final int MSG_LOADING = 256;
        static final int MSG_REFRESH = 258;
        static final int MSG_EMPTY = 259;
        static final int MSG_SERVER_ERROR = 261;

        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
            case MSG_LOADING:
                listContainer.showState(3);
                break;
            case MSG_REFRESH:
                pullRefreshListView.onRefreshComplete(true);
                listContainer.showState(0);
                // The footer is updated from hasMore, so a short last page switches off further
                // loading.
                pullRefreshListView.setFootViewAddMore(true, hasMore, false);

                // A page-1 result gets a fresh adapter, so the list starts over for the new query.
                // Later pages reuse the adapter and only refresh its data.
                if (pageIndex == 1) {
                    adapter = new DiscountListAdapter(CarDiscountActivity.this,
                    		pullRefreshListView,
                    		fromDiscount);
                    pullRefreshListView.setAdapter(adapter);
                }
                adapter.setData(discounts);
                adapter.notifyDataSetChanged();
                break;
            case MSG_EMPTY:
                listContainer.showState(1);
                break;
            case MSG_SERVER_ERROR:
                DLTipsToast.showTipsError(getString(R.string.string_http_data_nonet));
                listContainer.showState(2);
                break;
            default:
                break;
            }
            return false;
        }
    }

    // Persists the chosen city off the UI thread and notifies listeners of the change
    private void saveSelectedCity(final CarCity city) {
        DLPluginHelper.startRunnableRequest(new Runnable() {

            @Override
            public void run() {
                // The city is saved before the broadcast, so receivers of action_car_city_change
                // are notified only after it has been stored.
                CarCityApi.saveCurrentCity(city);
                sendBroadcast(new Intent("action_car_city_change"));
            }
        });
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // A slide offset of 0 means the drawer is fully closed, so disableSlide(false) runs as
        // soon as it gets there.
        if (slideOffset == 0) {
            disableSlide(false);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        disableSlide(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        disableSlide(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Dragging and settling both call disableSlide(true). The idle state does nothing here,
        // leaving onDrawerClosed or a zero slide offset to call disableSlide(false).
        switch (newState) {
        case DrawerLayout.STATE_DRAGGING:
            disableSlide(true);
            break;

        case DrawerLayout.STATE_SETTLING:
            disableSlide(true);
            break;

        default:
            break;
        }
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest httpDataRequest, String response) {
        // Only replies tagged car_discount_price are handled, and their data object is parsed into
        // DiscountResp. For page 1 the list is cleared first, so an empty or unparsable reply
        // shows the empty state instead of stale items. hasMore is true only for a full page of
        // 10: 10 items give true, 7 give false.
        if ("car_discount_price".equals(httpDataRequest.getTag())) {
            DiscountResp discountResp = CarJsonParser.parseNestedObject(response, DiscountResp.class, "data");
            if (pageIndex == 1) {
                discounts.clear();
                if (discountResp != null && discountResp.getList() != null && discountResp.getList().size() > 0) {
                    // This local list shadows the field; this.discounts is the shared list the
                    // adapter reads.
                    List<Discount> discounts = discountResp.getList();
                    pageIndex = 1;
                    hasMore = discounts.size() == 10 ? true : false;
                    this.discounts.addAll(discounts);
                    handler.sendEmptyMessage(MessageHandlerCallback.MSG_REFRESH);
                } else {
                    hasMore = false;
                    handler.sendEmptyMessage(MessageHandlerCallback.MSG_EMPTY);
                }
            } else if (pageIndex > 1) {
                if (discountResp != null && discountResp.getList() != null && discountResp.getList().size() > 0) {
                    List<Discount> list = discountResp.getList();
                    discounts.addAll(list);
                    this.hasMore = list.size() == 10 ? true : false;
                    handler.sendEmptyMessage(MessageHandlerCallback.MSG_REFRESH);
                } else {
                    this.hasMore = false;
                    pullRefreshListView.setFootViewAddMore(true, false, false);
                }
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest dlHttpDataRequest) {
        // not used.
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest httpDataRequest, DLHttpCode dlHttpCode, String strMsg) {
        if ("car_discount_price".equals(httpDataRequest.getTag())) {
            // A failed first page shows the toast and the error state. A failed later page rolls
            // pageIndex back by one, so it again names the last page that loaded, and the footer
            // is reset.
            if (pageIndex == 1) {
                handler.sendEmptyMessage(MessageHandlerCallback.MSG_SERVER_ERROR);
            } else if (pageIndex > 1) {
                pageIndex--;
                pullRefreshListView.setFootViewAddMore(true, true, true);
            }
        }
    }

    /**
     * Re-colours the page from the current theme. The adapter, list container and title bar are
     * null-checked, but the filter-bar views and root layout are used directly, so initViews must
     * have run first.
     */
    public void applyTheme() {
    	if (adapter != null) {
    		adapter.applyTheme();
    	}
    	
    	if (listContainer != null) {
    		listContainer.applyTheme();
    	}
    	if (titleBar != null) {
    		titleBar.applyTitleBarTheme(this);
    	}
    	
        filterContainer.setBackgroundColor(themeHelper.getThemeColor(this, R.color.car_bg_color));
        brandArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
        cityArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
        sortArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
        levelArrow.setImageDrawable(themeHelper.getThemeDrawable(this, R.drawable.ic_arrow_right));
        brandLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
        cityLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
        sortLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
        levelLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_filter_btn_selector));
        brandText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color).intValue());
        cityText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color).intValue());
        sortText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color).intValue());
        levelText.setTextColor(themeHelper.getThemeColor(this, R.color.car_list_title_color).intValue());
        rootLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.color.car_bg_color));
    }

	@Override
	protected void onResume() {
		super.onResume();
		// 开始统计页面停留时长
		DLBoss.trackCustomBeginKVEvent(this, "QQCAR_DISCOUNT_PAGE_LENGTH");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the timed event begun in onResume, so each foreground stretch is measured as one
		// begin/end pair.
		DLBoss.trackCustomEndKVEvent(this, "QQCAR_DISCOUNT_PAGE_LENGTH");
	}
	
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes an open filter drawer and stays on the page; otherwise it finishes the page.
        // Both paths consume the key, and other keys go to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(filterContainer)) {
                drawerLayout.closeDrawer(filterContainer);
                return true;
            }
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
