/*
 * Lists cities in letter groups under a pinned-header list with a letter side bar, topped by a
 * header row showing the saved current city. onCreate builds views and listeners, then loadCities
 * passes a runnable to DLPluginHelper.startRunnableRequest. The runnable reads the cached grouped
 * city map and flattens it into cityList plus parallel group titles, counts and a
 * letter-to-position map. These are shared fields, and the runnable posts message 0 only after all
 * of them are filled so that CarCityHandlerCallback can read them. Tapping a row or the header
 * saves that city, turns off auto-locate, broadcasts a city change and closes the screen. Resume
 * and pause begin and end one timed tracking event.
 */
package com.tencent.news.car.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.copy.Application;
import com.tencent.news.car.copy.PropertiesSafeWrapper;
import com.tencent.news.car.list.CarCityListAdapter;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.view.BladeView;
import com.tencent.news.car.view.CarLoadingView;
import com.tencent.news.car.view.CarOverlayView;
import com.tencent.news.car.view.PinnedHeaderListView;
import com.tencent.news.dynamicload.Lib.DLBasePluginActivity;
import com.tencent.news.dynamicload.bridge.DLBoss;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.theme.DLThemeSettingsHelper;
import com.tencent.news.dynamicload.exportView.DLTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 汽车频道城市列表
 */
@SuppressLint("ResourceAsColor")
public class CarCityListActivity extends DLBasePluginActivity implements AdapterView.OnItemClickListener {
    BladeView letterView;
    PinnedHeaderListView listView;
    /**
     * Side-bar letters in display order, hot marker first, then each non-empty group key.
     */
    List<String> letters;
    /**
     * Maps a group key to the list position of its first row, counting the header at position 0,
     * so the hot marker always maps to 1.
     */
    HashMap<String, Integer> letterIndexMap;
    protected ArrayList<CarCity> cityList;
    /**
     * A TreeMap, so group keys iterate in sorted order when building the flat list.
     */
    TreeMap<String, List<CarCity>> groupedCities;
    CarOverlayView overlayView;
    /**
     * Parallel to letterTitles: slot i holds the row count of group i, hot group in slot 0.
     */
    int[] letterCounts;
    String[] letterTitles;
    CarCityListAdapter cityAdapter;
    CarLoadingView loadingView;

    private View headerView;
    private TextView locCityTv;
    private TextView locCityTipTv;
    /**
     * Current city saved before this screen opened; null when none is stored.
     */
    private CarCity locatedCity;
    private View rootLayout;
    
