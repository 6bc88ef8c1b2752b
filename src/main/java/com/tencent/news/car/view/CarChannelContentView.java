/*
 * Shows the current city and a grid of entrances, and keeps the cached search conditions and brand
 * list current. Attaching registers a receiver for the city-change broadcast and calls refresh;
 * detaching unregisters it. refresh updates the city label and asks CarHomeDotTipsResponse for the
 * red-dot info, which returns through showHomeDotEntrance and rebuilds the grid. It also sends two
 * requests from a background runnable, and onHttpRecvOK writes their answers to the cache. Tapping
 * an entrance clears its red dot, if one is shown, and opens the matching page.
 */
package com.tencent.news.car.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.news.car.R;
import com.tencent.news.car.api.CarCacheStore;
import com.tencent.news.car.api.CarCityApi;
import com.tencent.news.car.api.CarJsonParser;
import com.tencent.news.car.api.CarListUtils;
import com.tencent.news.car.api.CarRequestFactory;
import com.tencent.news.car.list.EntranceAdapter;
import com.tencent.news.car.model.Ad;
import com.tencent.news.car.model.BrandModel;
import com.tencent.news.car.model.CarCacheModel;
import com.tencent.news.car.model.CarCity;
import com.tencent.news.car.model.EntryItem;
import com.tencent.news.car.model.EntryModel;
import com.tencent.news.car.model.SearchConfig;
import com.tencent.news.car.model.Version;
import com.tencent.news.car.model.WebInfo;
import com.tencent.news.car.ui.AllCarsActivity;
import com.tencent.news.car.ui.CarCityListActivity;
import com.tencent.news.car.ui.CarDiscountActivity;
import com.tencent.news.car.ui.CarWebBrowserActivity;
import com.tencent.news.dynamicload.bridge.DLPluginHelper;
import com.tencent.news.dynamicload.bridge.http.DLHttpCode;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.news.dynamicload.bridge.http.DLHttpDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The car channel the host shows: the current city (a tap opens the city list) and the grid of
 * entrances with their red dots. Each time it is shown, and when the city changes, it asks the
 * server for the red dots and refreshes the cached search conditions and brand list.
 */
public class CarChannelContentView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, DLHttpDataResponse {

    TextView cityText;
    GridView entranceGrid;
    EntranceAdapter entranceAdapter;
    /**
     * Built with this view so it can call showHomeDotEntrance back once the city's dot info is
     * ready.
     */
    CarHomeDotTipsResponse dotTipsResponse;

    /**
     * These five fields are set only by showHomeDotEntrance. Until then they are null, so
     * onItemClick saves no versions and passes a null ad. cityId is the key the discount version
     * is saved under.
     */
    String cityId;
    Version discountVersion;
    Version loanVersion;
    Version mallVersion;
    Ad ad;

    /**
     * Any city-change broadcast reloads the label, the dots and the cached data.
     */
    private final BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public CarChannelContentView(Context context) {
        this(context, null);
    }