    private DLTitleBar titleBar;
    private DLThemeSettingsHelper themeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeHelper = DLThemeSettingsHelper.getInstance();
        setContentView(R.layout.activity_car_city_list);
        initViews();
        initListeners();
        loadCities();
    }

    private void initViews() {
        titleBar = (DLTitleBar) findViewById(R.id.car_citylist_title_bar);
        titleBar.getColseBtn().setVisibility(View.VISIBLE);
        
        rootLayout = findViewById(R.id.car_citylist_root_layout);
        listView = (PinnedHeaderListView) findViewById(R.id.car_citylist_listview);
        letterView = (BladeView) findViewById(R.id.car_citylist_letter_view);
        loadingView = (CarLoadingView) findViewById(R.id.car_citylist_loading_layout);
        overlayView = (CarOverlayView) findViewById(R.id.car_citylist_sign_dialog);
        letterView.setDialog(overlayView);

        // The header is added before setAdapter, which older platform versions require for
        // ListView headers.
        initHeader();
        cityAdapter = new CarCityListAdapter(this);
        listView.setAdapter(cityAdapter);
    }

    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.list_car_city_header, null);
        locCityTv = (TextView) headerView.findViewById(R.id.car_city_header_loc_city_tv);
        locCityTipTv = (TextView) headerView.findViewById(R.id.car_city_header_loc_city_tip_tv);

        // Only a saved city is shown; otherwise the header keeps its layout text.
        locatedCity = CarCityApi.getCurrentCity(this);
        if (locatedCity != null) {
            locCityTv.setText(locatedCity.getCityname());
        }

        listView.addHeaderView(headerView);
    }

    private void initListeners() {
        titleBar.setCloseBtnClickListener(new CarCityCloseClickListener(this));
        titleBar.setTopClickListener(new CarCityTopClickListener(this));
        letterView.setOnItemClickListener(new CarCityLetterClickListener(this));
        listView.setOnItemClickListener(this);
    }

    private void loadCities() {
        titleBar.setTitleText(getString(R.string.car_city_title));
        // Fresh collections on each load, which the runnable below then fills.
        letterIndexMap = new HashMap<String, Integer>();
        letters = new ArrayList<String>();
        cityList = new ArrayList<CarCity>();
        groupedCities = new TreeMap<String, List<CarCity>>();
        // Message 3 is queued before the request starts and is handled by CarCityHandlerCallback.
        handler.sendEmptyMessage(3);

        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                CarCacheModel<TreeMap<String, List<CarCity>>> cacheModel = CarCacheStore.readCarCityList();
                // A missing cache, null data or an empty map sends message 1 and leaves every
                // collection empty.
                if (cacheModel == null || cacheModel.getData() == null || cacheModel.getData().size() <= 0) {
                    handler.sendEmptyMessage(1);
                    return;
                }

                // Entries are copied into this activity's own map, so the remove below changes
                // only that map.
                groupedCities.clear();
                groupedCities.putAll(cacheModel.getData());
                cityList.clear();

                // one slot per letter group plus the hot group, which may be missing from the data
                int size = groupedCities.containsKey("HOT") ? groupedCities.size() : groupedCities.size() + 1;
                letterTitles = new String[size];
                letterCounts = new int[size];

                // Removed so the letter loop below does not list the hot group a second time.
                List<CarCity> hotCities = groupedCities.remove("HOT");
                if (hotCities == null) {
                    hotCities = new ArrayList<CarCity>();
                }
                // The country-wide entry with id "0" always heads the hot group, so
                // letterCounts[0] is at least 1 even when HOT was absent.
                hotCities.add(0, new CarCity("0", getString(R.string.car_city_country), ""));
                letterIndexMap.put("\u70ed", 1);

                letters.add("\u70ed");
                letterTitles[0] = "\u70ed\u95e8";
                letterCounts[0] = hotCities.size();

                // Next group's first list position: header at 0 plus hot rows. With 3 hot rows,
                // the hot group starts at 1 and the first letter group at 4.
                int count = 1 + hotCities.size();
                int index = 1;
                for (int i = 0; i < hotCities.size(); i++) {
                    cityList.add(hotCities.get(i));
                }

                for (String key : groupedCities.keySet()) {
                    List<CarCity> cities = groupedCities.get(key);
                    // Empty groups get no slot, so with any skipped group the trailing
                    // letterTitles and letterCounts slots stay null and 0.
                    if (cities == null || cities.size() <= 0) {
                        continue;
                    }
                    letterIndexMap.put(key, count);
                    letters.add(key);
                    letterTitles[index] = key;
                    letterCounts[index] = cities.size();

                    count += cities.size();
                    for (int i = 0; i < cities.size(); i++) {
                        cityList.add(cities.get(i));
                    }
                    index++;
                }

                // Sent last, once every shared collection and array is complete.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so row p maps to cityList[p - 1]; the header, or a null entry,
        // selects the saved city, and with no saved city nothing happens.
        if (position > 0 && cityList.get(position - 1) != null) {
            selectCity(cityList.get(position - 1));
        } else {
            if (locatedCity != null) {
                selectCity(locatedCity);
            }
        }
    }

    private void selectCity(CarCity city) {
        Properties properties = new PropertiesSafeWrapper();
        properties.put("city", city.getCityname());
        properties.put("cityID", city.getCityid());
        DLBoss.trackCustomEvent(Application.getInstance(), "QQCAR_CITYOPTOIN_COUNT", properties);

        // Auto-locate is turned off and the city saved before the broadcast, so receivers see the
        // new choice; the screen then closes.
        CarCityApi.setAutoLocate(false);
        CarCityApi.saveCurrentCity(city);

        sendBroadcast(new Intent("action_car_city_change"));
        finish();
    }

    Handler handler = new Handler(new CarCityHandlerCallback(this));

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back checks event.getKeyCode() and closes the screen; back and menu both return true,
        // and only other keys reach the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // the menu key is consumed
        } else {
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begun here and ended in onPause with the same key, so each visible period is timed once.
        DLBoss.trackCustomBeginKVEvent(this, "QQCAR_CITYLIST_COUNT");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DLBoss.trackCustomEndKVEvent(this, "QQCAR_CITYLIST_COUNT");
    }

    /**
     * loadingView and titleBar are null-checked, but the header text views, headerView and
     * rootLayout are not, so this works only after initViews.
     */
    public void applyTheme() {
        if (loadingView != null) {
            loadingView.applyTheme();
        }

        if (titleBar != null) {
            titleBar.applyTitleBarTheme(this);
        }

        locCityTv.setTextColor(themeHelper.getThemeColor(this, R.color.car_city_name_color));
        locCityTipTv.setTextColor(themeHelper.getThemeColor(this, R.color.car_city_tip_color));
        headerView.setBackgroundResource(themeHelper.getThemeResourceID(this, R.drawable.car_city_item_bg_selector));
        rootLayout.setBackgroundResource(themeHelper.getThemeResourceID(this, R.color.timeline_home_bg_color));
    }
}