    public CarChannelContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_car_channel, this, true);
        cityText = (TextView) findViewById(R.id.car_channel_city_tv);
        cityText.setOnClickListener(this);
        entranceGrid = (GridView) findViewById(R.id.car_channel_entrance_grid);
        entranceAdapter = new EntranceAdapter(context);
        entranceGrid.setAdapter(entranceAdapter);
        entranceGrid.setOnItemClickListener(this);
        dotTipsResponse = new CarHomeDotTipsResponse(this);
        // Fills the grid at once with the cached or built-in entries, before any dot info has
        // arrived.
        showEntrances();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here pairs each registration with the unregister in onDetachedFromWindow.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching the receiver.
        getContext().registerReceiver(cityChangeReceiver, new IntentFilter("action_car_city_change"), Context.RECEIVER_NOT_EXPORTED);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(cityChangeReceiver);
        super.onDetachedFromWindow();
    }

    void refresh() {
        CarCity city = CarCityApi.getCurrentCity(getContext());
        // Without a current city, the label shows the whole-country string.
        cityText.setText(city != null ? city.getCityname() : getResources().getString(R.string.car_city_country));
        dotTipsResponse.refreshCurrentCityDotInfo();
        // The two cache reads and both requests run inside this runnable instead of on the calling
        // thread.
        DLPluginHelper.startRunnableRequest(new Runnable() {
            @Override
            public void run() {
                CarCacheModel<SearchConfig> config = CarCacheStore.readConditionConfig();
                BrandModel brands = CarCacheStore.readBrandList();
                // Each request carries the cached version, or an empty string when nothing is
                // cached yet.
                DLPluginHelper.startHttpDataRequset(CarRequestFactory.getInstance()
                        .buildSearchConditionRequest(config != null ? config.getVersion() : ""), CarChannelContentView.this);
                DLPluginHelper.startHttpDataRequset(CarRequestFactory.getInstance()
                        .buildBrandListRequest(brands != null ? brands.getVersion() : ""), CarChannelContentView.this);
            }
        });
    }

    /**
     * Called by CarHomeDotTipsResponse with the merged red-dot versions of the city.
     */
    public void showHomeDotEntrance(String cityId, Version discountVersion, Version loanVersion, Version mallVersion, Ad ad) {
        this.cityId = cityId;
        this.discountVersion = discountVersion;
        this.loanVersion = loanVersion;
        this.mallVersion = mallVersion;
        this.ad = ad;
        showEntrances();
    }

    /**
     * The entries the server sent last, or before any, the plug-in's own pages.
     */
    private void showEntrances() {
        EntryModel entryModel = CarCityApi.getEntryModel();
        List<EntryItem> entries = entryModel != null ? entryModel.getList() : null;
        // A size of 0 covers a missing model, a null list and an empty list alike, so each case
        // falls back to the plug-in's own two pages.
        if (CarListUtils.getSize(entries) == 0) {
            entries = new ArrayList<EntryItem>();
            entries.add(new EntryItem(getResources().getString(R.string.car_discount_title), "", R.drawable.car_entry_discount, ""));
            entries.add(new EntryItem(getResources().getString(R.string.car_all_cars_title), "", R.drawable.car_entry_all_cars, ""));
        }
        entranceAdapter.setData(entries, discountVersion, loanVersion, mallVersion);
        entranceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        startPage(new Intent(getContext(), CarCityListActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no entry behind it is ignored.
        EntryItem entry = (EntryItem) entranceAdapter.getItem(position);
        if (entry == null) {
            return;
        }
        String name = entry.getName();
        Intent intent;
        // Entries are told apart by their shown name. The discount and all-cars names open native
        // activities, and every other name opens its url in the web browser activity.
        if (name.equals(getResources().getString(R.string.car_discount_title))) {
            // The version is saved under the current city id, so clearing the dot applies to that
            // city only.
            if (discountVersion != null && discountVersion.showTips()) {
                discountVersion.setRemind(false);
                CarCityApi.saveDiscountVersion(cityId, discountVersion);
            }
            intent = new Intent(getContext(), CarDiscountActivity.class).putExtra("param_is_discount", true)
                    .putExtra("com_tencent_news_qqcar_param_ad", ad);
        } else if (name.equals(getResources().getString(R.string.car_all_cars_title))) {
            intent = new Intent(getContext(), AllCarsActivity.class).putExtra("com_tencent_news_qqcar_param_ad", ad);
        } else {
            // Two fixed entry names decide whether the loan or the mall version is cleared; a tap
            // on any other web entry saves nothing.
            if (loanVersion != null && loanVersion.showTips() && name.equals("贷款买车")) {
                loanVersion.setRemind(false);
                CarCityApi.saveLoanVersion(loanVersion);
            } else if (mallVersion != null && mallVersion.showTips() && name.equals("汽车商城")) {
                mallVersion.setRemind(false);
                CarCityApi.saveMallVersion(mallVersion);
            }
            WebInfo webInfo = new WebInfo(entry.getUrl());
            webInfo.setTitle(name);
            intent = new Intent(getContext(), CarWebBrowserActivity.class).putExtra("com_tencent_news_qqcar_web_info", webInfo);
        }
        // Redraws the grid after a dot may have been cleared, before the new page starts.
        entranceAdapter.notifyDataSetChanged();
        startPage(intent);
    }

    private void startPage(Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it, startActivity throws.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String data) {
        // An answer without data (the cached version is current) writes nothing.
        if ("car_search_condition".equals(request.getTag())) {
            // The request tag tells the two answers apart; answers with any other tag are ignored.
            CarCacheStore.writeConditionConfig(CarJsonParser.parseSearchConfigModel(data));
        } else if ("car_brand_list".equals(request.getTag())) {
            CarCacheStore.writeBrandList(CarJsonParser.parseBrandModel(data));
        }
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode code, String msg) {
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {
    }
}
